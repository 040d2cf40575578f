package com.company.linquan.nurse.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.company.linquan.nurse.moduleSplash.SplashActivity;
import com.netease.nim.uikit.visitinfo.AppStatusManager;

/**
 * The app's screens. A screen that opens in a process that never went through the splash (the
 * system restarted the app on it) sends the user back to the splash.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(this instanceof SplashActivity) && AppStatusManager.getInstance().getAppStatus() != 1) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
