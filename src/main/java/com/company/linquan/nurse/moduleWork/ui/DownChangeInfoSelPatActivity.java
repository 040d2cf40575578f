/*
 * Collects the patient for a downward referral, either by picking an existing patient in
 * ChangeSelectPatActivity (request code 2) or by typing name, ID number and mobile, then opens
 * DownChangeInfoGetSummaryActivity (request code 1). The summary screen receives that patient plus
 * the hosID and doctorId this screen was started with. The radio group decides which of the two
 * layouts is visible and which branch onClick validates. A picked patient arrives through
 * onActivityResult into the String fields, while typed data is copied into the same fields only
 * when Next passes validation. When the summary screen returns isFromDesc "1", this screen passes
 * the same flag to its own caller and closes.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.OutHospitalBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import nurse.home.OutHospitalView;

import app.presenter.ReferralPresenter;

public class DownChangeInfoSelPatActivity extends BaseActivity implements OutHospitalView, View.OnClickListener {

    public TextView selPatText ;
    public TextView sexText ;  //性别
    public TextView mobileText ; //电话号码
    public TextView ageText ;   //年龄
    public TextView idCardText ;  //身份证号

    public EditText patNameInput ; //病人姓名
    public EditText idCardInput ;  //身份证号
    public EditText mobileInput ;  //手机号
    public TextView sexInputText ;  //性别

    public TextView nextBtn ;///下一步

    public Dialog progressDialog;
    public ConstraintLayout selPatLayout ;
    public ConstraintLayout inputPatLayout ;

    /**
     * visitId and patientId come only from the picker, and onClick treats an empty visitId as "no
     * patient picked"; the four fields after them are set by the picker or overwritten from the
     * typed inputs when Next succeeds.
     */
    public String visitId ;
    public String patientId ;
    public String patName ;
    public String patMobile ;
    public String patSex ;
    public String patIdCard ;

    public RadioGroup patTypeGroup ;
    public RadioButton selPatRadio ;
    public RadioButton inputPatRadio ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_change_info_sel_pat);
        // Both init methods look views up in the layout, so they must run after setContentView.
        initHead();
        initView();
    }

    public final void initHead(){
        RelativeLayout rlHead = findViewById(R.id.head_layout);

        MyTextView headTitle = rlHead.findViewById(R.id.head_top_title);
        headTitle.setText("向下转诊信息");
        ImageView backImage = rlHead.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initView(){
        new ReferralPresenter(this);
        selPatText = findViewById(R.id.select_pat);
        selPatText.setOnClickListener(this);
        sexText = findViewById(R.id.sex);
        mobileText = findViewById(R.id.mobile);
        ageText = findViewById(R.id.age);
        idCardText = findViewById(R.id.id_card);

        sexInputText = findViewById(R.id.sex_input);
        patNameInput = findViewById(R.id.pat_name_input);
        idCardInput = findViewById(R.id.id_card_input);
        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    return;
                }
                // The field is checked when it loses focus. An ID the helper can't read shows a
                // toast and leaves the sex label unchanged; every other result than 1 shows "女".
                if(getGenderFromIdCard(idCardInput.getText().toString()) == 0){
                    showToast("请输入正确的身份证号");
                }else{
                    if(getGenderFromIdCard(idCardInput.getText().toString()) == 1){
                        sexInputText.setText("男");
                    }else{
                        sexInputText.setText("女");
                    }

                }
            }
        });
        mobileInput = findViewById(R.id.mobile_input);

        // Starts in "select patient" mode: picker layout shown and typed-input layout hidden,
        // matching the radio button checked below.
        selPatLayout = findViewById(R.id.sel_pat_layout);
        selPatLayout.setVisibility(View.VISIBLE);
        inputPatLayout = findViewById(R.id.input_pat_layout);
        inputPatLayout.setVisibility(View.GONE);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        patTypeGroup = findViewById(R.id.radio_group);
        selPatRadio = findViewById(R.id.sel_pat);
        selPatRadio.setChecked(true);
        inputPatRadio = findViewById(R.id.input_pat);
        inputPatRadio.setChecked(false);
        // Switching modes only swaps visibility; anything already picked or typed stays in its
        // fields and views, so switching back shows it again.
        patTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.sel_pat:
                        selPatLayout.setVisibility(View.VISIBLE);
                        inputPatLayout.setVisibility(View.GONE);
                        break;
                    case R.id.input_pat:
                        selPatLayout.setVisibility(View.GONE);
                        inputPatLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the patient picker; only RESULT_OK fills the fields, so cancelling keeps
        // any earlier choice. The age is shown but not stored, so it is not passed on by Next.
        if(requestCode == 2){
            if (resultCode == RESULT_OK) {
                visitId = data.getStringExtra("visitId");
                patientId = data.getStringExtra("patientId");
                patName = data.getStringExtra("patName");
                patMobile = data.getStringExtra("patMobile");
                patSex = data.getStringExtra("patSex");
                patIdCard = data.getStringExtra("patIdCard");
                selPatText.setText(data.getExtras().getString("patName"));
                selPatText.setTextColor(getResources().getColor(R.color.black));
                sexText.setText(data.getExtras().getString("patSex"));
                ageText.setText(data.getExtras().getString("patAge"));
                mobileText.setText(data.getExtras().getString("patMobile"));
                idCardText.setText(data.getExtras().getString("patIdCard"));
            }
        }
        // Request 1 is the summary screen; only a RESULT_OK whose isFromDesc extra is "1" makes
        // this screen return RESULT_OK with the same flag and finish, so the flow unwinds to its
        // caller; any other value leaves this screen open.
        if(requestCode == 1){
            if (resultCode == RESULT_OK) {//从下一步返回
                if(data.getExtras().getString("isFromDesc").equals("1")){
                    Intent it = new Intent();
                    it.putExtra("isFromDesc","1");
                    setResult(RESULT_OK,it);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_pat:
                Intent intent = new Intent(this,ChangeSelectPatActivity.class);
                startActivityForResult(intent,2);
                break;
            case R.id.next_btn:
                // Extras shared by both modes are copied from this activity's own intent before
                // the mode-specific checks.
                Intent it = new Intent();
                it.setClass(this, DownChangeInfoGetSummaryActivity.class);
                it.putExtra("hosID",getIntent().getStringExtra("hosID"));
                it.putExtra("doctorId",getIntent().getStringExtra("doctorId"));
                // Checks run in order: name present, ID present, ID readable, mobile present; the
                // first failure shows a toast and returns without starting anything. Example: a
                // 15-digit ID passes the empty check, but getGenderFromIdCard returns 0, so the
                // invalid-ID toast is shown.
                if(inputPatRadio.isChecked()){//判断新增患者信息
                    if(TextUtils.isEmpty(patNameInput.getText())){
                        showToast("请输入患者姓名");
                        return;
                    }
                    if(TextUtils.isEmpty(idCardInput.getText())){
                        showToast("请输入患者身份证");
                        return;
                    }
                    if(getGenderFromIdCard(idCardInput.getText().toString()) == 0){
                        showToast("请输入正确的身份证号");
                        return;
                    }
                    if(TextUtils.isEmpty(mobileInput.getText())){
                        showToast("请输入患者手机号");
                        return;
                    }
                    patName = patNameInput.getText().toString();
                    patMobile = mobileInput.getText().toString();
                    // Sex is never typed in. It is taken from the ID currently in the field.
                    patSex = getGenderFromIdCard(idCardInput.getText().toString()) == 1 ? "男" : "女";
                    patIdCard = idCardInput.getText().toString();
                    // Typed patients go out under the visit* keys with no visitID, whereas a
                    // picked patient goes out as visitID and patID.
                    it.putExtra("visitName",patName);
                    it.putExtra("visitMobile",patMobile);
                    it.putExtra("visitSex",patSex);
                    it.putExtra("visitIdCardNo",patIdCard);
                }
                // A RadioGroup keeps one button checked, so only one of the two branches adds its
                // extras.
                if(selPatRadio.isChecked()) {//判断选择的病人
                    if (TextUtils.isEmpty(visitId)) {
                        showToast("请选择患者");
                        return;
                    }
                    it.putExtra("visitID",visitId);
                    it.putExtra("patID",patientId);
                }
                startActivityForResult(it,1);
                break;
        }
    }


    @Override
    public void showToast(String text) {
        ToastUtil.show(this,text, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // Created on the first show and reused afterwards; dismissDialog does nothing if it was
        // never created.
        if(progressDialog == null){
            progressDialog = DialogUtil.createLoadingDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void showTip(String code) {

    }

    @Override
    public void showOutHospitalList(ArrayList<OutHospitalBean> list) {

    }

    /**
     * Ends with RESULT_OK and an intent that carries no extras.
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();

        this.setResult(RESULT_OK ,intent);
        finish();
    }
    /**
     * 根据身份证号码算出持有者的性别
     * @param CardCode 身份证号
     * @return 1 男，2 女，号码为空、不是18位或第17位不是数字时返回 0
     */
    public static int getGenderFromIdCard(String CardCode) {

        // Only the length and the character at index 16 are checked; the other characters, such as
        // a trailing X, are not validated.
        if(TextUtils.isEmpty(CardCode) || CardCode.length() != 18 || !Character.isDigit(CardCode.charAt(16))){
            return 0;
        }
        // Index 16 is the 17th character, and its parity gives the sex. Example: with '7' there, 7
        // % 2 = 1, so the method returns 1 ("男"); with '0', 0 % 2 = 0, so it returns 2 ("女").
        int sexNum = Integer.parseInt(CardCode.substring(16, 17));
        if (sexNum % 2 == 0) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public Context getContext() {
        return this;
    }
}
