/*
 * Lets the user pick a patient and then opens the diagnosis step of writing a prescription,
 * carrying the chosen visit and inquiry ids forward. The picker returns under request code 2, and
 * the ids are copied both into this screen's fields and into the RecipeCreateBean singleton. The
 * diagnosis screen uses request code 5. The boolean under PrefKeys.CLOSE_RECIPE is reset to false
 * before each launch and read back on return to decide whether this screen should close too. When
 * started with a non-empty "patName" extra, the screen skips the picker: it takes the ids from the
 * singleton and opens the diagnosis screen at once.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiagnosisBean;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.RecipeCreateBean;
import com.company.linquan.nurse.moduleWork.ui.moduleReport.HosDiagnoseActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleReport.ReportSearchActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import config.PrefKeys;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;
import nurse.home.DiagnosisView;

/*
 电子处方 开具
 */

public class CreateRecipeNewActivity extends BaseActivity implements DiagnosisView, View.OnClickListener  {
    /**
     * Created lazily on the first showDialog call and reused afterwards, so repeated show/dismiss
     * cycles share one dialog.
     */
    public Dialog progressDialog;
    public TextView nextButton;
    public TextView patientSelectView;
    /**
     * Starts as an empty string rather than null so the TextUtils.isEmpty check in onClick blocks
     * "next" until a patient has been chosen or prefilled.
     */
    public String visitId="";
    public String inquiryId="";
    public String patientId="";

    /**
     * These four DiagnosisView callbacks have empty bodies here; this screen uses only the dialog,
     * toast, finish and context parts of the view contract.
     */
    @Override
    public void showResult(String recipeId, String imgUrl, String signStatus) {
    }

    @Override
    public void showDiagnosisOptions(ArrayList<String> uniqueId, String recipeId, String imgUrl) {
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

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this,msg,Toast.LENGTH_SHORT);
    }

    /**
     * Returns RESULT_OK with an empty intent, so the caller sees success but gets no extras.
     */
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
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_recipe_new);
        // initData must run before initView: initView launches the diagnosis screen with visitId
        // and inquiryId, which initData fills from the singleton in the prefilled case.
        initData();
        initHead();
        initView();
        setListener();
        getData();
    }

    public final void initData() {
        // A non-empty patName means the patient was already chosen elsewhere, so the ids come from
        // the shared RecipeCreateBean instead of the picker.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("patName"))) {
            this.patientId = RecipeCreateBean.getInstance().getPatientId();
            this.visitId = RecipeCreateBean.getInstance().getVisitId();
            this.inquiryId = RecipeCreateBean.getInstance().getInquiryId();
            // initView runs later, so bind the view here before using it
            this.patientSelectView = findViewById(R.id.select_pat);
            this.patientSelectView.setText(getIntent().getStringExtra("patName"));
            patientSelectView.setTextColor(getResources().getColor(R.color.color_remember_title_text));
        }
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
                finish();
            }
        });

    }

    public final void initView() {
        // Writes the literal strings "factoryId" and "drugType" under these preference keys each
        // time the screen is built.
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME,PrefKeys.FACTORY_ID,"factoryId");
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME,PrefKeys.DRUG_TYPE,"drugType");
        this.patientSelectView = findViewById(R.id.select_pat);
        this.patientSelectView.setOnClickListener(this);
        this.nextButton = findViewById(R.id.next_btn);
        this.nextButton.setOnClickListener(this);
        findViewById(R.id.visit_record).setOnClickListener(this);
        findViewById(R.id.report_search).setOnClickListener(this);

        // Same patName test as initData. When it holds, the screen goes straight to diagnosis with
        // isFromRecipeImg set to "1", using request code 5 so the close check in onActivityResult
        // still applies.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("patName"))) {
            // Resetting the flag first keeps a true value left by an earlier signing from closing
            // this screen as soon as the diagnosis screen returns.
            SpUtil.putBoolean(getContext(),PrefKeys.FILE_NAME,PrefKeys.CLOSE_RECIPE,false);
            Intent intent= new Intent();
            intent.setClass(CreateRecipeNewActivity.this,CreateRecipeDiagnosisActivity.class);
            intent.putExtra("isFromRecipeImg","1");
            intent.putExtra("visitId",visitId);
            intent.putExtra("inquiryId",inquiryId);
            startActivityForResult(intent,5);
        }
    }

    public final void setListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the patient picker. The ids are saved to the singleton as well so later
        // steps in the flow can read them; the "names" extra becomes the visible label.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            this.patientId = data.getStringExtra("patientId");
            this.visitId = data.getStringExtra("visitId");
            this.inquiryId = data.getStringExtra("inquiryId");
            RecipeCreateBean.getInstance().setPatientId(patientId);
            RecipeCreateBean.getInstance().setVisitId(visitId);
            RecipeCreateBean.getInstance().setInquiryId(inquiryId);
            this.patientSelectView.setText(data.getStringExtra("names"));
            patientSelectView.setTextColor(getResources().getColor(R.color.color_remember_title_text));
        }
        // Request 5 is checked whatever the resultCode is. CreateRecipeSignActivity stores true
        // under CLOSE_RECIPE before finishing, so a completed signing also closes this screen. The
        // false written before launch leaves it open if the user only backs out.
        if (requestCode == 5) {
            boolean iscloseRecipe = SpUtil.getBoolean(this, PrefKeys.FILE_NAME,PrefKeys.CLOSE_RECIPE);
            if (iscloseRecipe) {
                finishActivity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.next_btn:
                // visitId stays "" until a patient is picked or prefilled, so a toast is shown and
                // nothing is launched.
                if(TextUtils.isEmpty(this.visitId)) {
                    showToast("请选择患者");
                    return;
                }
                SpUtil.putBoolean(getContext(),PrefKeys.FILE_NAME,PrefKeys.CLOSE_RECIPE,false);
                mIntent = new Intent();
                mIntent.setClass(CreateRecipeNewActivity.this,CreateRecipeDiagnosisActivity.class);
                mIntent.putExtra("visitId",visitId);
                mIntent.putExtra("inquiryId",inquiryId);
                startActivityForResult(mIntent,5);
                break;
            case R.id.select_pat:
                mIntent = new Intent();
                mIntent.setClass(CreateRecipeNewActivity.this,SelectPatientActivity.class);
                // The current visitId is passed as "ids" and may be empty on the first pick.
                mIntent.putExtra("ids",visitId);
                startActivityForResult(mIntent,2);
                break;
            // Record and report screens are started without a result code, so returning from them
            // does not reach the request-code checks.
            case R.id.visit_record:
                Intent visitIntent = new Intent();
                visitIntent.putExtra("visitId",visitId);
                visitIntent.setClass(CreateRecipeNewActivity.this,HosDiagnoseActivity.class);
                startActivity(visitIntent);
                break;
            case R.id.report_search:
                Intent searchIntent = new Intent();
                searchIntent.putExtra("visitId",visitId);
                searchIntent.setClass(CreateRecipeNewActivity.this,ReportSearchActivity.class);
                startActivity(searchIntent);
                break;
        }
    }
}
