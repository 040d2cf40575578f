/*
 * Edits a single name for a group: either the user's own nickname in it or the group's name,
 * chosen by the type extra ("myName" for the nickname, anything else for the group name). initHead
 * and initView read the extras type, name and headUrl, and onClick reads groupId. The field starts
 * with the current name, and the confirm button changes style as the text is edited. On confirm,
 * an unchanged or empty name is not sent. Otherwise the matching presenter update is called, and
 * finishActivity returns RESULT_OK to the caller.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.GroupInfoPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import com.netease.nim.uikit.common.bean.GroupAnnouncementBean;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.view.NewRoundImageView;
import com.netease.nim.uikit.common.view.NimDelEditText;

import java.util.ArrayList;

public class GroupNameActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface, View.OnClickListener {

    private Dialog myDialog;
    private GroupInfoPresenterImp presenter;
    public int sw;
    private TextView nameTV;
    private TextView contentTV;
    private TextView confirmTV;
    private NewRoundImageView imageView;
    private NimDelEditText myName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_group_name);
        initHead();
        initView();
    }

    private void initHead(){
        RelativeLayout headRl = findViewById(R.id.head_layout);
        TextView tv = headRl.findViewById(R.id.head_top_title);
        String type = getIntent().getExtras().getString("type");
        // getExtras() and type are used without null checks, so callers must always pass a type
        // extra.
        if(type.equals("myName")){
            tv.setText("我在本群的昵称");
        }else{
            tv.setText("修改群聊名称");
        }
        ImageView back = headRl.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView(){
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new GroupInfoPresenterImp(this);
        imageView = findViewById(R.id.group_head);

        String type = getIntent().getExtras().getString("type");
        // Only nickname mode loads the avatar from headUrl. In group-name mode the image view is
        // left as laid out.
        if(type.equals("myName")){
            // Same scaling as the member grid: sw = 720 gives 80 px, and sw = 1440 gives 160 px.
            int photoSize = (sw*80)/720;
            RequestOptions requestOptions = new RequestOptions().override(photoSize, photoSize).centerCrop();
            Glide.with(getContext()).load(getIntent().getExtras().getString("headUrl")).apply(requestOptions).into(imageView);
        }

        myName = findViewById(R.id.group_name);
        myName.setText(getIntent().getExtras().getString("name"));
        confirmTV = findViewById(R.id.confirm_btn);
        confirmTV.setOnClickListener(this);
        myName.setOnEditTextDataChanged(new NimDelEditText.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // Switches the button to the active style once the text differs from the name the
                // screen was opened with.
                if(!myName.getText().equals(getIntent().getExtras().getString("name"))){
                    confirmTV.setBackground(getResources().getDrawable(R.drawable.nim_shape_base_btn_style));
                }
            }

            @Override
            public void onTextIsEmpty() {
                // An empty field greys the button. onClick still checks for emptiness itself, so
                // the style is only a visual hint.
                confirmTV.setBackground(getResources().getDrawable(R.drawable.nim_shape_base_btn_grey_style));
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // An unchanged name exits without a request or a message.
            if(myName.getText().equals(getIntent().getExtras().getString("name"))){
                return;
            }
            if(TextUtils.isEmpty(myName.getText())){
                showToast("请输入名称");
            }else{
                String type = getIntent().getExtras().getString("type");
                if(type.equals("myName")){
                    // Both updates send the groupId extra with the edited text. finishActivity is
                    // this class's callback that returns RESULT_OK and closes.
                    presenter.updateMyName(getIntent().getExtras().getString("groupId"),myName.getText());
                }else{
                    presenter.updateTeamName(getIntent().getExtras().getString("groupId"),myName.getText());
                }
            }
        }
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void reloadInfo(DocPatGroupBean bean) {

    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean bean) {

    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> list) {

    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        // The loading dialog is built once and reused on later calls.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
