/*
 * Shows a bottom sheet that offers navigation to a destination in one of three map apps. It reads
 * the address and coordinates from the launching intent, shows the address in the title, and turns
 * each button into a MapUtil call. If the chosen app is installed, MapUtil opens it on the
 * destination. Otherwise a toast and a confirm dialog appear, and the dialog's positive button
 * opens a download page through an ACTION_VIEW intent. The MedicineView methods are implemented so
 * the class can take the shared loading-dialog, toast and finish callbacks.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import navigation.MapUtil;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.DrugStoreBean;
import com.company.linquan.nurse.bean.DrugTakingBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.home.MedicineView;

public class SelectMapActivity extends Activity implements MedicineView, View.OnClickListener {

    public Dialog dialog;
    /**
     * All three are stored as the strings received from the intent and are passed to MapUtil as
     * they are.
     */
    public String address, latitude, longitude;
    public TextView tencentMapButton, gaodeMapButton, baiduMapButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_map);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // readIntentExtras must run before initHeader, because the title text is built from
        // address.
        readIntentExtras();
        initHeader();
        initMapButtons();
        setupAdditionalViews();
        setupFooter();
    }

    public final void readIntentExtras() {
        address = getIntent().getStringExtra("address");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
    }

    public final void initMapButtons() {
        tencentMapButton = findViewById(R.id.map_tx);
        tencentMapButton.setOnClickListener(this);

        gaodeMapButton = findViewById(R.id.map_gd);
        gaodeMapButton.setOnClickListener(this);

        baiduMapButton = findViewById(R.id.map_bd);
        baiduMapButton.setOnClickListener(this);
    }

    public final void initHeader() {
        RelativeLayout headerLayout = findViewById(R.id.head_layout);
        TextView title = (MyTextView) headerLayout.findViewById(R.id.head_top_title);
        title.setText("导航到" + address);
        title.setTextSize(16);
        title.setTextColor(getResources().getColor(R.color.color_black_0D0D0D));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ImageView img = headerLayout.findViewById(R.id.head_top_image);
        img.setImageDrawable(getResources().getDrawable(R.mipmap.img_close));
        // The close icon ends the sheet through finishActivity, so the caller still receives
        // RESULT_OK.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case first asks MapUtil whether the matching app is installed and only then
        // launches it with the same address and coordinates.
        switch (v.getId()) {
            case R.id.map_tx:
                if (MapUtil.isTencentMapInstalled()) {
                    MapUtil.openTencentMap(this, address, latitude, longitude);
                } else {
                    showToast("您还未安装腾讯地图！");
                    // A null negative listener means "cancel" just closes the dialog, since
                    // AlertDialog buttons dismiss it by default.
                    new AlertDialog.Builder(this)
                            .setMessage("下载腾讯地图？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("下载", (dialog, i) -> openTencentMapDownload(dialog, i))
                            .show();
                }
                break;
            case R.id.map_gd:
                // Same flow as the first button: launch when the app is installed, otherwise show
                // a toast and offer a download dialog.
                if (MapUtil.isGaodeMapInstalled()) {
                    MapUtil.openGaodeMap(this, address, latitude, longitude);
                } else {
                    showToast("您还未安装高德地图！");
                    new AlertDialog.Builder(this)
                            .setMessage("下载高德地图？")
                            .setPositiveButton("下载", (dialog, i) -> openGaodeMapDownload(dialog, i))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                break;
            case R.id.map_bd:
                // Third button, same pattern, using its own install check and download helper.
                if (MapUtil.isBaiduMapInstalled()) {
                    MapUtil.openBaiduMap(this, address, latitude, longitude);
                } else {
                    showToast("您还未安装百度地图！");
                    new AlertDialog.Builder(this)
                            .setMessage("下载百度地图？")
                            .setPositiveButton("下载", (dialog, i) -> openBaiduMapDownload(dialog, i))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    public final void setupAdditionalViews() {
    }


    /**
     * The dialog and index parameters are unused; they exist so the helper fits the dialog's
     * click-listener lambda. ACTION_VIEW with a web URI opens the page in whichever installed app
     * handles the link.
     */
    private void openTencentMapDownload(DialogInterface dialog, int i) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://pr.map.qq.com/j/tmap/download?key=YOUR_TENCENT_MAP_KEY"));
        startActivity(intent);
    }

    /**
     * Same pattern as the other download helpers: only the target page differs.
     */
    private void openGaodeMapDownload(DialogInterface dialog, int i) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/"));
        startActivity(intent);
    }

    private void openBaiduMapDownload(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/"));
        startActivity(intent);
    }

    public final void setupFooter() {
    }

    /**
     * Returns early when the decor view is not yet created and ignores any exception from the
     * input method service.
     */
    public final void hideSoftInput() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showDrugTakingList(ArrayList<DrugTakingBean> list) {

    }

    @Override
    public void reloadList(ArrayList<DrugStoreBean> drugList) {

    }

    /**
     * Creates the loading dialog once on first use and shows the same instance on later calls.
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

    @Override
    public void finishActivity() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideSoftInput();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
