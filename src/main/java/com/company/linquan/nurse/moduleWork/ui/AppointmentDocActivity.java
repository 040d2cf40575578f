/*
 * Collects patient details and report images for a referral to the doctor, hospital and slot
 * passed in as a JSON string, and submits them through UploadPresenter. onCreate runs initHead,
 * initData, initView and initGrid in that order. showContent appends each uploaded image's local
 * path and server id to imgList and picSignList together, so the two lists stay index-aligned for
 * preview and submit. The SMS button's countdown is driven by a Timer started in clearInput and
 * drawn by the main-thread handler. The back arrow, the back key and finishActivity all close with
 * RESULT_OK and isFromDesc set to "1".
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.moduleAuth.SelectDataActivity;
import com.company.linquan.nurse.moduleWeb.WebActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.uploadImage.PlusImageActivity;
import com.company.linquan.nurse.util.uploadImage.UploadGridVIew;
import com.company.linquan.nurse.view.MyTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import upload.ImagePicker;
import upload.UploadGridAdapter;

import app.presenter.UploadPresenter;

import nurse.home.DescriptionView;

import androidx.core.content.ContextCompat;

import config.PrefKeys;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 转诊信息
 */
public class AppointmentDocActivity extends BaseActivity implements View.OnClickListener, DescriptionView {
    public Context ctx;
    public UploadGridVIew gridView;
    public UploadGridAdapter imageAdapter;  //九宫格适配器
    /**
     * Server ids of uploaded images, kept at the same index as the matching local path in imgList;
     * joined with commas into picSigns on submit.
     */
    public ArrayList<String> picSignList = new ArrayList<>();
    /**
     * Local file paths shown by the grid adapter; its size decides whether tapping the last tile
     * adds images or previews.
     */
    public ArrayList<String> imgList = new ArrayList<>();

    public String docId;
    public String hosId;
    public String pbId;
    public String deptId;
    public String jzDate;
    /**
     * Always "0", set in initData rather than read from the JSON.
     */
    public String fromType;
    /**
     * Filled from the visitingCardNo field of the incoming JSON.
     */
    public String extraValue;
    public String mobile;
    public String patName;
    /**
     * "1" for male and "2" for female, mapped from genderFromIdCard's results 1 and 2.
     */
    public String sex;
    public String idCard;
    public String msgCode;
    public String jzTime;
    public String transferDesc;   //转诊理由
    public String picSigns;
    /**
     * Set only by the request-code-2 result from SelectDataActivity; submit refuses to send while
     * it is empty.
     */
    public String sourceHosId;  //来源医院id
    public UploadPresenter presenter;
    /**
     * Loading dialog built on the first showDialog call and reused by every later call.
     */
    public Dialog dialog;
    /**
     * Parsed intent extra; initData copies the ids out of it and initView reads the display-only
     * fields from it.
     */
    public JSONObject jsonObject;

    public TextView submitBtn;
    public TextView docNameView;
    public TextView hosNameView;
    public TextView deptNameView;
    public TextView addressView;
    public TextView timeView;
    public TextView costView;
    public TextView sexView;
    public TextView selectPatView;
    public TextView getCodeBtn;

    public EditText patNameInput;
    public EditText idCardInput;
    public EditText remarkInput;
    public EditText mobileInput;
    public EditText msgCodeInput;


    /**
     * 权限申请
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this); //加入退出管理队列
        setContentView(R.layout.activity_appointment_doc);

        // Order matters: initView reads jsonObject, so initData must run first, and initGrid uses
        // the ctx and gridView that initView assigns.
        this.initHead();
        this.initData();
        this.initView();
        this.initGrid();
    }

    public final void initHead() {
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView headTopTitle = (MyTextView) headView.findViewById(R.id.head_top_title);
        headTopTitle.setText("转诊信息");
        ImageView imageView = (ImageView) headView.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Same result as onBackPressed and finishActivity, so the caller sees RESULT_OK
                // with isFromDesc "1" however the screen is left.
                intent.putExtra("isFromDesc", "1");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public final void initData() {
        // The caller passes the schedule slot as a JSON string under "jsonObject"; the ids kept
        // here are sent unchanged to submitUpwardReferral.
        String r = getIntent().getStringExtra("jsonObject");
        jsonObject = JSON.parseObject(r);

        docId = jsonObject.getString("docId");
        hosId = jsonObject.getString("hosId");
        pbId = jsonObject.getString("pbId");
        deptId = jsonObject.getString("deptId");
        jzDate = jsonObject.getString("jzDate");
        fromType = "0";
        extraValue = jsonObject.getString("visitingCardNo");
        jzTime = jsonObject.getString("jzTime");
    }


    public final void initView() {
        presenter = new UploadPresenter(this);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        ctx = this;
        gridView = (UploadGridVIew) findViewById(R.id.gridView);

        submitBtn = (TextView) findViewById(R.id.appoint_btn);
        submitBtn.setOnClickListener(this);

        docNameView = (TextView) findViewById(R.id.appoint_doc);
        docNameView.setText(jsonObject.getString("docName"));
        hosNameView = (TextView) findViewById(R.id.appoint_hos);
        hosNameView.setText(jsonObject.getString("hostName"));
        deptNameView = (TextView) findViewById(R.id.appoint_dept);
        deptNameView.setText(jsonObject.getString("deptName"));
        addressView = (TextView) findViewById(R.id.appoint_address);
        addressView.setText(jsonObject.getString("jzAddr"));
        timeView = (TextView) findViewById(R.id.appoint_time);
        // Shows jzDate, the "into" field and jzTime joined by single spaces.
        timeView.setText(jsonObject.getString("jzDate") + " " + jsonObject.getString("into") + " " + jsonObject.getString("jzTime"));
        costView = (TextView) findViewById(R.id.appoint_coast);
        // The "free" field is shown with 元 appended.
        costView.setText(jsonObject.getString("free") + "元");

        sexView = (TextView) findViewById(R.id.pat_sex);
        selectPatView = (TextView) findViewById(R.id.select_pat);
        selectPatView.setOnClickListener(this);
        getCodeBtn = (TextView) findViewById(R.id.get_code);
        getCodeBtn.setOnClickListener(this);

        patNameInput = (EditText) findViewById(R.id.pat_name_input);
        idCardInput = (EditText) findViewById(R.id.id_card_input);
        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The sex label is set here, when the field loses focus holding a valid ID; submit
                // takes sex from the ID again.
                if(!hasFocus){ //失去输入焦点的事件
                    // An ID that is empty, not 18 characters long or has no digit at index 16
                    // gives only a toast and leaves the sex label as it was.
                    if(genderFromIdCard(idCardInput.getText().toString()) == 0){
                        showToast("请输入正确的身份证号");
                    }else{
                        // The helper returned non-zero above, so it cannot return 0 here. Any result
                        // other than 1 is shown as female.
                        int temp = genderFromIdCard(idCardInput.getText().toString());
                        if(temp == 1){
                            sexView.setText("男");
                            sex = "1";
                        }else{
                            sexView.setText("女");
                            sex = "2";
                        }
                    }
                }
            }
        });
        remarkInput = (EditText) findViewById(R.id.change_remark_input);
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        msgCodeInput = (EditText) findViewById(R.id.msg_code_input);
    }

    public final void initGrid(){
        imageAdapter = new UploadGridAdapter(ctx, imgList);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child of the grid is treated as the add tile; once imgList holds MAX
                // entries that tile is an image, so the tap previews it instead.
                if (position == parent.getChildCount()-1) {
                    //点击最后一个图标 添加图片
                    if(imgList.size() == UploadGridAdapter.MAX){
                        //添加到九张后 点击预览
                        launchPreview(position);
                    }else{

                        try {
                            ContextCompat.checkSelfPermission(AppointmentDocActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // If any one of camera, write storage or read storage is not granted,
                            // all three in PERMISSIONS are requested with request code 1; the
                            // picker opens only when all are granted.
                            if (ContextCompat.checkSelfPermission(AppointmentDocActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(AppointmentDocActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(AppointmentDocActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(AppointmentDocActivity.this, PERMISSIONS, 1);
                            }else {
                                // Asks the picker for just the free slots: MAX minus the number of
                                // images already held.
                                openPicker(UploadGridAdapter.MAX - imgList.size());
                            }

                        } catch (Exception e) {
                            // A failure in the permission check or the picker launch is printed,
                            // and the tap does nothing else.
                            e.printStackTrace();
                        }
                    }

                }else{
                    //点击图片预览
                    launchPreview(position);
                }
            }
        });
    }

    public final void openPicker(int num){
        ImagePicker.open(this, num);

    }

    public final void launchPreview(int position){
        // Passes both parallel lists and the tapped index; PlusImageActivity's answer comes back
        // as request code 10 with result code 11.
        Intent intent = new Intent(ctx, PlusImageActivity.class);
        intent.putStringArrayListExtra("picSignList", picSignList);
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the source-hospital pick started from the select_pat click; its id is
        // needed by submit and its name replaces the prompt text.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            //选择来源医院的回调
            sourceHosId = data.getExtras().getString("id");
            selectPatView.setText(data.getExtras().getString("name"));
            selectPatView.setTextColor(getResources().getColor(R.color.black));
        }
        // The 188 result is read as a PictureSelector selection and handed to uploadSelectedMedia.
        if(resultCode == Activity.RESULT_OK && requestCode == 188){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            uploadSelectedMedia(selectList);
        }
        // Both lists are replaced together, so image paths and server ids stay paired by index,
        // and then the grid redraws.
        if (requestCode == 10 && resultCode == 11){
            ArrayList<String> img_list = data.getStringArrayListExtra("img_list");
            imgList.clear();
            imgList.addAll(img_list);
            ArrayList<String> picSignList_2 = data.getStringArrayListExtra("picSignList");
            picSignList.clear();
            picSignList.addAll(picSignList_2);
            imageAdapter.notifyDataSetChanged();
        }
    }

    public final void uploadSelectedMedia(List<LocalMedia> selectList){
        for (LocalMedia media : selectList) {
            // Only compressed items are uploaded, from their compressed path; an item that is not
            // compressed is skipped without a message.
            if (media.isCompressed()){
                String path = media.getCompressPath();
                // The grid is not changed here; entries are added only in showContent.
                presenter.uploadPic(path, 6);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Sets the same RESULT_OK result as the back arrow before closing.
        Intent intent = new Intent();
        intent.putExtra("isFromDesc","1");
        setResult(RESULT_OK,intent);
        this.finish();
        super.onBackPressed();
    }

    {
        new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        };
    }

    @Override
    public void onDestroy() {
        // Stops a countdown that is still running, so its task no longer posts to the handler
        // after the activity is gone.
        if(timer != null){
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reads sex from the 17th character (index 16) of an 18-character ID. An odd digit gives 1
     * (male) and an even digit gives 2; for example, 7 gives 1 and 4 gives 2. Empty input, any
     * other length or a non-digit at that position gives 0.
     */
    public static int genderFromIdCard(String idNo) {
        if (TextUtils.isEmpty(idNo) || idNo.length() != 18) {
            return 0;
        }
        if (!Character.isDigit(idNo.charAt(16))) {
            return 0;
        }
        String sex_digit = idNo.substring(16, 17);
        int i = Integer.parseInt(sex_digit) % 2;
        if (i == 0) {
            //女
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.appoint_btn:
                //确定申请
                transferDesc = remarkInput.getText().toString();
                picSigns = "";
                // Joins the ids with commas and no trailing comma: [a, b, c] gives "a,b,c". An
                // empty list leaves picSigns empty, which the checks below reject.
                for(int j = 0; j < picSignList.size(); j++){
                    if(j == picSignList.size() - 1){
                        picSigns += picSignList.get(j);
                    }else{
                        picSigns += picSignList.get(j) + ",";
                    }
                }
                mobile = mobileInput.getText().toString();
                patName = patNameInput.getText().toString();
                idCard = idCardInput.getText().toString();
                msgCode = msgCodeInput.getText().toString();

                // The checks run in this order and only the first failure is shown; nothing is
                // sent until every check passes.
                if(TextUtils.isEmpty(patName)){
                    showToast("请输入患者姓名");

                }else if(TextUtils.isEmpty(idCard)){
                    showToast("请输入患者身份证号码");
                }else if(genderFromIdCard(idCard) == 0){
                    showToast("请输入正确的身份证号");
                }else if(TextUtils.isEmpty(sourceHosId)){
                    showToast("请选择患者来源医院");
                }else if(TextUtils.isEmpty(transferDesc)){
                    showToast("请输入转诊描述");
                }else if(TextUtils.isEmpty(picSigns)){
                    showToast("请上传检查报告和病情资料");
                }else if(TextUtils.isEmpty(mobile)){
                    showToast("请输入手机号");
                }else if(TextUtils.isEmpty(msgCode)){
                    showToast("请输入验证码");
                }else{
                    // sex is taken from the ID currently in the field.
                    sex = genderFromIdCard(idCard) == 1 ? "1" : "2";
                    // Sends the slot ids from initData together with the form values and the
                    // chosen source hospital id.
                    presenter.submitUpwardReferral(docId, transferDesc, picSigns, hosId, pbId, deptId, jzDate, fromType, extraValue, mobile, patName, sex, idCard,msgCode,jzTime,sourceHosId);
                }
                break;
            case R.id.select_pat:
                //选择来源医院
                Intent intent = new Intent(this, SelectDataActivity.class);
                // Opens SelectDataActivity with type 4; the pick comes back in onActivityResult as
                // request code 2.
                intent.putExtra("type", 4);
                startActivityForResult(intent, 2);
                break;
            case R.id.get_code:
                //获取短信验证码
                presenter.sendSmsCode(mobileInput.getText().toString());
                break;
            default:
                break;


        }
    }


    @Override
    public void dismissDialog() {
        // Does nothing if showDialog has never run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(this, text, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showContent(String filePath, String pictureInfoId) {
        // Appends the server id and the local path at the same index, keeping the two lists paired
        // for submit and preview.
        picSignList.add(pictureInfoId);
        imgList.add(filePath);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Count of countdown ticks since the last reset; incremented on the Timer thread and set back
     * to 0 by the handler when the count reaches zero.
     */
    public int i;
    /**
     * Timer of the current countdown; replaced by each clearInput call and cancelled by the
     * handler at zero or in onDestroy.
     */
    public Timer timer;

    @Override
    public void clearInput() {
        // Starts the resend countdown: the first tick runs at once and each later one 1000 ms
        // after the previous. Tick n posts 60 - n, so the handler sees 59, 58 and so on, down to 0
        // on the 60th tick, 59 seconds after the start.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                i++;
                Message message = new Message();
                message.what = 60 - i;
                handler.sendMessage(message);
            }
        };

        timer.schedule(task, 0, 1000);


    }

    @Override
    public void gotoDesc(String referralId) {
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        Bundle bundle = new Bundle();
        // Builds the detail page address from PrefKeys.WEB_BASE_URL and the referral id, then
        // opens it in WebActivity with request code 1.
        bundle.putString("url", PrefKeys.WEB_BASE_URL + "referral/#/referralInfo?id=" + referralId);
        bundle.putString("title", "转诊详情");
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void finishActivity() {
        // Closes with the same RESULT_OK and isFromDesc result as both back paths.
        Intent intent = new Intent();
        intent.putExtra("isFromDesc", "1");
        setResult(RESULT_OK, intent);
        finish();
    }

    //获取验证码倒计时
    public Handler handler = new Handler() {
        // The handler is created as a field while the activity is constructed on the main thread,
        // so it runs there and may touch getCodeBtn. At 0 it stops the timer, resets i and
        // re-enables the button; any positive value shows the seconds left and keeps the button
        // disabled.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                timer.cancel();
                i = 0;
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText("获取验证码");
                getCodeBtn.invalidate();
            } else if (msg.what > 0) {
                getCodeBtn.setEnabled(false);
                getCodeBtn.setText(msg.what+"s后可重发");
                getCodeBtn.invalidate();
            }
            super.handleMessage(msg);
        }
    };


}
