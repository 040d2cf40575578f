/*
 * Shows a generated prescription image and drives its CA signing through the BJCASDK. Pressing
 * sign clears the shared RecipeCreateBean. If there are no unique ids, the presenter's syncRecipe
 * is called; otherwise the SDK sign flow starts, with its callback in showDiagnosisOptions. On SDK
 * status "0", a Timer calls the presenter's loadRecipeInfo every 2 seconds. When showResult
 * receives a status of 1 to 4, polling stops and RecipeImgActivity opens. After six ticks with no
 * such result, a failure dialog offers to continue with status "0". The fields timer, timeNum and
 * signed are shared by the SDK callback, the timer thread and showResult. Any return under request
 * 5 stores true under CLOSE_RECIPE and finishes this screen with RESULT_OK.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiagnosisBean;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.RecipeCreateBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import config.PrefKeys;
import com.alibaba.fastjson.JSON;
import app.presenter.RecipePresenter;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;
import nurse.home.DiagnosisView;

/*
 电子处方 开具
 */

public class CreateRecipeSignActivity extends BaseActivity implements DiagnosisView, View.OnClickListener  {
    public Dialog progressDialog;
    /**
     * recipeId, imgUrl and uniqueIds are filled from the launching intent in initData. uniqueIds
     * is read under "uniqueId" and forwarded under "uniqueIdCa".
     */
    public String recipeId="";
    public String imgUrl="";
    public TextView signButton;
    public ImageView recipeImage;
    /**
     * Created in initView; it both syncs the recipe and serves the polling calls to
     * loadRecipeInfo.
     */
    public RecipePresenter signer;
    public ArrayList<String> uniqueIds;

    @Override
    public void showResult(String recipeId, String imgUrl, String signStatus) {
        // Once one result has opened RecipeImgActivity, later poll responses are ignored, so the
        // screen is opened only once.
        if(signed){
            return;
        }
        // Only statuses "1" to "4" end the wait: the counter resets, the timer stops and the
        // spinner closes. Any other status, such as "0", leaves polling running.
        if(signStatus.equals("1")||signStatus.equals("2")||signStatus.equals("3")||signStatus.equals("4")) {
            //开处方完成
            timeNum=0;
            timer.cancel();
            dismissDialog();
            signed = true;
            Intent intent = new Intent();
            intent.setClass(CreateRecipeSignActivity.this, RecipeImgActivity.class);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("signStatus", signStatus);
            intent.putExtra("recipeId", CreateRecipeSignActivity.this.recipeId);
            intent.putStringArrayListExtra("uniqueIdCa", uniqueIds);
            startActivityForResult(intent,5);
        }
    }

    @Override
    public void showDiagnosisOptions(ArrayList<String> uniqueId, String recipeId, String imgUrl) {
        //签名处方单
        SpUtil.getString(this,PrefKeys.FILE_NAME,PrefKeys.CA_CLIENT_ID);
        // The SDK reports through a JSON string carrying "message" and "status"; both are read
        // with get, so a missing key fails inside the try.
        YWXListener signListener = new YWXListener() {
            @Override
            public void callback(String retObj) {
                try {
                    JSONObject jsonObject = JSON.parseObject(retObj);
                    String msg = jsonObject.get("message").toString();
                    // A cancel is detected by an exact match on the message text; the spinner is
                    // closed and the message is shown as a long toast.
                    if (msg.equals("用户取消操作")) {
                        dismissDialog();
                        Toast.makeText(CreateRecipeSignActivity.this, msg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (jsonObject.get("status").equals("0")) {
                        // Schedule trace: delay 0, period 2000 ms. Ticks 1 to 5 (timeNum 1 to 5)
                        // poll at 0, 2, 4, 6 and 8 s. Tick 6, at about 10 s, stops the timer.
                        timer=new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timeNum++;
                                if(timeNum==6){
                                    timeNum=0;
                                    timer.cancel();
                                    dismissDialog();
                                    // The failure dialog appears only if showResult has not
                                    // already accepted a status during the six ticks.
                                    if(signed==false){
                                        // The Timer thread has no Looper of its own; prepare gives
                                        // it one for the dialog code, and loop then runs that
                                        // thread's message queue.
                                        Looper.prepare();
                                        showSignFailedDialog("签名失败，请联系相关运维人员",uniqueId,recipeId,imgUrl);
                                        Looper.loop();
                                    }
                                }else{
                                    signer.loadRecipeInfo(recipeId);
                                }
                            }
                        },0, 2000);
                    } else {
                        dismissDialog();
                        // This one status code gets the failure dialog, which lets the user
                        // continue with status "0". Every other non-zero status is only shown as a
                        // long toast.
                        if(jsonObject.get("status").equals("0x12200000")){
                            showSignFailedDialog(msg,uniqueId,recipeId,imgUrl);
                        }else{
                            Toast.makeText(CreateRecipeSignActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed; no toast or dialog change follows.
                    e.printStackTrace();
                }
            }
        };
        // The client id is read from preferences at the moment of signing, and the whole uniqueId
        // list is handed to the SDK together with the listener above.
        BJCASDK.getInstance().sign(this, SpUtil.getString(this,PrefKeys.FILE_NAME,PrefKeys.CA_CLIENT_ID), uniqueId, signListener);
    }

    @Override
    public void showDiagnosis(DiagnosisBean data) {
    }

    @Override
    public void showPatientDiseases(PatientBean patient, ArrayList<DiseaseBean> disease) {
    }

    @Override
    public void showDialog() {
        if(progressDialog ==null) {
            progressDialog = DialogUtil.createLoadingDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        if(progressDialog !=null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Written from the SDK callback, the timer thread and showResult. timeNum counts poll ticks up
     * to 6, and signed marks that a final status has been handled.
     */
    public Timer timer;
    public int timeNum=0;
    public boolean signed=false;
    /**
     * Builds a centred custom dialog showing the message; its only visible button moves on to
     * RecipeImgActivity with the ids and image given as arguments.
     */
    public void showSignFailedDialog(String message,ArrayList<String> uniqueId,String recipeId,String imgUrl){
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item_error, null);
        final MyTextView cancel = view.findViewById(R.id.dialog_item_cancel);
        // The cancel button is hidden, so its dismiss listener is not reachable from the screen.
        cancel.setVisibility(View.GONE);
        final MyTextView sure = view.findViewById(R.id.dialog_item_sure);
        final MyTextView txt = view.findViewById(R.id.dialog_item_txt);
        txt.setText(message);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(CreateRecipeSignActivity.this, RecipeImgActivity.class);
                intent.putExtra("imgUrl", imgUrl);
                // The same status code that showResult hands on ("0" still to sign).
                intent.putExtra("signStatus", "0");
                intent.putExtra("recipeId", recipeId);
                intent.putStringArrayListExtra("uniqueIdCa", uniqueId);
                startActivityForResult(intent,5);
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes 85% of the screen width; for example, a 1080 px wide display gives
        // (int)(1080 × 0.85) = 918 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        dialogWindow.setAttributes(lp);
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
    }

    @Override
    public void finishActivity() {
        Intent mIntent = new Intent();
        setResult(RESULT_OK,mIntent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_recipe_sign);
        initData();
        initHead();
        initView();
        setListener();
        getData();
    }

    public final void initData() {
        uniqueIds = getIntent().getStringArrayListExtra("uniqueId");
        imgUrl = getIntent().getStringExtra("imgUrl");
        recipeId = getIntent().getStringExtra("recipeId");
    }

    public final void getData() {

    }

    public final void initHead() {
        RelativeLayout titleBar = findViewById(R.id.head_layout);
        MyTextView lTxt = titleBar.findViewById(R.id.head_top_title);
        lTxt.setText("开处方");
        ImageView bkImg = titleBar.findViewById(R.id.head_top_image);
        bkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the first screen's plain finish, backing out here reports RESULT_OK
                // through finishActivity.
                finishActivity();
            }
        });

    }

    public final void initView() {
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME,PrefKeys.FACTORY_ID,"factoryId");
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME,PrefKeys.DRUG_TYPE,"drugType");
        // The presenter must exist before any click, since both sync and polling go through it.
        signer = new RecipePresenter( this);
        this.recipeImage = findViewById(R.id.img_recipe);
        Glide.with(this)
                .load(imgUrl)
                .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))
                        .error(R.mipmap.img_recipe_no_record))
                .into(recipeImage);
        this.signButton = findViewById(R.id.sign_btn);
        this.signButton.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    public final void setListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from RecipeImgActivity, whatever its result, sets CLOSE_RECIPE to true so
        // CreateRecipeNewActivity also closes when this screen finishes.
        if (requestCode == 5) {
            SpUtil.putBoolean(getContext(),PrefKeys.FILE_NAME,PrefKeys.CLOSE_RECIPE,true);
            finishActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_btn:
                // The shared prescription data is cleared before signing starts, so the next
                // prescription begins empty even if signing fails.
                RecipeCreateBean.getInstance().setId("");
                RecipeCreateBean.getInstance().setPatientId("");
                RecipeCreateBean.getInstance().setVisitId("");
                RecipeCreateBean.getInstance().setInquiryId("");
                RecipeCreateBean.getInstance().setIcdArray(new ArrayList<>());
                RecipeCreateBean.getInstance().setDrugArray(new ArrayList<>());
                // With no unique ids there is nothing to sign, so the recipe is only synced
                // through the presenter. Otherwise the SDK signing flow starts.
                if (uniqueIds.size() <=0) {
                    signer.syncRecipe(this.recipeId);
                } else {
                    showDiagnosisOptions(uniqueIds,recipeId,this.imgUrl);
                }
                break;
            case R.id.back_btn:
                finishActivity();
                break;
        }
    }
}
