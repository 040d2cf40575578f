/*
 * Shows a group's announcement and lets it be edited and submitted. The starting text comes from
 * the "announcement" intent extra, and the field starts out not focusable. The header's edit
 * action makes the field editable and swaps itself for the submit action. Submit sends the
 * "groupId" extra and the field text to presenter.updateAnnouncement. Presenter callbacks arrive
 * through the GroupInfoInterface methods, and finishActivity closes the screen with RESULT_OK.
 * initHead creates the presenter before initView runs.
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

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.GroupInfoPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import com.netease.nim.uikit.common.bean.GroupAnnouncementBean;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.util.NimMyDialog;

import java.util.ArrayList;

public class GroupAnnouncementActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface,
        View.OnClickListener {


    private GroupInfoPresenterImp presenter;
    private EditText announcementET;
    private TextView addTV;
    private TextView editTV;

    public int sw;
    private Dialog myDialog;


    private void initHead() {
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
        // Edit and submit share the header, and after edit is tapped only the submit action stays
        // visible.
        editTV = (TextView) headLayout.findViewById(R.id.head_top_edit);
        addTV = (TextView) headLayout.findViewById(R.id.head_top_add);
        editTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTV.setVisibility(View.VISIBLE);
                editTV.setVisibility(View.GONE);
                // Focusable-in-touch-mode is turned back on before requestFocus; otherwise the
                // field would refuse focus after initView disabled it.
                announcementET.setFocusableInTouchMode(true);
                announcementET.setFocusable(true);
                announcementET.requestFocus();

            }
        });
        addTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The group id is read from the extras at click time, and the full field text is
                // sent, even when it is empty.
                presenter.updateAnnouncement(getIntent().getExtras().getString("groupId") ,
                        announcementET.getText().toString());

            }
        });
    }

    private void initView() {
        announcementET = (EditText) findViewById(R.id.announcement);
        // A missing or empty extra leaves the field blank with a placeholder hint, so no
        // placeholder text gets submitted.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("announcement"))){
            announcementET.setHint("暂无公告");
        }else{
            announcementET.setText(getIntent().getExtras().getString("announcement"));
        }
        // The field stays read-only until the edit action turns focus back on.
        announcementET.setFocusable(false);
        announcementET.setFocusableInTouchMode(false);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_group_anouncement);
        initHead();

        initView();
    }


    @Override
    public void reloadInfo(DocPatGroupBean bean) {

    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean bean) {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> list) {

    }


    /**
     * Returns RESULT_OK with an empty intent so that the opener can tell the update went through.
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
     * The loading dialog is created on first use and reused for later calls.
     */
    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();

    }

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
