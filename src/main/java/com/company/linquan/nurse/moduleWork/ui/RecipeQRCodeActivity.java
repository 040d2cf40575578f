/*
 * Shows a prescription QR code image together with the signed-in user's avatar, name and work
 * details. onCreate sets the layout, styles the header, finds the views and builds the
 * BusinessCardPresenter. getData then reads the image URL from the launching intent and asks the
 * presenter to load the business card. showMeInfo, the MeView callback, fills the views and loads
 * both images through Glide, sizing them from the screen width saved in initView. The loading
 * dialog is created on the first showDialog and reused after that.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.http.JSONMe;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;

import app.usercenter.MeView;
import app.user.BusinessCardPresenter;
import androidx.core.content.ContextCompat;

/**
 * 处方单二维码
 **/
public class RecipeQRCodeActivity extends BaseActivity implements MeView,View.OnClickListener {
    public BusinessCardPresenter presenter;
    public int screenWidth;
    public RoundImageView avatarView;

    public MyTextView nameView, contentView;

    public ImageView imageView;

    /**
     * Created lazily by showDialog and null until then, which is why dismissDialog checks it
     * before dismissing.
     */
    public Dialog loadingDialog;

    /**
     * URL of the QR code image, taken from the "imgUrl" intent extra; it is null when the extra is
     * absent, and only showMeInfo loads it.
     */
    public String imageUrl;

    @Override
    public void showDialog() {
        if (loadingDialog == null) {

            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {

            loadingDialog.dismiss();
        }
    }

    public final void getData() {
        Intent intent = getIntent();
        // Read before the load request so that imageUrl is already set by the time showMeInfo uses
        // it.
        imageUrl = intent.getStringExtra("imgUrl");
        presenter.loadBusinessCard();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getContext(),msg,Toast.LENGTH_SHORT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_recipe_qr_code);
        initHead();
        // initView must run before getData, because getData calls the presenter that initView
        // creates.
        initView();
        getData();
    }

    public final void initView() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new BusinessCardPresenter(this);
        nameView=this.findViewById(R.id.me_name);
        contentView=this.findViewById(R.id.me_content);
        imageView=this.findViewById(R.id.me_image);
        avatarView=findViewById(R.id.roundImageView);
        avatarView.setDrawCircle();

        MyTextView tvBusinessCardTypeTitle= this.findViewById(R.id.myTextView38);

    }

    public final void initHead(){
        RelativeLayout group = (RelativeLayout) findViewById(R.id.head_layout);
        group.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        TextView title = (MyTextView) group.findViewById(R.id.head_top_title);
        title.setText("处方二维码");
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        ImageView head_top_image = (ImageView) group.findViewById(R.id.head_top_image);
        head_top_image.setImageResource(R.mipmap.img_top_back_white);
        head_top_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling setResult, unlike the system back path, which returns
                // RESULT_OK through finishActivity.
                RecipeQRCodeActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before the default back handling finishes the activity.
        finishActivity();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMeInfo(JSONMe me) {
        UserInfoBean userInfoBean = me.getInfoJson();
        // The avatar edge is 158/720 of the screen width, using integer division; on a 1080-pixel
        // screen that is 1080 * 158 / 720 = 237 pixels.
        int imageHeadWidth = screenWidth * 158 / 720;
        RequestOptions options = new RequestOptions().override(imageHeadWidth, imageHeadWidth);
        options = options.centerCrop();
        Glide.with(this).load(userInfoBean.getHeadUrl()).apply(options).into(avatarView);

        nameView.setText(userInfoBean.getMyName());

        String academicString=userInfoBean.getAcademicTitleName();
        contentView.setText(userInfoBean.getDepartmentName()+" "+academicString+" "+userInfoBean.getHospitalName());

        //二维码图片
        RequestOptions imageOptions = new RequestOptions().override(screenWidth / 2 - 40, screenWidth / 2 - 40);
        // The QR image is requested as a square of half the screen width minus 40 pixels, e.g.
        // 1080 / 2 - 40 = 500 pixels, then center-cropped.
        imageOptions = imageOptions.centerCrop();
        Glide.with(this).load(imageUrl).apply(imageOptions).into(imageView);

    }

}
