/*
 * Drives the e-signature screen through the test harness. Each test logs in, opens the me tab and
 * then the signing screen, and most tests download a certificate first, because viewing, PIN reset
 * and scanning all refuse with the same toast until one exists. Results are judged by the latest
 * toast, the open dialogs and the top activity. A scan is simulated by granting camera permission,
 * adding a back camera, opening ScanActivity and finishing it with the result intent
 * CaptureManager would build, so the signing screen receives the code as it would from a real
 * scan.
 */
package com.company.linquan.nurse.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.linquan.nurse.moduleCenter.ui.ElectricSignActivity;
import com.company.linquan.nurse.moduleCenter.ui.GetSignAutoActivity;
import com.company.linquan.nurse.moduleWork.ui.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import host.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The e-signature screen, opened from the me tab: the certificate (download, view, update, PIN
 * reset), the stamp, password-free signing, the auto-sign authorisation and the two scans.
 */
public class ElectricSignTest extends AppTestBase {

    /** An authorisation code as a signing system shows it: JSON whose content ends in its system tag. */
    private static final String AUTH_CODE = "{\"content\":\"https://ca.example.cn/auth?op=signAuto&sysTag=HIS01\"}";

    /**
     * Before each test, user 1001 in the server store gets idType and checkState of "1", the
     * values every signing test runs with.
     */
    @Before
    public void aDoctorWhoMaySign() {
        server.store().first("users", "personId", "1001").put("idType", "1");
        server.store().first("users", "personId", "1001").put("checkState", "1");
    }

    private void openSigning() {
        logIn();
        app.click("我的");
        // The profile may show either label first, so either one counts as loaded; the short pass
        // lets the tab settle before the tap.
        app.waitUntil("the profile", () -> app.shows("已认证") || app.shows("电子签名"));
        app.pass(500);
        app.click("电子签名");
        assertTrue(app.screen(), app.top() instanceof ElectricSignActivity);
    }

    private void downloadCertificate() {
        app.click("证书下载");
        assertEquals("证书下载成功", app.latestToast());
    }

    /** Taps the scan row and lets the scanner read the code (the camera's answer, as CaptureManager hands it back). */
    private void scan(String row, String code) {
        // The scanner needs camera permission and at least one camera. A back camera is registered
        // only when none is reported, so repeated scans in one test don't add a second one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (Camera.getNumberOfCameras() == 0) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, back);
        }
        app.click(row);
        assertTrue(app.screen(), app.top() instanceof ScanActivity);
        app.pass(300);
        // The scanner must still be on top with no dialog open, so the code is handed to a live
        // scanner and not delivered past a dialog.
        assertTrue(app.screen(), app.top() instanceof ScanActivity && app.dialogs().isEmpty());
        Activity scanner = app.top();
        // CaptureManager builds the result intent from a QR BarcodeResult, so the signing screen
        // parses it exactly as a real scan; finish followed by settle delivers it as the activity
        // result.
        scanner.setResult(Activity.RESULT_OK,
                CaptureManager.resultIntent(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null), null));
        scanner.finish();
        app.settle();
        assertTrue(app.top() instanceof ElectricSignActivity);
    }

    @Test
    public void downloadingTheCertificateLetsItBeViewed() {
        openSigning();
        app.click("证书查看");
        assertEquals("证书不存在，请先下载证书", app.latestToast());
        downloadCertificate();
        app.click("证书查看");
        // The view toast names the holder by MOBILE, the logged-in account's number, followed by
        // an expiry.
        assertTrue(app.latestToast(), app.latestToast().startsWith("证书持有人" + MOBILE + "，有效期至"));
    }

    @Test
    public void theCertificateIsUpdated() {
        openSigning();
        downloadCertificate();
        app.click("证书更新");
        assertTrue(app.latestToast(), app.latestToast().startsWith("证书更新成功"));
    }

    @Test
    public void thePinIsReset() {
        openSigning();
        app.click("重置证书密码");
        assertEquals("证书不存在，请先下载证书", app.latestToast());
        downloadCertificate();
        app.click("重置证书密码");
        assertEquals("证书密码重置成功", app.latestToast());
    }

    @Test
    public void aDrawnStampCanBeViewed() {
        openSigning();
        downloadCertificate();
        app.click("查看印章");
        assertEquals("请先设置印章", app.latestToast());
        app.click("印章设置");
        assertEquals("印章设置成功", app.latestToast());
        app.click("查看印章");
        assertTrue(app.shows("我的印章"));
        ImageView stamp = (ImageView) app.view("stamp");
        assertNotNull(((BitmapDrawable) stamp.getDrawable()).getBitmap());
        app.click("close_btn");
        assertEquals(0, app.dialogs().size());
    }

    @Test
    public void passwordFreeSigningIsTurnedOnAndOff() {
        openSigning();
        downloadCertificate();
        app.click("开启免密授权");
        // keep_day is the days field of the dialog, and the 7 typed here comes back in the toast.
        app.type("keep_day", "7");
        app.click("确定");
        assertEquals("已开启7天免密签名", app.latestToast());
        app.click("关闭免密授权");
        assertEquals("停止自动签名授权成功", app.latestToast());
    }

    @Test
    public void passwordFreeSigningNeedsItsDays() {
        openSigning();
        downloadCertificate();
        app.click("开启免密授权");
        app.click("确定");
        assertEquals("请输入免密天数", app.latestToast());
        app.click("开启免密授权");
        // Zero is refused just as an empty field is, so the days must be positive.
        app.type("keep_day", "0");
        app.click("确定");
        assertEquals("免密天数需大于0", app.latestToast());
    }

    @Test
    public void scanningAnAuthorisationCodeStartsAutoSigning() {
        openSigning();
        downloadCertificate();
        scan("扫描授权二维码", AUTH_CODE);
        assertEquals("自动签名授权成功", app.latestToast());
    }

    @Test
    public void theAutoSignAuthorisationIsShown() {
        openSigning();
        downloadCertificate();
        app.click("查看签名授权");
        assertEquals("未开启自动签名授权", app.latestToast());
        scan("扫描授权二维码", AUTH_CODE);
        app.click("查看签名授权");
        assertTrue(app.top() instanceof GetSignAutoActivity);
        // A fresh authorisation shows zero signs used. Its system shows HIS01, the sysTag at the
        // end of AUTH_CODE's content, and its end time begins with a yyyy-MM-dd date.
        assertEquals("0", ((TextView) app.view("sign_auto_num")).getText().toString());
        assertEquals("HIS01", ((TextView) app.view("sign_auto_system")).getText().toString());
        assertTrue(((TextView) app.view("sign_auto_end_time")).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} .*"));
    }

    @Test
    public void autoSigningIsStopped() {
        openSigning();
        downloadCertificate();
        scan("扫描授权二维码", AUTH_CODE);
        app.click("停止签名授权");
        app.click("确定");
        assertEquals("自动签名授权已停止", app.latestToast());
        app.click("查看签名授权");
        assertEquals("未开启自动签名授权", app.latestToast());
    }

    @Test
    public void scanningASigningCodeSigns() {
        openSigning();
        downloadCertificate();
        scan("扫码签名", "SIGN-20261216-0001");
        assertTrue(app.shows("签名成功"));
        app.click("我知道了");
        assertEquals(0, app.dialogs().size());
    }

    @Test
    public void wrongCodesAndAMissingCertificateAreRefused() {
        openSigning();
        // With no certificate, the signing code is refused by the certificate check before its
        // content matters.
        scan("扫码签名", "SIGN-20261216-0001");
        assertEquals("证书不存在，请先下载证书", app.latestToast());
        downloadCertificate();
        // Neither a bare URL nor JSON without a content field is accepted as an authorisation
        // code.
        scan("扫描授权二维码", "https://example.cn/not-an-authorisation");
        assertEquals("请扫描授权二维码", app.latestToast());
        scan("扫描授权二维码", "{\"title\":\"会议签到\"}");
        assertEquals("请扫描授权二维码", app.latestToast());
    }
}
