/*
 * Builds the card screen in onCreate and then hands control to BusinessCardPresenter, which
 * reports back through the MeView callbacks this class implements. showMeInfo fills the avatar,
 * name, combined description, QR image and card text from one JSONMe answer. The view fields are
 * looked up before the presenter is created and loadBusinessCard is called, because showMeInfo
 * writes into all of them. The loading dialog is created on first use and reused after that.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.http.JSONMe;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;

import app.user.BusinessCardPresenter;
import app.usercenter.MeView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * 我的名片: the nurse's business card (BusinessCardPresenter): avatar, name, department, title
 * and hospital, and the QR code of the card. Opened from the "my code" rows of the work and me
 * tabs.
 */
public class MeActivity extends BaseActivity implements MeView {

    /**
     * Null until the first showDialog and reused after that, which is why dismissDialog checks it
     * for null.
     */
    public Dialog loadingDialog;
    public BusinessCardPresenter presenter;
    public RoundImageView headImage;
    public MyTextView nameText;
    public MyTextView contentText;
    public MyTextView cardText;
    public ImageView codeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_me);
        initHead();
        headImage = findViewById(R.id.me_head);
        headImage.setDrawCircle();
        nameText = findViewById(R.id.me_name);
        contentText = findViewById(R.id.me_content);
        cardText = findViewById(R.id.me_card);
        codeImage = findViewById(R.id.me_code);
        presenter = new BusinessCardPresenter(this);
        // This must come after the lookups above, because the answer lands in showMeInfo, which
        // writes into those fields.
        presenter.loadBusinessCard();
    }

    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView titleText = headLayout.findViewById(R.id.head_top_title);
        titleText.setText("我的名片");
        ImageView backImage = headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showMeInfo(JSONMe me) {
        UserInfoBean info = me.getInfoJson();
        // Glide loads the avatar asynchronously and tied to this activity, centre-cropped. If the
        // load fails, it shows the icon_sel_head mipmap instead.
        Glide.with(this).load(info.getHeadUrl())
                .apply(new RequestOptions().error(R.mipmap.icon_sel_head).centerCrop())
                .into(headImage);
        nameText.setText(info.getMyName());
        // Department, title and hospital, the ones that are set, joined with spaces.
        StringBuilder content = new StringBuilder();
        // Null or empty parts are skipped, and a space goes only between kept parts. A department
        // "A", no title and hospital "B" give "A B", with no leading or double space.
        for (String part : new String[]{info.getDepartmentName(), info.getAcademicTitleName(), info.getHospitalName()}) {
            if (part != null && part.length() > 0) {
                content.append(content.length() > 0 ? " " : "").append(part);
            }
        }
        contentText.setText(content.toString());
        // The QR code image comes from its own URL and has no fallback image.
        Glide.with(this).load(me.getCodeUrl()).into(codeImage);
        cardText.setText(me.getPersonCard());
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Does nothing if showDialog never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // Closes without setting a result, so the caller sees RESULT_CANCELED.
        finish();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the presenter asks for.
        return this;
    }
}
