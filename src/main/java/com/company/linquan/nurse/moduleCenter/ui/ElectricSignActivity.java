/*
 * Screen for managing a user's signing certificate and signing through the BJCASDK singleton. Each
 * button goes through the click handler to one SDK operation: download, view, update, PIN reset,
 * stamp drawing, PIN keeping, auto-sign info or stopping. These operations use the clientId and
 * phone read from preferences in initView, and most SDK replies are JSON whose "message" is shown
 * as a toast. Two buttons set scanMode and start a ZXing scan, sometimes after a camera permission
 * request, and onActivityResult routes the scanned text by that mode to an auto-sign authorization
 * or a QR sign call. initView must run before any click, because it sets the server environment
 * and the identifiers those calls use.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CAGetSignAutoBean;
import com.company.linquan.nurse.moduleWork.ui.ScanActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.values.EnvType;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;
import config.PrefKeys;
import app.usercenter.EmptyView;
import com.alibaba.fastjson.JSON;
import androidx.core.content.ContextCompat;
import presenter.SignPresenter;

/**
 * Serves as the EmptyView handed to SignPresenter in initView (loading dialog, toasts, context,
 * finish) and as the one click listener registered on every button there.
 */
public class ElectricSignActivity extends BaseActivity implements EmptyView,View.OnClickListener{

    public SignPresenter presenter;
    public TextView downLoadCert,getCert,refreshCert,resetPwd,getStamp,openSignWithoutPwd,
            cancelSignWithoutPwd,getSignAuto,stopSignAuto,signAutoScan,signScan,setStamp;
    /**
     * Loading dialog behind showDialog and dismissDialog, created on first use and then reused;
     * the confirm, stamp, success and PIN dialogs each use a local variable of the same name, so
     * they never touch this field.
     */
    public Dialog dialog;
    /**
     * Empty until initView reads the stored client id; every SDK call passes it, and only the
     * certificate download checks it for emptiness first.
     */
    public String clientId="";
    /**
     * Base64 stamp image from the last press of the view-stamp button, overwritten on each press.
     */
    public String stampPic;
    /**
     * Set to "1" (authorization scan) or "2" (sign scan) just before startScan and read back in
     * onActivityResult; it keeps its last value, and while it is still the initial empty string a
     * scan result triggers neither branch.
     */
    public String scanMode="";
    /**
     * Read once in initView and used only by the certificate download, which refuses to run when
     * it is empty.
     */
    public String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_eclectic_sign);
        // Header first, then initView, which creates the presenter and wires the buttons, so
        // clicks reach onClick only after both have run.
        initHead();
        initView();
    }

    /**
     * Sets the header title and makes the back image finish this activity without setting a
     * result, unlike finishActivity.
     */
    public final void initHead(){
        RelativeLayout head = findViewById(R.id.head_layout);
        MyTextView topTitle = head.findViewById(R.id.head_top_title);
        topTitle.setText("电子签名");

        ImageView back = head.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElectricSignActivity.this.finish();
            }
        });
    }

    /**
     * Creates the presenter with this activity as its view, loads the stored identifiers, selects
     * the SDK environment and registers this activity as the click listener of each button.
     */
    public final void initView(){
        presenter = new SignPresenter(this);
        // The identifiers are read only here; if the stored values change while this screen is
        // open, the fields keep the old ones.
        clientId = SpUtil.getString(ElectricSignActivity.this, PrefKeys.FILE_NAME,PrefKeys.CLIENT_ID);
        phone = SpUtil.getString(ElectricSignActivity.this, PrefKeys.FILE_NAME,PrefKeys.PHONE);

        // Selects the SDK's public environment before any button can issue an SDK call.
        BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);

        int screenWidth = getResources().getDisplayMetrics().widthPixels; // 屏幕宽（像素，如：480px）

        downLoadCert = (TextView)findViewById(R.id.down_load_cert);
        downLoadCert.setOnClickListener(this);
        getCert = (TextView)findViewById(R.id.get_cert);
        getCert.setOnClickListener(this);
        refreshCert = (TextView)findViewById(R.id.refresh_cert);
        refreshCert.setOnClickListener(this);
        resetPwd = (TextView)findViewById(R.id.reset_pwd);
        resetPwd.setOnClickListener(this);
        setStamp = (TextView)findViewById(R.id.set_stamp);
        setStamp.setOnClickListener(this);
        getStamp = (TextView)findViewById(R.id.get_stamp);
        getStamp.setOnClickListener(this);
        openSignWithoutPwd = (TextView)findViewById(R.id.open_sign_without_pwd);
        openSignWithoutPwd.setOnClickListener(this);
        cancelSignWithoutPwd = (TextView)findViewById(R.id.cancel_sign_without_pwd);
        cancelSignWithoutPwd.setOnClickListener(this);
        getSignAuto = (TextView)findViewById(R.id.get_sign_auto);
        getSignAuto.setOnClickListener(this);
        stopSignAuto = (TextView)findViewById(R.id.stop_sign_auto);
        stopSignAuto.setOnClickListener(this);
        signAutoScan = (TextView)findViewById(R.id.sign_auto_scan);
        signAutoScan.setOnClickListener(this);
        signScan = (TextView)findViewById(R.id.sign_scan);
        signScan.setOnClickListener(this);
    }

    /**
     * Static pass-throughs that let code holding an ElectricSignActivity reach its success dialog,
     * clientId and presenter.
     */
    public static void showSignSuccess(ElectricSignActivity electricSignActivity){
        electricSignActivity.showSignSuccessDialog();
    }

    public static String getClientId(ElectricSignActivity electricSignActivity){
        return electricSignActivity.clientId;
    }

    public static SignPresenter getPresenter(ElectricSignActivity electricSignActivity){
        return electricSignActivity.presenter;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case does nothing.
        switch (v.getId()){
            // 证书下载
            case R.id.down_load_cert:
                // Both identifiers are checked because this is the only call here that needs the
                // phone; the first empty one stops the click with a toast.
                if(TextUtils.isEmpty(clientId)){
                    showToast("clientId为空");
                    return;
                }
                if(TextUtils.isEmpty(phone)){
                    showToast("手机号为空");
                    return;
                }
                try {
                    // The reply is JSON whose "message" is shown as a long toast; a parse failure
                    // shows the exception text instead, and the outer catch does the same for a
                    // JSONException raised while certDown itself runs.
                    BJCASDK.getInstance().certDown(ElectricSignActivity.this, clientId, phone, new YWXListener() {
                        @Override
                        public void callback(String arg0) {
                            JSONObject json;
                            try {
                                json = JSON.parseObject(arg0);
                                String message= json.get("message").toString();
                                Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ElectricSignActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ElectricSignActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
                }
                break;
            // 证书查看
            case R.id.get_cert:
                // Same reply handling as the download, except that parse failures are only
                // printed, so the user sees nothing.
                BJCASDK.getInstance().showCertActivity(ElectricSignActivity.this, clientId, new YWXListener() {
                    @Override
                    public void callback(String arg0) {
                        JSONObject json;
                        try {
                            json = JSON.parseObject(arg0);
                            String message= json.get("message").toString();
                            Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // 证书更新
            case R.id.refresh_cert:
                // Certificate update, with its reply handled like the view call above.
                BJCASDK.getInstance().certUpdate(ElectricSignActivity.this, clientId, new YWXListener() {
                    @Override
                    public void callback(String arg0) {
                        JSONObject json;
                        try {
                            json = JSON.parseObject(arg0);
                            String message= json.get("message").toString();
                            Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // 重置证书密码
            case R.id.reset_pwd:
                // PIN reset, with the same toast-or-print reply handling.
                BJCASDK.getInstance().certResetPin(ElectricSignActivity.this, clientId, new YWXListener() {
                    @Override
                    public void callback(String arg0) {
                        JSONObject json;
                        try {
                            json = JSON.parseObject(arg0);
                            String message= json.get("message").toString();
                            Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // 印章设置
            case R.id.set_stamp:
                // Opens the SDK's stamp drawing; its reply's message is toasted the same way.
                BJCASDK.getInstance().drawStamp(ElectricSignActivity.this, clientId, new YWXListener() {
                    @Override
                    public void callback(String arg0) {
                        JSONObject json;
                        try {
                            json = JSON.parseObject(arg0);
                            String message= json.get("message").toString();
                            Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // 查看印章
            case R.id.get_stamp:
                // getStampPic answers synchronously with a Base64 string, which showStampDialog
                // decodes.
                stampPic = BJCASDK.getInstance().getStampPic(ElectricSignActivity.this);
                // No stamp has been drawn yet: there is no picture to show.
                if (TextUtils.isEmpty(stampPic)) {
                    showToast("请先设置印章");
                    break;
                }
                showStampDialog(stampPic);
                break;
            // 开启免密授权
            case R.id.open_sign_without_pwd:
                // PIN keeping first asks for a day count in a dialog, and the SDK is called from
                // that dialog's positive button.
                showKeepPinDialog();
                break;
            // 关闭免密授权
            case R.id.cancel_sign_without_pwd:
                // clearPin answers synchronously with a boolean, so this case has no JSON
                // callback.
                if(BJCASDK.getInstance().clearPin(ElectricSignActivity.this)){
                    Toast.makeText(ElectricSignActivity.this,"停止自动签名授权成功",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ElectricSignActivity.this,"停止自动签名授权失败",Toast.LENGTH_LONG).show();
                }
                break;
            // 查看签名授权
            case R.id.get_sign_auto:
                BJCASDK.getInstance().signAutoInfo(ElectricSignActivity.this, clientId, new YWXListener() {
                    @Override
                    public void callback(String arg0) {
                        CAGetSignAutoBean bean = null;
                        try {
                            // Parses the whole reply into CAGetSignAutoBean; status "0" opens
                            // GetSignAutoActivity with the sign total, session end time and system
                            // tags as extras, and any other status toasts the bean's message.
                            bean = JSON.parseObject(arg0, CAGetSignAutoBean.class);
                            if(bean.getStatus().equals("0")){
                                Intent intent = new Intent(ElectricSignActivity.this,GetSignAutoActivity.class);
                                intent.putExtra("signAutoNum",bean.getData().getSignTotal());
                                intent.putExtra("signAutoEndTime",bean.getData().getSelfSignSession().getEndTime());
                                intent.putStringArrayListExtra("signAutoSystem",bean.getData().getSelfSignSession().getSysTags());
                                startActivity(intent);
                            }else{
                                Toast.makeText(ElectricSignActivity.this,bean.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // 停止签名授权
            case R.id.stop_sign_auto:
                // Stopping is confirmed in a dialog first, and the SDK call runs only from its
                // positive button.
                showStopSignAutoDialog();
                break;
            // 扫描签授权二维码
            case R.id.sign_auto_scan:
                // The mode must be set before startScan, because the result arrives later in
                // onActivityResult and is routed by this value.
                scanMode = "1";
                startScan();
                break;
            // 扫码签名
            case R.id.sign_scan:
                scanMode = "2";
                startScan();
                break;
        }
    }

    /**
     * Request code for the camera permission; onRequestPermissionsResult matches on it to start
     * the scan once permission is granted.
     */
    private static final int REQUEST_CODE_CAMERA = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Only the first result is checked, since only CAMERA was requested; an empty
                // array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the same scan as startScan, with a beep and ScanActivity as the
                    // capture screen; scanMode was already set by the click.
                    IntentIntegrator integrator = new IntentIntegrator(ElectricSignActivity.this);
                    integrator.setBeepEnabled(true);
                    integrator.setCaptureActivity(ScanActivity.class);
                    integrator.initiateScan();
                } else {
                    Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void startScan(){
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Runtime permissions exist from API 23, so only there is the camera permission checked
        // and, if missing, requested; the scan then starts from onRequestPermissionsResult instead
        // of here.
        if (currentapiVersion > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            } else {
                IntentIntegrator integrator = new IntentIntegrator(ElectricSignActivity.this);
                integrator.setBeepEnabled(true);
                integrator.setCaptureActivity(ScanActivity.class);
                integrator.initiateScan();
            }
        } else {
            // On API 22 and below the permission is granted at install, so the scan starts at
            // once.
            IntentIntegrator integrator = new IntentIntegrator(ElectricSignActivity.this);
            integrator.setBeepEnabled(true);
            integrator.setCaptureActivity(ScanActivity.class);
            integrator.initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not the scanner's, and those
        // results are passed to super at the end.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // A null content means the scan screen was closed without reading a code.
            if (scanResult.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                // 签名授权二维码扫码
                if(scanMode.equals("1")){
                    String result = scanResult.getContents();
                    // 拿到content
                    try {
                        // Expects JSON with a string "content"; for example, content
                        // "x=1&0123456789" splits into "x=1" and "0123456789", and dropping seven
                        // characters from the last part leaves "789". Content with no '&' is used
                        // whole as the last part.
                        JSONObject json = (JSONObject)JSON.parseObject(result);
                        String scanContent = (String)json.get("content");
                        String[] split = scanContent.split("&");
                        // 取最后一段，去掉前7个字符后作为授权内容
                        scanContent = split[split.length-1].substring(7);
                        // The cut text is sent as the authorization content, and the reply's
                        // message is shown as a short toast.
                        BJCASDK.getInstance().signForSignAuto(ElectricSignActivity.this, clientId, scanContent, new YWXListener() {
                            @Override
                            public void callback(String arg0) {
                                JSONObject json;
                                try {
                                    json = JSON.parseObject(arg0);
                                    String message= json.get("message").toString();
                                    Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (RuntimeException e) {
                        // A text that is not JSON with a "content" ending in a long enough last
                        // part is taken to mean the user scanned some other code, so the toast
                        // asks for an authorization QR code.
                        Toast.makeText(ElectricSignActivity.this,"请扫描授权二维码",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                // With mode "2" the raw scanned text goes unchanged to qrDispose, without the JSON
                // parsing of mode "1".
                if(scanMode.equals("2")){
                    BJCASDK.getInstance().qrDispose(ElectricSignActivity.this, clientId, scanResult.getContents(), new YWXListener() {
                        @Override
                        public void callback(String arg0) {
                            JSONObject json;
                            try {
                                json = JSON.parseObject(arg0);
                                // Status "0" shows the success dialog; any other status toasts the
                                // reply's message.
                                Object status= json.get("status");
                                if(status.equals("0")){
                                    showSignSuccessDialog();
                                }else{
                                    String message= json.get("message").toString();
                                    Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 停止签名授权二次确认弹框
     */
    public final void showStopSignAutoDialog(){
        // Local dialog, separate from the loading-dialog field of the same name; the listeners
        // below dismiss this one.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_confirm,
                null);
        TextView positiveBtn = (TextView) view.findViewById(R.id.positiveButton);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the stop request with an empty third argument; on status "0" the presenter
                // is asked to refresh and no toast is shown, and otherwise the reply's message is
                // toasted.
                BJCASDK.getInstance().stopSignAuto(ElectricSignActivity.this, clientId, "",new YWXListener() {
                    @Override
                    public void callback(String arg0) {
                        JSONObject json;
                        try {
                            json = JSON.parseObject(arg0);
                            String message= json.get("message").toString();
                            String status = json.get("status").toString();
                            if(status.equals("0")){
                                presenter.refresh();
                            }else{
                                Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        TextView negativeBtn = (TextView)view.findViewById(R.id.negativeButton);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Touching outside does not close it, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window windowDown = dialog.getWindow();
        windowDown.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = windowDown.getAttributes();
        // Width is 85% of the screen width, truncated; for example, a 1079 px screen gives 917.15,
        // so 917 px.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        windowDown.setAttributes(layoutParams);
        dialog.show();
        // The animation style is set on the dialog's window after show.
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }
    /**
     * 展示印章图片
     * @param picString Base64编码的印章图片
     */
    public final void showStampDialog(String picString){
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_stamp,
                null);
        ImageView stamp = view.findViewById(R.id.stamp);
        // The decoded bytes go to BitmapFactory, which returns null for bytes that are not an
        // image, and that leaves the image view empty.
        byte[] decode = Base64.decode(picString, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        stamp.setImageBitmap(bmp);
        ImageView close = view.findViewById(R.id.close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window windowDown = dialog.getWindow();
        windowDown.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = windowDown.getAttributes();
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        windowDown.setAttributes(layoutParams);
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * 扫码签名成功
     */
    public final void showSignSuccessDialog(){
        // Shown after a status "0" sign-scan reply and through showSignSuccess; its only button
        // closes it.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_sign_success,
                null);
        LinearLayout confirm = view.findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window windowDown = dialog.getWindow();
        windowDown.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = windowDown.getAttributes();
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        windowDown.setAttributes(layoutParams);
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * 弹出自动免密签名
     */
    public final void showKeepPinDialog(){
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_without_pwd,
                null);
        // Declared final so the positive button's listener can read the entered day count.
        final EditText keepDay = view.findViewById(R.id.keep_day);
        TextView positiveBtn = (TextView) view.findViewById(R.id.positiveButton);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so after an empty entry the user
                // sees a toast and must reopen the dialog.
                dialog.dismiss();
                String s = String.valueOf(keepDay.getText());
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入免密天数");
                    return;
                }
                // The entered text is parsed as an int day count for keepPin, and the reply's
                // message is toasted.
                BJCASDK.getInstance().keepPin(ElectricSignActivity.this, clientId, Integer.parseInt(s), new YWXListener() {
                    @Override
                    public void callback(String arg0) {
                        JSONObject json;
                        try {
                            json = JSON.parseObject(arg0);
                            String message= json.get("message").toString();
                            Toast.makeText(ElectricSignActivity.this,message,Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        TextView negativeBtn = (TextView)view.findViewById(R.id.negativeButton);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window windowDown = dialog.getWindow();
        windowDown.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = windowDown.getAttributes();
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        windowDown.setAttributes(layoutParams);
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    public Context getContext() {
        // Returns this activity as the context that EmptyView requires.
        return ElectricSignActivity.this;
    }

    @Override
    public void finishActivity() {
        // An empty intent with RESULT_OK reports success to any activity that started this one for
        // a result, then the screen closes.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDialog() {
        // Created lazily on the first call and reused, so repeated calls show the same loading
        // dialog.
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        // A call before any showDialog does nothing.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String str) {
        // Short toast through ToastUtil, used by the local input checks and through the EmptyView
        // interface.
        ToastUtil.show(this,str,Toast.LENGTH_SHORT);
    }

}
