/*
 * Shows one health-education article, whose id arrives in the launching intent's "eduId" extra.
 * onCreate sets up the header, creates the presenter and text views, then asks the presenter for
 * the detail. The presenter calls back through the view interface: reloadView fills title,
 * publisher, time and HTML content, and the dialog and toast methods report progress. The two list
 * callbacks of the interface do nothing on this screen.
 */
package com.netease.nim.uikit.business.session.moduleHealthEdu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleHealthEdu.implement.HealthEduListPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.HtmlImageGetter;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.ArticleBean;

import java.util.ArrayList;

public class HealthEduDetailActivity extends AppCompatActivity implements WorkInterface.HealthEduListInterface {

    private String eduId;
    private Dialog myDialog;

    private ImageView articleIV;
    private TextView articleTitleTV;
    private TextView articleSubTitleTV;
    private TextView articleTimeTV;
    private TextView articleContentTV;
    /**
     * Screen width in pixels, read in initView.
     */
    private int sw;

    private HealthEduListPresenterImp presenter;

    private void initHead() {
        // Title, back button and the right-hand icon all sit inside the shared head layout, so
        // they are looked up under it rather than on the whole window.
        RelativeLayout head = (RelativeLayout) findViewById(R.id.head_layout);
        TextView title = (TextView) head.findViewById(R.id.head_top_title);
        title.setText("详情页");
        ImageView back = (ImageView) head.findViewById(R.id.head_top_image);
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        ImageView right = (ImageView) head.findViewById(R.id.search);
        right.setVisibility(View.VISIBLE);
        right.setImageDrawable(getResources().getDrawable(R.drawable.icon_health_edu_share));

        right.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    private void initView() {

        // getContext returns this activity, so the width comes from the activity's own resources.
        sw = this.getContext().getResources().getDisplayMetrics().widthPixels;

        presenter = new HealthEduListPresenterImp(this);

        articleTitleTV = (TextView) findViewById(R.id.article_title);
        articleSubTitleTV = (TextView) findViewById(R.id.article_publish_man);
        articleTimeTV = (TextView) findViewById(R.id.article_time);
        articleContentTV = (TextView) findViewById(R.id.article_content);
    }

    public void getData() {
        // getStringExtra gives null when the extra is absent, and that null is passed to the
        // presenter unchanged.
        eduId = getIntent().getStringExtra("eduId");
        presenter.getHealthEduDetail(eduId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_health_edu_detail);

        initHead();
        // initView must run before getData, because getData uses the presenter that initView
        // creates.
        initView();
        getData();

    }

    /**
     * Required by the shared view interface; this screen shows only one article, so the list
     * callbacks are left empty.
     */
    @Override
    public void reloadGroup(ArrayList<ArticleBean> list) {
    }

    @Override
    public void reloadHealthEdu(ArrayList<ArticleBean> list) {
    }

    @Override
    public void reloadView(ArticleBean bean) {

        articleTitleTV.setText(bean.getTitle());
        articleSubTitleTV.setText(bean.getPublishManName());
        articleTimeTV.setText(bean.getCreateTime());

        String content = bean.getContent();
        // The getter is given the content view, a "/esun_msg" path, a placeholder drawable and the
        // display's width and height for loading inline images.
        HtmlImageGetter imgGetter = new HtmlImageGetter(this.articleContentTV, "/esun_msg",
                getResources().getDrawable(R.drawable.img_no_img), getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight());
        // Html.fromHtml passes each img source to imgGetter; with a null tag handler, tags it does
        // not know are dropped.
        Spanned html = Html.fromHtml(content, imgGetter, null);

        articleContentTV.setText(html);
    }

    @Override
    public void showDialog() {
        // The dialog is created only while myDialog is null; since dismissDialog keeps the
        // reference, later calls create no new dialog.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
    }

    @Override
    public void dismissDialog() {
        // The null check lets dismissDialog run before any dialog was shown.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String text) {
        ToastHelper.showToast(this, text);
    }

    @Override
    public void finishActivity() {
        // An empty intent goes back with RESULT_OK, so the caller sees only the result code.
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
