/*
 * On create, the screen builds its header, wires three rows to onClick and shows the installed
 * version. onResume then fills the name and avatar from SpUtil preferences each time the screen
 * comes to the front. The avatar row runs a permission check, then a camera-or-album dialog. The
 * chosen file comes back in onActivityResult and goes, with a cache path, to
 * UserProfilePresenter's uploadHeadPicture. photoPath carries the camera file from takePhoto to
 * onActivityResult, and the MessageView callbacks turn the presenter's replies into toasts and the
 * loading dialog.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;

import java.io.File;

import app.user.UserProfilePresenter;
import app.usercenter.MessageView;
import config.PrefKeys;
import nurse.view.BitmapUtils;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;
import permission.PermissionRequest;

/**
 * 账号设置: the avatar (camera or album, uploaded through UserProfilePresenter), the version
 * check, and the way to log out or delete the account (LogOffActivity). The me tab opens it from
 * the avatar and from its settings row.
 */
public class AccountActivity extends BaseActivity implements MessageView, View.OnClickListener {

    public Dialog loadingDialog;
    public UserProfilePresenter presenter;
    public RoundImageView headImage;
    public MyTextView nameText;
    public MyTextView versionText;
    /** The camera's photo file, set when the camera opens. */
    public String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_account);
        initHead();
        initView();
    }

    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView titleText = headLayout.findViewById(R.id.head_top_title);
        titleText.setText("账号设置");
        ImageView backImage = headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initView() {
        presenter = new UserProfilePresenter(this);
        headImage = findViewById(R.id.account_head);
        headImage.setDrawCircle();
        nameText = findViewById(R.id.account_name);
        versionText = findViewById(R.id.account_version);
        findViewById(R.id.account_head_layout).setOnClickListener(this);
        findViewById(R.id.account_version_layout).setOnClickListener(this);
        findViewById(R.id.account_log_off_layout).setOnClickListener(this);
        // A NameNotFoundException for the app's own package leaves the version text empty instead
        // of failing the screen.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText("当前版本 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name and avatar the me tab stored last.
        nameText.setText(SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.USER_NAME));
        // Reloaded on every resume, so a name or avatar stored while this screen was in the
        // background shows on return.
        showHead(SpUtil.getString(this, PrefKeys.PREFS_NAME, PrefKeys.HEAD_URL));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_head_layout:
                showPhotoPicker();
                break;
            case R.id.account_version_layout:
                presenter.checkAppVersion();
                break;
            case R.id.account_log_off_layout:
                startActivity(new Intent(this, LogOffActivity.class));
                break;
            default:
                break;
        }
    }

    /** Camera or album; asks for the camera and storage permissions first when they are missing. */
    public final void showPhotoPicker() {
        // Both permissions must already be granted. If either is missing, the request is made and
        // this call returns without showing the dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).requestCode(10).permissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
            return;
        }
        final Dialog photoDialog = new Dialog(this, R.style.custom_dialog);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_item_camera_select, null);
        content.findViewById(R.id.dialog_item_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // Kept in the field because onActivityResult reads the camera file from here, not
                // from the result intent; each new camera start overwrites it.
                photoPath = BitmapUtils.takePhoto(AccountActivity.this);
            }
        });
        content.findViewById(R.id.dialog_item_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                // The album's choice comes back through the returned intent, so nothing is stored
                // here.
                BitmapUtils.openAlbum(AccountActivity.this);
            }
        });
        photoDialog.setContentView(content);
        // A tap outside closes the picker without choosing.
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.getWindow().setGravity(Gravity.CENTER);
        photoDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionRequest gets the grant results first, before the default handling.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // path stays null for any other request code and for a result other than RESULT_OK.
        String path = null;
        // 1989 takes the file saved in photoPath; 1990 resolves the path from the returned intent
        // with getImagePath.
        if (requestCode == 1989 && resultCode == RESULT_OK) {
            path = photoPath;
        } else if (requestCode == 1990 && resultCode == RESULT_OK) {
            path = BitmapUtils.getImagePath(data, this);
        }
        if (requestCode == 1989 || requestCode == 1990) {
            // Example: backing out of the camera gives RESULT_CANCELED, so path is null and the
            // method returns silently. RESULT_OK with a path that is not an existing file shows
            // the failure toast instead.
            if (path == null || !new File(path).isFile()) {
                if (resultCode == RESULT_OK) {
                    showToast("选择照片失败");
                }
                return;
            }
            // The picture shows once the server has taken it (updateHead).
            String compressPath = new File(getCacheDir(), "head_compress.jpg").getAbsolutePath();
            presenter.uploadHeadPicture(path, compressPath, path);
        }
    }

    /** Shows the new avatar (the picture chosen) once the server has taken it. */
    public void updateHead(String headUrl) {
        showHead(headUrl);
    }

    public final void showHead(String headUrl) {
        // A failed load shows icon_sel_head; a loaded picture is center-cropped to fill the round
        // view.
        Glide.with(this).load(headUrl)
                .apply(new RequestOptions().error(R.mipmap.icon_sel_head).centerCrop())
                .into(headImage);
    }

    @Override
    public void showMessage(String msg) {
        // MessageView messages use the same short toast as showToast.
        showToast(msg);
    }

    @Override
    public void finishLoading() {
        // Ending a load only closes the loading dialog; it does not refresh the screen.
        dismissDialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // Created once and reused across loads.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Guarded so that a dismiss before any showDialog does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
