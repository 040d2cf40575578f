/*
 * Shows one prescription image with its signing status and offers three actions: enlarge the
 * image, load the prescription for editing, or sign it. Values come from the launching intent,
 * first through ARouter injection and then through initData. initView then uses signStatus to pick
 * the status label and to decide whether the sign button and the remark area show. Signing asks
 * RecipePresenter2 to sync the prescription when no unique ids came in; otherwise it signs the
 * given ids through the BJCA SDK and then closes with RESULT_OK. Editing copies the loaded
 * prescription into the shared RecipeCreateBean and opens CreateRecipeNewActivity.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.RecipeBean;
import com.company.linquan.nurse.bean.RecipeCreateBean;
import com.company.linquan.nurse.nim.activity.ImgActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import config.PrefKeys;
import com.alibaba.fastjson.JSON;
import app.presenter.RecipePresenter2;
import com.alibaba.android.arouter.launcher.ARouter;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;
import nurse.home.RecipeDetailView;

@Route(path = "/app2/RecipeImgActivity")
public class RecipeImgActivity extends BaseActivity implements RecipeDetailView, View.OnClickListener {

    /**
     * These initializers are the values that survive when the intent lacks the matching extra.
     */
    @Autowired
    public String imgUrl = "";
    @Autowired
    public String signStatus = "";
    @Autowired
    public String visitId = "";
    /**
     * Shown only for rejected prescriptions, with 暂无 as the fallback text.
     */
    @Autowired
    public String checkRemark = "暂无";
    @Autowired
    public String recipeId = "";
    public RecipePresenter2 presenter;
    public Dialog loadingDialog;
    public ImageView recipeImageView;
    public TextView signStatusView;
    /**
     * Holds just imgUrl, added in initData, so the image viewer opens at position 0.
     */
    public ArrayList<String> imageList = new ArrayList<>();
    public TextView checkRemarkView;
    public TextView signButton;
    public TextView modifyButton;
    public ConstraintLayout checkRemarkLayout;

    public int screenWidth;
    /**
     * Becomes null when extras exist but carry no uniqueIdCa list. The sign button treats null
     * like empty.
     */
    @Autowired
    public ArrayList<String> uniqueIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_recipe_img);
        // Injection runs before initData, so when extras exist, initData's reads are the ones that
        // stick.
        ARouter.getInstance().inject(this);
        // initData precedes initView, whose status switch reads signStatus.
        initData();
        initHead();
        initView();
    }

    public final void initData() {
        if (getIntent().getExtras() != null) {
            // When extras exist, these reads replace the injected values. A missing status key
            // keeps the injected value, since the switch in initView needs signStatus to be non-null.
            recipeId = getIntent().getStringExtra("recipeId");
            // getStringExtra returns null for a missing key, so unlike signStatus, recipeId and
            // imgUrl can end up null here.
            imgUrl = getIntent().getStringExtra("imgUrl");
            signStatus = getIntent().getExtras().getString("signStatus", signStatus);
            uniqueIds = getIntent().getStringArrayListExtra("uniqueIdCa");
        }
        // Added even when null or empty, so the viewer always gets a one-entry list.
        imageList.add(imgUrl);
    }

    public final void initHead() {
        RelativeLayout view = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView title = (MyTextView) view.findViewById(R.id.head_top_title);
        title.setText("处方");
        ImageView imageView = (ImageView) view.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initView() {
        presenter = new RecipePresenter2(this);
        signStatusView = (TextView) findViewById(R.id.sign_status);
        checkRemarkLayout = (ConstraintLayout) findViewById(R.id.layout_check_remark);

        signButton = (TextView) findViewById(R.id.layout_sign_btn);
        signButton.setOnClickListener(this);
        modifyButton = (TextView) findViewById(R.id.modify_btn);
        modifyButton.setOnClickListener(this);
        checkRemarkView = (TextView) findViewById(R.id.check_remark);
        // Both optional areas start hidden, and only statuses 0, 4 and 5 reveal one of them.
        checkRemarkLayout.setVisibility(View.GONE);
        signButton.setVisibility(View.GONE);
        // Codes 0 (awaiting signature) and 5 (signing failed) show the sign button; 4 (rejected)
        // shows the remark; 1 to 3 only set the label. Any other code leaves the label as laid
        // out.
        switch (signStatus) {
            case "0":
                signStatusView.setText("待签名");
                signButton.setVisibility(View.VISIBLE);
                break;
            case "1":
                signStatusView.setText("待审核");
                break;
            case "2":
                signStatusView.setText("审核中");
                break;
            case "3":
                signStatusView.setText("已审核");
                break;
            case "4":
                signStatusView.setText("被驳回");
                // signStatus can only be "4" if it came from the extras, so getExtras() is
                // non-null here. The remark falls back to the injected or default text.
                checkRemark = getIntent().getExtras().getString("checkRemark", checkRemark);
                checkRemarkLayout.setVisibility(View.VISIBLE);
                checkRemarkView.setText(checkRemark);
                signButton.setText("");
                break;
            case "5":
                signStatusView.setText("签名失败");
                signButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        recipeImageView = (ImageView) findViewById(R.id.recipeImg);
        recipeImageView.setOnClickListener(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        Log.i("onNext", String.valueOf(screenWidth));
        //图片
        int imgWidth = screenWidth * 112 / 720;
        // A timestamp signature gives every load a new cache key, so Glide fetches the image
        // afresh instead of reusing a cached copy. A failed load shows the no-record picture.
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()))
                .error(R.mipmap.img_recipe_no_record);
        Glide.with(this).load(imgUrl).apply(options).into(recipeImageView);

    }

    @Override
    public Context getContext() {
        return RecipeImgActivity.this;
    }

    @Override
    public void finishActivity() {
        finish();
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
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showRecipe(RecipeBean recipe) {
        // The singleton takes its id from this screen's recipeId and the rest from the loaded
        // recipe. It is filled before the create screen starts.
        RecipeCreateBean.getInstance().setId(recipeId);
        RecipeCreateBean.getInstance().setPatientId(recipe.getPatientId());
        RecipeCreateBean.getInstance().setVisitId(recipe.getVisitId());
        RecipeCreateBean.getInstance().setInquiryId(recipe.getInquiryId());
        RecipeCreateBean.getInstance().setIcdArray(recipe.getIcdArray());
        RecipeCreateBean.getInstance().setDrugArray(recipe.getDrugArray());
        Intent createRecipeIntent = new Intent(RecipeImgActivity.this, CreateRecipeNewActivity.class);
        createRecipeIntent.putExtra("patName", recipe.getVisitName());
        startActivity(createRecipeIntent);
    }

    @Override
    public void reloadList(ArrayList<RecipeBean> list) {

    }

    @Override
    public void showRecipeStatus(String status) {

    }

    @Override
    public void showRecipeImages(ArrayList<String> doctorSignUrlIdList) {
        // The loading dialog stays up until the delayed runnable below dismisses it.
        showDialog();
        // Signs with the CA client id stored at login.
        BJCASDK.getInstance().sign(this, SpUtil.getString(this, PrefKeys.FILE_NAME, PrefKeys.CA_CLIENT_ID),
                doctorSignUrlIdList, new YWXListener() {
                    @Override
                    public void callback(String s) {
                        try {
                            // Everything that follows the SDK reply waits 2000 ms on a Handler
                            // bound to the callback thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    try {
                                        // The reply is read as JSON and its message field is
                                        // toasted. Unparsable text, or a missing message field
                                        // that makes toString throw, is caught, so the screen
                                        // still closes.
                                        String message = JSON.parseObject(s).get("message").toString();
                                        Toast.makeText(RecipeImgActivity.this, message, Toast.LENGTH_LONG).show();
                                    } catch (JSONException | NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    // The screen returns RESULT_OK and closes after any reply,
                                    // success or not.
                                    Intent data = new Intent();
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            }, 2000);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.modify_btn) {
            // Editing starts by loading the prescription for this screen's recipeId.
            presenter.loadRecipe(recipeId);
        } else if (view.getId() == R.id.recipeImg) {
            // Opens the full-screen viewer with the one-image list at its first entry.
            Intent toImgActivity = new Intent(RecipeImgActivity.this, ImgActivity.class);
            toImgActivity.putStringArrayListExtra("images", imageList);
            toImgActivity.putExtra("position", 0);
            startActivity(toImgActivity);
        } else if (view.getId() == R.id.layout_sign_btn) {
            // Null and empty are handled alike. Without unique ids the presenter syncs the
            // prescription by recipeId; otherwise the ids passed in are signed directly.
            if (uniqueIds == null || uniqueIds.size() <= 0) {
                presenter.syncRecipe(recipeId);
            } else {
                showRecipeImages(uniqueIds);
            }
        }
    }
}
