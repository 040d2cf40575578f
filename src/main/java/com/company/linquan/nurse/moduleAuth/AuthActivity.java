/*
 * Runs the real-name certification screen for a nurse account. On start it asks PersonPresenter
 * for the stored profile, and showPersonInfo fills the form and decides whether it opens editable
 * or read-only. The visibility of the submit button is the one switch that gates every editing
 * tap. Picked photos are rotated, shrunk, previewed and uploaded. The returned picture ids fill a
 * four-slot list that submission requires to be complete. Pickers for title, hospital, department,
 * services and start date write both a label and the matching code field, and the submit button
 * validates them all before the presenter sends the profile.
 */
package com.company.linquan.nurse.moduleAuth;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.bean.SelectDataBean;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONPersonAll;
import com.company.linquan.nurse.moduleWork.ui.SelectNurseTypeActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.netease.nim.uikit.visitinfo.ToolShareUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import app.nurse.adapter.ServiceSelectAdapter;
import config.PrefKeys;
import permission.PermissionRequest;
import nurse.person.PersonInfoView;
import nurse.person.PersonPresenter;
import app.request.RequestBuilder2;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import nurse.view.BitmapUtils;
import nurse.view.DialogUtil;
import nurse.view.ImageRotateUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生认证页
 * */
public class AuthActivity extends BaseActivity implements PersonInfoView,View.OnClickListener{

    /**
     * View fields are public and bound once in initHead or initView, so code that touches them
     * must run after onCreate has bound them.
     */
    public ImageView headImage;
    public TextView editMenu;
    public ImageView idFrontImage;
    public ImageView idBackImage;
    public ImageView certImage;
    public ImageView licenseImage;
    public MyTextView sexText;
    public MyTextView workTypeText;
    public MyTextView positionText;
    public MyTextView departmentText;
    public MyTextView hospitalText;
    public MyTextView startTimeText;
    public MyTextView nurseServiceText;
    public MyTextView submitButton;

    public EditText nameInput;
    public EditText idCardInput;
    public EditText remarkInput;
    public EditText goodAtInput;
    public EditText honorInput;

    /**
     * Holds "1" for 男 or "2" for 女 once a choice is made, and stays empty until then, which blocks
     * submission.
     */
    public String sex = "";//性别<必填>
    /**
     * Defaults to "2", which showPersonInfo shows as 护士 and submission forces again before
     * sending.
     */
    public String workersType = "2";// 职业类型<必填>
    public String academicTitle = "";// 职称 <必填>
    public String departmentId = "";// 科室编号 <必填>
    public String hospitalId = "";// 医院编号 <必填>
    public String workStartDate = "";//执业开始日期<必填>

    /**
     * File types "1" to "4" from the server's picture table map in order to pictureIds slots 0 to
     * 3: ID front, ID back, qualification certificate, practising certificate.
     */
    public String[] fileTypes = new String[]{"1", "2","3","4"};
    /**
     * Holds exactly four entries once initView has run. An empty string marks a slot with no
     * uploaded picture, and submission refuses to go on until all four are filled.
     */
    public List<String> pictureIds = new ArrayList<>();// 上传在平台图片Id

    public DatePickDialog datePicker;

    public int screenWidth;

    /**
     * Set from the server value in showPersonInfo and kept in step by the switch listener as "1"
     * or "0". It is sent as is on submit.
     */
    public String specialty = "";//是否专科护士 1 是  0 否

    public Switch switchButton;
    public MyTextView switchOnText;
    public MyTextView switchOffText;

    /**
     * Rebuilt on every submit from the serviceId of each current nurse service.
     */
    public ArrayList<String> serviceIds;

    /**
     * Holds either the server head URL loaded in showPersonInfo or the local file path of a newly
     * picked avatar. Submission requires it to be non-empty.
     */
    public String headUrl = "";

    public ImageView hintIcon1;
    public ImageView hintIcon2;
    public ImageView hintIcon3;
    public ImageView hintIcon4;
    public ImageView hintIcon5;
    public ImageView hintIcon6;

    public RecyclerView nurseServiceRecycler;
    public ServiceSelectAdapter nurseServiceAdapter;
    public ArrayList<NurseServiceBean> nurseServices;

    /**
     * Loading dialog, created on the first showDialog call and reused after that.
     */
    public Dialog dialog;

    public PersonPresenter presenter;

    public LinearLayout tipsLayout;

    public OptionsPickerView genderPicker;

    public LinearLayout authLayout;

    public List<String> genderOptions;

    /**
     * The order of steps matters. initView creates the presenter and the service adapter, getData
     * uses that presenter, and setListener attaches listeners to the switch and adapter that
     * initView created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_auth);
        initHead();
        initView();
        getData();
        setListener();
    }


    /**
     * Builds the title bar. The back arrow finishes the screen, and the right-hand menu toggles
     * edit mode through onClick.
     */
    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView titleText = (MyTextView) headLayout.findViewById(R.id.head_top_title);
        titleText.setText("实名认证");
        ImageView backImage = (ImageView) headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 读取认证状态，结果未使用
        SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AUTH_STATE);
        if ("1".equals(SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AUTH_STATE))) {
            "3".equals(SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.CHECK_STATE));
        }

        // The menu's text doubles as the edit-mode flag. onClick compares it with 修改 to decide
        // whether to enter or leave editing.
        editMenu = (MyTextView) headLayout.findViewById(R.id.head_top_right_menu);
        editMenu.setText("修改");
        editMenu.setTextColor(Color.parseColor("#01B1AF"));
        editMenu.setOnClickListener(this);

    }

    /**
     * Binds all form views and creates the presenter, the gender picker and the service list. The
     * form starts as a blank template until showPersonInfo fills it.
     */
    public final void initView() {
        // Used later to size image previews as screenWidth * 112 / 720 pixels per side.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        presenter = new PersonPresenter(this);
        tipsLayout = (LinearLayout) findViewById(R.id.layout_tips);

        // Picker rows in fixed order. onGenderSelected reads them back by index, so index 0 is 男
        // and index 1 is 女.
        genderOptions = new ArrayList<>();
        genderOptions.add("男");
        genderOptions.add("女");
        OnOptionsSelectListener genderListener = (options1, options2, options3, v) -> onGenderSelected(options1, options2, options3, v);
        // Builds the gender picker once and reuses it. The title picker in showSelectList is built
        // fresh each time it is needed.
        genderPicker = new RequestBuilder2(this, genderListener)
                .setSubmitTextColor(Color.parseColor("#01B1AF"))
                .setCancelTextColor(Color.parseColor("#57595C"))
                .build();

        genderPicker.setPicker(genderOptions);



        // The switch starts in the off look. Only the off label shows and sits on top, matching
        // the unchecked state before any server data arrives.
        switchButton = (Switch) findViewById(R.id.switch_btn);
        switchOnText = (MyTextView) findViewById(R.id.switch_on_txt);
        switchOffText = (MyTextView) findViewById(R.id.switch_off_txt);
        switchOnText.setVisibility(View.GONE);
        switchOffText.setVisibility(View.VISIBLE);
        switchOffText.bringToFront();

        nameInput = (EditText) findViewById(R.id.auth_name);
        idCardInput = (EditText) findViewById(R.id.auth_idCard);
        submitButton = (MyTextView) findViewById(R.id.auth_btn);
        submitButton.setOnClickListener(this);
        // 读取审核状态，结果未使用
        if (!"1".equals(SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.CHECK_STATE))) {
            "3".equals(SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.CHECK_STATE));
        }

        sexText = (MyTextView) findViewById(R.id.auth_sex);
        workTypeText = (MyTextView) findViewById(R.id.auth_work_type);
        workTypeText.setText("护士");
        positionText = (MyTextView) findViewById(R.id.auth_position);
        departmentText = (MyTextView) findViewById(R.id.auth_room);
        hospitalText = (MyTextView) findViewById(R.id.auth_hospital);
        startTimeText = (MyTextView) findViewById(R.id.auth_start_time);
        nurseServiceText = (MyTextView) findViewById(R.id.auth_nurse_service);
        sexText.setOnClickListener(this);
        workTypeText.setOnClickListener(this);
        positionText.setOnClickListener(this);
        departmentText.setOnClickListener(this);
        hospitalText.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        nurseServiceText.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.sel_head);
        headImage.setOnClickListener(this);
        idFrontImage = (ImageView) findViewById(R.id.auth_image5);//身份证正面
        idFrontImage.setOnClickListener(this);
        idBackImage = (ImageView) findViewById(R.id.auth_image6);//身份证背面
        idBackImage.setOnClickListener(this);

        certImage = (ImageView) findViewById(R.id.auth_image1);//  资格证书
        certImage.setOnClickListener(this);
        licenseImage = (ImageView) findViewById(R.id.auth_image2);//执业证书
        licenseImage.setOnClickListener(this);

        nurseServiceRecycler = (RecyclerView) findViewById(R.id.nurse_service_recycler);
        LinearLayoutManager layoutmanager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        nurseServiceRecycler.setLayoutManager(layoutmanager1);
        nurseServices = new ArrayList<>();
        // This second setLayoutManager call replaces the linear manager set just above, so service
        // chips flow left to right in wrapping rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        nurseServiceRecycler.setLayoutManager(layoutManager);
        nurseServiceAdapter = new ServiceSelectAdapter(this, nurseServices);
        nurseServiceRecycler.setAdapter(nurseServiceAdapter);
        nurseServiceRecycler.setItemAnimator(new DefaultItemAnimator());


        remarkInput = (EditText) findViewById(R.id.auth_person_remark);
        goodAtInput = (EditText) findViewById(R.id.auth_good_job);
        honorInput = (EditText) findViewById(R.id.auth_head);

        // Pre-fills four empty slots so that the set(index, …) calls in onUploadSuccess and
        // showPersonInfo have a position to replace.
        for (int i = 0; i < 4; i++){
            pictureIds.add("");
        }

        hintIcon1 = (ImageView) findViewById(R.id.imageView71);
        hintIcon2 = (ImageView) findViewById(R.id.imageView10);
        hintIcon3 = (ImageView) findViewById(R.id.imageView9);
        hintIcon4 = (ImageView) findViewById(R.id.imageView701);
        hintIcon5 = (ImageView) findViewById(R.id.imageView8);
        hintIcon6 = (ImageView) findViewById(R.id.imageView801);

        authLayout = (LinearLayout) findViewById(R.id.layout_auth);
        "1".equals(SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AUTH_STATE));
    }
    /**
     * Maps the picked row back through genderOptions. For example, row 1 gives 女, shows it and
     * stores sex "2". Only the two listed options exist, so the default branch takes no picker
     * row.
     */
    private void onGenderSelected(int options1, int option2, int options3, View v){
        String select = genderOptions.get(options1);
        switch (select) {
            case "男":
                sexText.setText("男");
                sex = "1";
                break;
            case "女":
                sexText.setText("女");
                sex = "2";
                break;
            default:
                sexText.setText("未知");
                sex = "";
                break;
        }
    }

    /**
     * Enters edit mode. The six hint icons, the service entry and the auth section appear, and the
     * submit button becomes visible. Every click handler in onClick checks that button's
     * visibility before doing anything.
     */
    public void showEditControls() {
        hintIcon1.setVisibility(View.VISIBLE);
        hintIcon2.setVisibility(View.VISIBLE);
        hintIcon3.setVisibility(View.VISIBLE);
        hintIcon4.setVisibility(View.VISIBLE);
        hintIcon5.setVisibility(View.VISIBLE);
        hintIcon6.setVisibility(View.VISIBLE);
        nurseServiceText.setVisibility(View.VISIBLE);

        authLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);

        idCardInput.setFocusableInTouchMode(true);
    }

    /**
     * Leaves edit mode. The submit button becomes GONE, so every gated click in onClick turns into
     * a no-op. The ID card field also stops taking focus on touch.
     */
    public void hideEditControls() {
        hintIcon1.setVisibility(View.INVISIBLE);
        hintIcon2.setVisibility(View.INVISIBLE);
        hintIcon3.setVisibility(View.INVISIBLE);
        hintIcon4.setVisibility(View.INVISIBLE);
        hintIcon5.setVisibility(View.INVISIBLE);
        hintIcon6.setVisibility(View.INVISIBLE);
        nurseServiceText.setVisibility(View.INVISIBLE);

        authLayout.setVisibility(View.INVISIBLE);
        submitButton.setVisibility(View.GONE);

        idCardInput.setFocusableInTouchMode(false);
    }

    /**
     * A single dispatcher for all clickable views. Apart from the menu and submit cases, each
     * branch acts only while submitButton is VISIBLE, which is how read-only mode is enforced.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Flips between edit and read-only mode and swaps the menu text, so the next tap takes
            // the other branch.
            case R.id.head_top_right_menu:
                if (editMenu.getText().equals("修改")) {
                    editMenu.setText("取消");
                    submitButton.setVisibility(View.VISIBLE);
                    showEditControls();
                    idCardInput.setFocusableInTouchMode(true);
                } else {
                    editMenu.setText("修改");
                    submitButton.setVisibility(View.GONE);
                    hideEditControls();
                    idCardInput.setFocusableInTouchMode(false);
                }
                break;
            // Checks the fields in a fixed order: name, ID, gender, job type, title, hospital,
            // department, the four pictures, avatar and start date. The first failure shows a
            // toast and returns without sending anything.
            case R.id.auth_btn:
                if ("".equals(nameInput.getText().toString().trim())) {
                    showToast("请输入真实姓名");
                    return;
                }
                // The ID is checked for being exactly 18 characters after trimming, with digits at
                // characters 6 to 9. Characters 6 to 9 are later read as the birth year.
                if ("".equals(idCardInput.getText().toString().trim()) || (idCardInput.getText().toString().trim().length() != 18) || !idCardInput.getText().toString().trim().substring(6,10).matches("\\d{4}")) {
                    showToast("请输入正确的身份证格式");
                    return;
                }
                // A null sex would already have thrown at the "".equals call on the line before?
                // No: "".equals(null) is false, so a null value falls through to the null check on
                // the right of the condition.
                if ("".equals(sex) || sex == null) {
                    showToast("请选择性别");
                    return;
                }
                if ("".equals(workersType) || workersType == null) {
                    showToast("请选择职业类型");
                    return;
                }
                if ("".equals(academicTitle) || academicTitle == null) {
                    showToast("请选择职称");
                    return;
                }
                if ("".equals(hospitalId) || hospitalId == null) {
                    showToast("请选择医院");
                    return;
                }
                if ("".equals(departmentId) || departmentId == null) {
                    showToast("请选择科室");
                    return;
                }

                // A slot is filled only by the upload callback onUploadSuccess or by server data.
                // Picking a photo whose upload has not yet reported back still fails here.
                if ("".equals(pictureIds.get(0))) {
                    showToast("请上传医师身份证正面");
                    return;
                }
                if ("".equals(pictureIds.get(1))) {
                    showToast("请上传医师身份证背面");
                    return;
                }
                if ("".equals(pictureIds.get(2))) {
                    showToast("请上传医师资格证书");
                    return;
                }
                if ("".equals(pictureIds.get(3))) {
                    showToast("请上传医师执业证书");
                    return;
                }

                // headUrl is set to the local path as soon as an avatar is picked, so this check
                // does not wait for the head upload to finish.
                if ("".equals(headUrl)) {
                    showToast("请上传医师头像");
                    return;
                }
                if ("".equals(workStartDate)) {
                    showToast("请选择执业开始日期");
                    return;
                }
                // Sends the trimmed name to the NIM user profile as the display name. The callback
                // is empty, so the result of this update does not affect submission.
                Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                fields.put(UserInfoFieldEnum.Name, nameInput.getText().toString().trim());
                NIMClient.getService(UserService.class).updateUserInfo(fields)
                        .setCallback(new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int i, Void aVoid, Throwable throwable) {
                            }
                        });
                // Recomputes sex from the visible label. Any label other than 男 sends "2".
                if (sexText.getText().toString().equals("男")) {
                    sex = "1";
                }else{
                    sex = "2";
                }
                // Stores the head, name, gender label and computed age under the "doctor" group of
                // ToolShareUIKit before the profile is submitted.
                ToolShareUIKit.putStringData(getContext(), "doctor", "counselingHead", headUrl);
                ToolShareUIKit.putStringData(getContext(), "doctor", "counselingName", nameInput.getText().toString().trim());
                ToolShareUIKit.putStringData(getContext(), "doctor", "counselingSex", sexText.getText().toString());
                // Stores the age as the current year minus the birth year taken from characters 6
                // to 9 of the 18-character ID. The check above keeps substring(6,10) in range and
                // ensures these four characters are digits. Example: birth
                // digits 1985 with the device year reading 2015 gives "30".
                ToolShareUIKit.putStringData(getContext(), "doctor", "counselingAge", String.valueOf(Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))-Integer.parseInt(idCardInput.getText().toString().trim().substring(6,10))));
                // Builds the id list from serviceId. showPersonInfo copies each server item's id
                // into serviceId, and items returned by SelectNurseTypeActivity arrive already
                // carrying it.
                serviceIds = new ArrayList<>();
                for (NurseServiceBean nsb : nurseServices){
                    serviceIds.add(nsb.getServiceId());
                }
                workersType = "2";//写死为护士
                // The argument order here is the presenter's contract. pictureIds goes in slot
                // order 0 to 3, and specialty is "1" or "0".
                presenter.submitPersonInfo(nameInput.getText().toString().trim(),idCardInput.getText().toString().trim(), sex,
                        workersType, academicTitle, hospitalId, departmentId,pictureIds,
                        headUrl,remarkInput.getText().toString().trim(),goodAtInput.getText().toString().trim(),
                        honorInput.getText().toString().trim(),serviceIds,specialty,workStartDate);
                break;
            // An index of -1 tells onActivityResult to treat the next picked image as the avatar
            // rather than a certificate slot.
            case R.id.sel_head:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    pendingImageIndex = -1;
                    showPhotoPicker();
                }
                break;
            case R.id.auth_sex:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    genderPicker.show();
                }
                break;
            // The presenter answers through showSelectList with the titles for the current
            // workersType.
            case R.id.auth_position://职位具体应该是根据不同的职业分类 显示不同的职位
                if (submitButton.getVisibility() == View.VISIBLE) {
                    presenter.loadAcademicTitles(workersType);//根据workersType加载不同职业分类下相关的职称
                }
                break;
            // A department can only be chosen after a hospital. The hospital id is passed as
            // "hosId", and the result comes back under request code 3.
            case R.id.auth_room:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(hospitalId)) {
                        showToast("请选择医院");
                        return;
                    } else {
                        intent.setClass(AuthActivity.this, SelectDataActivity.class);
                        intent.putExtra("hosId", hospitalId);
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, 3);
                    }
                }
                break;
            // Opens the shared selection screen in hospital mode (type 4). The name and id come
            // back under request code 4.
            case R.id.auth_hospital:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    intent.setClass(AuthActivity.this, SelectDataActivity.class);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 4);
                }
                break;
            // Passes the current service list under "dateBeans" so the selector can show what is
            // already chosen. Request code 6 brings back the new list.
            case R.id.auth_nurse_service:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    intent.setClass(AuthActivity.this, SelectNurseTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dateBeans", nurseServices);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 6);
                }
                break;
            // Only reachable in edit mode. The chosen date lands in workStartDate through the
            // picker's confirm listener.
            case R.id.auth_start_time:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    showDatePicker();
                }
                break;
            // Slots 0 to 3 match pictureIds and fileTypes order. The index is stored before the
            // picker opens, because onActivityResult reads it to know which preview and slot the
            // returned image belongs to.
            case R.id.auth_image5:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    pendingImageIndex = 0;
                    showPhotoPicker();
                }
                break;

            case R.id.auth_image6:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    pendingImageIndex = 1;
                    showPhotoPicker();
                }
                break;

            case R.id.auth_image1:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    pendingImageIndex = 2;
                    showPhotoPicker();
                }
                break;
            case R.id.auth_image2:
                if (submitButton.getVisibility() == View.VISIBLE) {
                    pendingImageIndex = 3;
                    showPhotoPicker();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Requests the stored profile. showPersonInfo receives it and sets up the form and edit mode.
     */
    public final void getData() {
        presenter.loadPersonInfo();
    }

    /**
     * Path of the photo being processed. The camera branch sets it before launching so the result
     * handler can find the file. The album branch replaces it with the path read from the result.
     */
    public String imagePath;
    /**
     * Shows the camera-or-album dialog only when both CAMERA and WRITE_EXTERNAL_STORAGE are
     * granted. Otherwise it asks for them with request code 10 and shows nothing, so the user has
     * to tap the image again after granting.
     */
    public final void showPhotoPicker() {
            //先进行判断，是否有相关权限，有按照传统模式运行，没有，调用权限代码
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            final Dialog photoDialog = new Dialog(AuthActivity.this, R.style.custom_dialog);
            LayoutInflater inflater = LayoutInflater.from(AuthActivity.this);
            View dialog = inflater.inflate(R.layout.dialog_item_camera_select, null);
            MyTextView tv_camera = (MyTextView) dialog.findViewById(R.id.dialog_item_camera);
            MyTextView tv_album = (MyTextView) dialog.findViewById(R.id.dialog_item_album);

            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoDialog.dismiss();
                    imagePath = BitmapUtils.takePhoto(AuthActivity.this);
                }
            });

            tv_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoDialog.dismiss();
                    BitmapUtils.openAlbum(AuthActivity.this);
                }
            });
            photoDialog.setContentView(dialog);
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.setCancelable(true);
            photoDialog.getWindow().setGravity(Gravity.CENTER);

            // The dialog is 85% of the screen width. For example, a 1080 px wide screen gives
            // (int)(1080 * 0.85) = 918 px.
            WindowManager.LayoutParams layoutParams = photoDialog.getWindow().getAttributes();
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            photoDialog.getWindow().setAttributes(layoutParams);

            photoDialog.show();
            photoDialog.getWindow().setWindowAnimations(R.style.anim_dialog);//设置动画
        } else {
            // The grant result comes back through onRequestPermissionsResult, which hands it to
            // PermissionRequest.
            PermissionRequest.with(this).requestCode(10).permissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        }
    }

    /**
     * 日期选择器
     */

    public final void showDatePicker() {
        // A new dialog is built on each call. Only the confirm listener changes state, and the
        // change listener is empty.
        datePicker = new DatePickDialog(this);
        datePicker.setYearLimt(2);
        datePicker.setTitle("选择时间");
        datePicker.setType(DateType.TYPE_YMD);
        datePicker.setMessageFormat("yyyy-MM-dd");
        datePicker.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {
            }
        });

        // Formats the chosen date as yyyy-MM-dd. The same string goes to workStartDate, which is
        // submitted, and to the visible label.
        datePicker.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                workStartDate = sdf.format(date);
                startTimeText.setText(sdf.format(date));
            }
        });
        datePicker.show();
    }



    /**
     * -1 means avatar and 0 to 3 mean pictureIds slots. The value is set by onClick just before
     * showPhotoPicker and is read when the image returns.
     */
    public int pendingImageIndex = 0;

    /**
     * Handles two kinds of result. Selection screens return "name" and "id" extras that set a
     * label and its code field by request code. Camera and album returns are processed into a
     * preview and an upload for the slot in pendingImageIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //重置nurseType
        if (requestCode ==6 && resultCode == RESULT_OK) {
            // The returned list replaces the current one only when it is non-null and non-empty.
            // An empty selection leaves the old services in place, and the adapter is refreshed
            // either way.
            Bundle bundle = data.getExtras();
            if (bundle.getSerializable("nurseSelList") != null) {
                ArrayList<NurseServiceBean> nurseSvList = (ArrayList<NurseServiceBean>) bundle.getSerializable("nurseSelList");
                if (nurseSvList.size() > 0) {
                    nurseServices = nurseSvList;
                }
            }
            nurseServiceAdapter.setList(nurseServices);
        }

        // Request codes 0 to 4 each map the extras onto one label and code pair: gender, job type,
        // title, department and hospital.
        if (requestCode == 0 && resultCode == RESULT_OK){
            sexText.setText(data.getExtras().getString("name"));
            sex = data.getExtras().getString("id");
        }

        if (requestCode == 1 && resultCode == RESULT_OK){
            workTypeText.setText(data.getExtras().getString("name"));
            workersType = data.getExtras().getString("id");
        }
        if (requestCode == 2 && resultCode == RESULT_OK){
            positionText.setText(data.getExtras().getString("name"));
            academicTitle = data.getExtras().getString("id");
        }
        if (requestCode == 3 && resultCode == RESULT_OK){
            departmentText.setText(data.getExtras().getString("name"));
            departmentId = data.getExtras().getString("id");
        }
        if (requestCode == 4 && resultCode == RESULT_OK){
            hospitalText.setText(data.getExtras().getString("name"));
            hospitalId = data.getExtras().getString("id");
        }



        // 判断是从相机还是相册选取图片
        if (requestCode == 1989) {// 相机

            // 从相机返回图片
            if (imagePath == null) return;

            // Without a file at imagePath, for example when the camera was cancelled, nothing is
            // previewed or uploaded.
            File f = new File(imagePath);
            if (f.isFile() && f.exists()) {

                // Reads the rotation recorded in the file, decodes a downsampled bitmap bounded by
                // 720 × 1280, rotates it upright and writes it back over the same path. The upload
                // then sends the corrected file, and both bitmaps are recycled afterward.
                int degree = ImageRotateUtil.readDegree(imagePath);
                Bitmap bmp = BitmapUtils.decodeBitmap(imagePath, 720, 1280);
                Bitmap bmpPRE = ImageRotateUtil.rotate(degree, bmp);
                BitmapUtils.saveBitmap(bmpPRE, imagePath);
                bmp.recycle();
                bmpPRE.recycle();

                // Integer preview size. For example, a 1080 px screen gives 1080 * 112 / 720 = 168
                // px per side. Glide crops to that square and shows img_auth_add if loading fails.
                int heightImage = screenWidth * 112 / 720;
                // The avatar case also stores the local path in headUrl and uses uploadHeadPic.
                // Cases 0 to 3 call uploadPhoto with the slot index, which comes back in
                // onUploadSuccess to fill pictureIds.
                switch (pendingImageIndex) {
                    case -1:
                        headUrl = imagePath;
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(headImage);
                        presenter.uploadHeadPic(imagePath);
                        break;
                    case 0:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(idFrontImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;
                    case 1:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(idBackImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;
                    case 2:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(certImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;
                    case 3:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(licenseImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;

                    default:
                        break;
                }
            }

        } else if (requestCode == 1990) {// 相册

            // 从相册选择完成后返回图片的地址
            imagePath = BitmapUtils.getImagePath(data, this);
            // A null path means the selected item could not be resolved to a file. The user gets a
            // toast and nothing changes.
            if (imagePath == null){
                Toast.makeText(this,"选择照片失败",Toast.LENGTH_SHORT).show();
                return;
            }

            File f = new File(imagePath);

            // From here on this mirrors the camera branch: fix rotation, shrink and overwrite,
            // then preview and upload according to pendingImageIndex.
            if (f.isFile()) {

                int degree = ImageRotateUtil.readDegree(imagePath);
                Bitmap bmp = BitmapUtils.decodeBitmap(imagePath, 720, 1280);
                Bitmap bmpPRE = ImageRotateUtil.rotate(degree, bmp);
                BitmapUtils.saveBitmap(bmpPRE, imagePath);
                bmp.recycle();
                bmpPRE.recycle();

                int heightImage = screenWidth * 112 / 720;
                switch (pendingImageIndex) {
                    case -1:
                        headUrl = imagePath;
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(headImage);
                        presenter.uploadHeadPic(imagePath);
                        break;
                    case 0:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(idFrontImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;
                    case 1:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(idBackImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;
                    case 2:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(certImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;
                    case 3:
                        Glide.with(this).load(imagePath).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(licenseImage);
                        presenter.uploadPhoto(imagePath, pendingImageIndex);
                        break;

                    default:
                        break;
                }
            }

        }
        // Called after the local handling so BaseActivity also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards the answer to the code-10 request made in showPhotoPicker to PermissionRequest
     * before the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Receives the titles loaded for workersType. An empty list only shows a toast. Otherwise it
     * opens a picker whose rows are the getIdVal values in list order.
     */
    @Override
    public void showSelectList(ArrayList<SelectDataBean> labelBeanList) {
        if (labelBeanList.size() <= 0) {
            showToast("该职工类型暂无相关职称");
            return;
        }

        // items2 and labelBeanList share indexes, so the selected row index can read the code from
        // labelBeanList.
        List<String> items2 = new ArrayList<>();
        for (int i = 0; i < labelBeanList.size(); i++){
            items2.add(labelBeanList.get(i).getIdVal());
        }

        // Choosing 全部 clears academicTitle, which makes the submit check ask for a title again.
        // Any other row shows its getIdVal and stores its getSysCode.
        OnOptionsSelectListener onOptionsSelectListener = (options1, options2, options3, v) -> {
            if (items2.get(options1).equals("全部")) {
                academicTitle = "";
                positionText.setText("全部");
            } else {
                positionText.setText(labelBeanList.get(options1).getIdVal());
                academicTitle = labelBeanList.get(options1).getSysCode();
            }
        };
        OptionsPickerView positionPicker = new RequestBuilder2(this, onOptionsSelectListener)
                .setSubmitTextColor(Color.parseColor("#01B1AF"))
                .setCancelTextColor(Color.parseColor("#57595C"))
                .build();

        positionPicker.setPicker(items2);
        positionPicker.show();
    }

    /**
     * The presenter reports the slot index it was given by uploadPhoto, so the returned picture id
     * lands in the matching position 0 to 3.
     */
    @Override
    public void onUploadSuccess(String url, String picId, int index) {
        pictureIds.set(index, picId);
    }

    /**
     * Fills the form from the server profile and chooses the mode. Once authenticated, check
     * states "1", "2" and "3" open read-only, with "3" also hiding the edit menu and showing the
     * tips layout. Any other check state leaves the mode unchanged. When not authenticated, the
     * form opens editable with the menu hidden and unclickable.
     */
    @Override
    public void showPersonInfo(JSONPersonAll jsonAll) {
        JSONBean jsonBean = jsonAll.getData();

        if (jsonBean.getInfoJson().getIsAuthenticat().equals("1")){
            switch (jsonBean.getInfoJson().getCheckState()){
                case "1":
                    hideEditControls();
                    break;
                case "2":
                    hideEditControls();
                    break;
                case "3":
                    hideEditControls();
                    editMenu.setVisibility(View.INVISIBLE);
                    tipsLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            editMenu.setVisibility(View.INVISIBLE);
            editMenu.setClickable(false);
            showEditControls();
        }

        // Each picture row is matched on fileType to one of the four slots, giving that slot a
        // preview and a server id. If several rows share a type, the last one wins. Types with no
        // row keep their empty slot and must be uploaded before submitting.
        int arr = jsonBean.getPicTable().size();
        int heightImage = screenWidth * 112 / 720;
        for (int i = 0; i < arr; i++){
            if (fileTypes[0].equals(jsonBean.getPicTable().get(i).getFileType())){
                Glide.with(this).load(jsonBean.getPicTable().get(i).getFileUrl()).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(idFrontImage);
                pictureIds.set(0, jsonBean.getPicTable().get(i).getId());
            }
            if (fileTypes[1].equals(jsonBean.getPicTable().get(i).getFileType())){
                Glide.with(this).load(jsonBean.getPicTable().get(i).getFileUrl()).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(idBackImage);
                pictureIds.set(1, jsonBean.getPicTable().get(i).getId());
            }
            if (fileTypes[2].equals(jsonBean.getPicTable().get(i).getFileType())){
                Glide.with(this).load(jsonBean.getPicTable().get(i).getFileUrl()).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(certImage);
                pictureIds.set(2, jsonBean.getPicTable().get(i).getId());
            }
            if (fileTypes[3].equals(jsonBean.getPicTable().get(i).getFileType())){
                Glide.with(this).load(jsonBean.getPicTable().get(i).getFileUrl()).apply(new RequestOptions().error(R.mipmap.img_auth_add).override(heightImage, heightImage).centerCrop()).into(licenseImage);
                pictureIds.set(3, jsonBean.getPicTable().get(i).getId());
            }
        }




        nameInput.setText(jsonBean.getInfoJson().getMyName());
        idCardInput.setText(jsonBean.getInfoJson().getIdCardNo());
        goodAtInput.setText(jsonBean.getInfoJson().getBeGoodAt());
        remarkInput.setText(jsonBean.getInfoJson().getPersonRemark());
        honorInput.setText(jsonBean.getInfoJson().getPersonHonor());

        // The server values are written into the same fields the submit checks read, so an
        // unchanged, already-complete profile passes validation without re-picking anything.
        workStartDate = jsonBean.getInfoJson().getDocInHosWorkDate();
        startTimeText.setText(jsonBean.getInfoJson().getDocInHosWorkDate());
        // headUrl now holds the server URL, and Glide shows icon_sel_head instead when it cannot
        // load.
        headUrl = jsonBean.getInfoJson().getHeadUrl();
        Glide.with(this).load(jsonBean.getInfoJson().getHeadUrl()).apply(new RequestOptions().error(R.mipmap.icon_sel_head).override(heightImage, heightImage).centerCrop()).into(headImage);
        // The raw server value goes into both sex and the visible label. On submit, sex is derived
        // again from whether the label reads 男.
        sex = jsonBean.getInfoJson().getSex();
        sexText.setText(jsonBean.getInfoJson().getSex());
        // Codes "1" and "2" show 医生 and 护士. Any other code shows 请选择.
        workersType = jsonBean.getInfoJson().getWorkersType();
        if ("1".equals(workersType)){
            workTypeText.setText("医生");
        }else if ("2".equals(workersType)){
            workTypeText.setText("护士");
        }else{
            workTypeText.setText("请选择");
        }
        // The label comes from the server's title name. A null title code replaces it with 请选择.
        academicTitle = jsonBean.getInfoJson().getAcademicTitle();
        positionText.setText(jsonBean.getInfoJson().getAcademicTitleName());
        if (academicTitle == null) {
            positionText.setText("请选择");
        }
        departmentId = jsonBean.getInfoJson().getDepartmentId();
        departmentText.setText(jsonBean.getInfoJson().getDepartmentName());
        hospitalId = jsonBean.getInfoJson().getHospitalId();
        hospitalText.setText(jsonBean.getInfoJson().getHospitalName());

        // Copies each item's id into serviceId, because submission and the selector work with
        // serviceId.
        for (NurseServiceBean ns : jsonBean.getSeriveNur()){
            ns.setServiceId(ns.getId());
        }
        nurseServices = jsonBean.getSeriveNur();
        nurseServiceAdapter.setList(nurseServices);

        // The listener from setListener fires only when the checked state actually changes, so
        // specialty is set here as well.
        if (jsonBean.getInfoJson().getSpecialty().equals("1")) {
            switchButton.setChecked(true);
            specialty = "1";
        } else {
            switchButton.setChecked(false);
            specialty = "0";
        }

        // Title codes 5, 6, 7, 8 and 11 reveal the extra service section views. Other codes leave
        // those views as the layout defines them.
        if (academicTitle != null && (academicTitle.equals("5") || academicTitle.equals("6") ||academicTitle.equals("7") ||academicTitle.equals("8") || academicTitle.equals("11"))) {
            findViewById(R.id.line103).setVisibility(View.VISIBLE);
            findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
            findViewById(R.id.auth_nurse_service).setVisibility(View.VISIBLE);
            findViewById(R.id.myTextView102).setVisibility(View.VISIBLE);
            findViewById(R.id.line101).setVisibility(View.VISIBLE);
            findViewById(R.id.myTextView101).setVisibility(View.VISIBLE);
            findViewById(R.id.myTextView191).setVisibility(View.VISIBLE);
            for (int i = 0; i < jsonBean.getSeriveNur().size(); i++) {
            }
        }
    }


    /**
     * Creates the loading dialog lazily and shows the same instance on every call. dismissDialog
     * hides it only if it was ever created.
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
    public void showToast(String info) {
        ToastUtil.show(this, info, Toast.LENGTH_SHORT);
    }

    /**
     * Marks the result as OK for the screen that started this one, then closes it.
     */
    @Override
    public void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Attaches the switch and service-item listeners. It must run after initView, which creates
     * switchButton and nurseServiceAdapter.
     */
    public final void setListener() {
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchOffText.setVisibility(View.GONE);
                    switchOnText.setVisibility(View.VISIBLE);
                    switchOnText.bringToFront();
                    if (!"1".equals(specialty))
                        specialty = "1";
                } else {
                    switchOffText.setVisibility(View.VISIBLE);
                    switchOnText.setVisibility(View.GONE);
                    switchOffText.bringToFront();
                    if (!"0".equals(specialty))
                        specialty = "0";
                }
            }
        });
        // Tapping a chip's close button removes that service from nurseServices and refreshes the
        // adapter, but only while the form is editable.
        nurseServiceAdapter.setItemClickListener(new ServiceSelectAdapter.ServiceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are ignored, so remove(position) is never called with a
                // negative index.
                if (position < 0) return;
                switch (view.getId()) {
                    case R.id.close_btn:
                        if (submitButton.getVisibility() == View.VISIBLE) {
                            nurseServices.remove(position);
                            nurseServiceAdapter.setList(nurseServices);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Gives the presenter and ToolShareUIKit this activity as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
