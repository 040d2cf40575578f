/*
 * Displays a group announcement as read-only text, together with its publisher's name, avatar and
 * publish time. onCreate stores the screen width, reads groupId and creates the presenter, binds
 * the views, then calls getAnnouncementInfo. The presenter delivers the result to
 * reloadAnnouncement, which fills those views. View binding has to come before getData, because
 * the callback writes straight into the bound fields.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;

public class GroupAnnouncementNormalActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface,
        View.OnClickListener {


    private GroupInfoPresenterImp presenter;

    private NewRoundImageView docHeadIV;
    private TextView docNameTV;
    private TextView createTimeTV;
    private EditText announcementET;
    public int sw;
    private Dialog myDialog;
    private String groupId;

    /**
     * Only requests the announcement; the answer arrives later in reloadAnnouncement.
     */
    private void getData() {
        presenter.getAnnouncementInfo(groupId);
    }

    private void initHead() {
        // The activity must be started with a "groupId" extra.
        groupId = getIntent().getExtras().getString("groupId");
        presenter = new GroupInfoPresenterImp(this);
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        TextView title = (TextView) headLayout.findViewById(R.id.head_top_title);
        title.setText("群公告");
        ImageView back = (ImageView) headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        docHeadIV = (NewRoundImageView) findViewById(R.id.doc_head);
        docNameTV = (TextView) findViewById(R.id.doc_name);
        createTimeTV = (TextView) findViewById(R.id.create_time);
        announcementET = (EditText) findViewById(R.id.announcement);
        // Disabling focus keeps the announcement text from being edited on this screen.
        announcementET.setFocusable(false);
        announcementET.setFocusableInTouchMode(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_group_anouncement_normal);
        // The width is stored before getData so that reloadAnnouncement can size the avatar.
        sw = getResources().getDisplayMetrics().widthPixels;
        initHead();
        initView();
        getData();
    }


    @Override
    public void reloadInfo(DocPatGroupBean bean) {

    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean bean) {
        docNameTV.setText(bean.getMemberName());
        createTimeTV.setText(bean.getPublishTime());
        // Avatar edge scales 118 px per 720 px of screen width, using integer division; for
        // example, sw 1080 gives 1080*118/720 = 177 px.
        int headWidth = ((sw * 118) / 720);
        Glide.with(this).load(bean.getHeadUrl())
                .apply(new RequestOptions()
                        .override(headWidth, headWidth)
                        .centerCrop()).into(docHeadIV);
        // An empty announcement is shown as placeholder text set as content, rather than as a
        // hint.
        if (TextUtils.isEmpty(bean.getAnnouncement())){
            announcementET.setText("暂无公告");
        }else{
            announcementET.setText(bean.getAnnouncement());
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> list) {

    }


    /**
     * Closes with RESULT_OK and an empty intent when the presenter asks the screen to finish.
     */
    @Override
    public void finishActivity() {
        Intent it = new Intent();
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }

    /**
     * The loading dialog is created on first use and shown again on later calls.
     */
    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();

    }

    /**
     * A dismiss before any show does nothing, since the dialog is still null.
     */
    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


}
