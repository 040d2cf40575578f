/*
 * Runs a full-screen barcode scan with the ZXing embedded library's DecoratedBarcodeView, while
 * CaptureManager handles decoding and the scan settings from the launching intent. The activity's
 * lifecycle, key and permission callbacks are forwarded to the capture manager or the barcode
 * view. A button toggles the camera torch, and the torch listener keeps torchOn and the button
 * image in step.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.company.linquan.nurse.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 二维码扫码--类
 */
public class ScanActivity extends AppCompatActivity {
    public DecoratedBarcodeView barcodeView;
    public CaptureManager captureManager;
    public ImageButton flashButton;
    /**
     * Mirrors the torch state reported by the barcode view's listener; it starts false with the
     * torch off.
     */
    public boolean torchOn = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         barcodeView = initBarcodeView();
        // Looked up after initBarcodeView has set the layout, because the button lives in that
        // layout.
        flashButton = findViewById(R.id.button_led);
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener(){

            @Override
            public void onTorchOff() {
                flashButton.setBackground(getResources().getDrawable(R.mipmap.img_light_open));
                torchOn = false;
            }

            @Override
            public void onTorchOn() {
                flashButton.setBackground(getResources().getDrawable(R.mipmap.img_light_close));
                torchOn = true;
            }
        });
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the listener callbacks change torchOn; a click just picks between setTorchOff() and
                // setTorchOn().
                if (torchOn) {
                    barcodeView.setTorchOff();
                } else {
                    barcodeView.setTorchOn();
                }
            }
        });
        captureManager = new CaptureManager(this, barcodeView);
        // Applies the scan options from the launching intent and any saved state before decode()
        // starts scanning.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }
    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    public DecoratedBarcodeView initBarcodeView() {
        setContentView(R.layout.activity_scan);
        return (DecoratedBarcodeView)findViewById(R.id.dbv);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
        // Turns the torch off whenever the activity leaves the foreground; the listener then
        // resets torchOn and the button image.
        barcodeView.setTorchOff();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that the barcode view handles are consumed there, and any other key falls back to
        // the default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Lets the capture manager react to the answer to its camera permission request.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
