/*
 * Lets a nurse look up an inpatient by hospitalization number and then go on to the diagnosis step
 * of a new prescription. The get-info button sends the typed number to a RecipePresenter. When the
 * presenter answers through showPatientDiseases, the visit is kept in visitId and written into the
 * shared RecipeCreateBean singleton together with the patient id, and a name, sex and age line is
 * shown. The next button hands visitId to CreateRecipeDiagnosisActivity. showDiagnosis, showResult
 * and showDiagnosisOptions do nothing here.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import config.PrefKeys;
import nurse.home.DiagnosisView;
import app.presenter.RecipePresenter;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

/**
 * 创建处方界面
 */
public class CreateRecipeHospitalActivity extends BaseActivity implements DiagnosisView, View.OnClickListener {

    private EditText hospitalNumberInput;
    private TextView patientInfoText;
    private TextView getInfoButton;
    private Dialog dialog;
    private RecipePresenter presenter;
    private TextView nextButton;

    private String visitName;
    private String visitSex;
    private String visitAge;
    /** The visit of the inpatient looked up last, handed on to the diagnoses. */
    private String visitId = "";
    /**
     * Builds the screen in a fixed order. The window feature must be requested before
     * super.onCreate and setContentView, and the layout must be set before initHead and initView
     * look up their views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_recipe_hospital);
        initData();
        initHead();
        initView();
        setListener();
        getData();
    }

    private void initView() {
        // Each time the screen is built, the FACTORY_ID and DRUG_TYPE preferences are overwritten
        // with the literal words shown, so values stored earlier do not carry over.
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME, PrefKeys.FACTORY_ID, "factoryId");
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME, PrefKeys.DRUG_TYPE, "drugType");
        getInfoButton = (TextView) findViewById(R.id.get_info);
        getInfoButton.setOnClickListener(this);
        hospitalNumberInput = (EditText) findViewById(R.id.hospital_num);
        patientInfoText = (TextView) findViewById(R.id.pat_info);
        // The presenter is made after the views, because its callbacks write to patientInfoText.
        presenter = new RecipePresenter(this);

        nextButton = (TextView) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
    }

    private void getData() {
    }

    private void setListener() {
    }

    private void initHead() {
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView headTitle = (MyTextView) headLayout.findViewById(R.id.head_top_title);
        headTitle.setText("住院患者开处方");
        ImageView headBack = (ImageView) headLayout.findViewById(R.id.head_top_image);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            getIntent().getStringExtra("recipeId");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_info:
                // An empty field and the placeholder text itself both count as no input.
                if(hospitalNumberInput.getText().toString().equals("")||
                    hospitalNumberInput.getText().toString().equals("请输入住院号")){
                    showToast("请输入住院号");
                    return;
                }else {
                    // Resets the label and the visit before the lookup so an earlier patient is not
                    // left showing or used while the new number loads.
                    patientInfoText.setText("暂无");
                    visitId = "";
                    RecipeCreateBean.getInstance().setVisitId(visitId);
                    presenter.loadHospitalization(hospitalNumberInput.getText().toString());
                }
                break;
            case R.id.next_btn:
                // Only the text field is checked here. If no lookup has answered yet, visitId is
                // still "", and that empty id is what the diagnosis screen receives.
                if(hospitalNumberInput.getText().toString().equals("")||
                        hospitalNumberInput.getText().toString().equals("请输入住院号")){
                    showToast("请输入住院号");
                    return;
                }else {
                    Intent intent = new Intent(CreateRecipeHospitalActivity.this, CreateRecipeDiagnosisActivity.class);
                    intent.putExtra("visitId", visitId);
                    // Request code 5 comes back to onActivityResult, which only passes it on to
                    // the superclass.
                    startActivityForResult(intent,5);
                }
                break;
        }
    }
    @Override
    public void showDiagnosis(DiagnosisBean result) {

    }

    /**
     * Called with the inpatient found for the typed number. Clearing id and inquiryId to "" makes
     * the singleton describe a new prescription for this visit. For sex "男" and age "45", the
     * label reads the name, then "男", then "45岁", with two spaces between the parts.
     */
    @Override
    public void showPatientDiseases(PatientBean patient, ArrayList<DiseaseBean> diseases) {
        visitName = patient.getVisitName();
        visitSex = patient.getVisitSex();
        visitAge = patient.getVisitAge();
        visitId = patient.getVisitId();
        RecipeCreateBean.getInstance().setId("");
        RecipeCreateBean.getInstance().setPatientId(patient.getPatientId());
        RecipeCreateBean.getInstance().setVisitId(visitId);
        RecipeCreateBean.getInstance().setInquiryId("");
        patientInfoText.setText(visitName+"  "+visitSex+"  "+visitAge+"岁");
    }

    @Override
    public void showResult(String factoryId, String drugType, String visitSeq) {

    }

    @Override
    public void showDiagnosisOptions(ArrayList<String> uniqueId, String recipeId, String imgUrl) {

    }

    /**
     * The loading dialog is created on first use and reused after that. dismissDialog does nothing
     * if the dialog was never created.
     */
    @Override
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Ends the screen with RESULT_OK and an empty result intent.
     */
    @Override
    public void finishActivity() {
        Intent i = new Intent();
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
