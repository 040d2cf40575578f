/*
 * Seeds the fake backend for the me-tab tests and gives them helpers for logging in, reading the
 * store and the app's preferences, granting permissions, making and picking photos, and fetching
 * what the backend serves. The JSON in DATA is loaded again after a reset before every test, so a
 * test may change or delete records freely. The photo helpers run in a set order: photo writes a
 * file, the test opens the album from the app, then pickFromAlbum answers the app's pick request
 * with that file. fetch and isJpeg let a test check the bytes behind a URL the backend stored,
 * such as an uploaded avatar or a QR code.
 */
package com.company.linquan.nurse.me;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * The me tab's tests: two nurses (张护士 13800000001, authenticated, with profile, pictures,
 * services and income; 李护士 13800000002, new, not authenticated), the hospitals, departments,
 * titles and services to choose from, and the app version 1.0.0.
 */
public abstract class MeTestBase extends AppTestBase {

    /**
     * The mobile of the second nurse (personId 1002), who is not authenticated.
     */
    protected static final String NEW_MOBILE = "13800000002";

    /**
     * Each top-level array is a collection that tests query by field, as user does with users and
     * personId. Only nurse 1001 has profits, pictures and services. Her two profits are 96.00
     * settled and 120.00 pending, which the me tab sums to 216.00.
     */
    static final String DATA = """
            {"users": [
              {"personId": "1001", "accountId": "nurse1001", "mobile": "13800000001", "myName": "张护士",
               "clientId": "ca-1001", "openId": "ca-1001", "userSig": "sig-1001", "idType": "2",
               "isAuthenticat": "1", "checkState": "1", "hospitalId": "h01", "hospitalName": "林泉医院",
               "deptWorkstationId": "dw01", "sex": "2", "idCardNo": "110101199003072345", "workersType": "2",
               "academicTitle": "7", "departmentId": "d03", "docInHosWorkDate": "2015-07-01",
               "beGoodAt": "伤口护理", "personRemark": "从事临床护理十年", "personHonor": "优秀护士",
               "specialty": "0", "serviceIds": ["s01", "s03"], "password": "123456",
               "headUrl": "http://127.0.0.1/upload/head-1001.jpg"},
              {"personId": "1002", "accountId": "nurse1002", "mobile": "13800000002", "myName": "李护士",
               "clientId": "ca-1002", "openId": "ca-1002", "userSig": "sig-1002", "idType": "2",
               "isAuthenticat": "0", "checkState": "0", "deptWorkstationId": "dw01", "password": "654321"}],
             "appVersions": [{"appType": "1", "version": "1", "versionNumber": "1.0.0",
               "downUrl": "http://127.0.0.1/nurse.apk", "isForce": "0"}],
             "hospitals": [{"hospitalId": "h01", "hospitalName": "林泉医院"},
               {"hospitalId": "h02", "hospitalName": "市第一人民医院"}],
             "departments": [{"departmentId": "d01", "departmentName": "内科", "hospitalId": "h01"},
               {"departmentId": "d03", "departmentName": "护理部", "hospitalId": "h01"},
               {"departmentId": "d11", "departmentName": "急诊科", "hospitalId": "h02"},
               {"departmentId": "d12", "departmentName": "儿科", "hospitalId": "h02"}],
             "academicTitles": [{"sysCode": "5", "idVal": "护士", "workersType": "2"},
               {"sysCode": "7", "idVal": "主管护师", "workersType": "2"},
               {"sysCode": "t01", "idVal": "主任医师", "workersType": "1"}],
             "serviceTypes": [{"typeId": "nt01", "typeName": "基础护理"}, {"typeId": "nt02", "typeName": "专科护理"}],
             "serviceItems": [{"serviceId": "s01", "serviceName": "静脉采血", "typeId": "nt01"},
               {"serviceId": "s02", "serviceName": "肌肉注射", "typeId": "nt01"},
               {"serviceId": "s03", "serviceName": "伤口换药", "typeId": "nt02"},
               {"serviceId": "s04", "serviceName": "PICC维护", "typeId": "nt02"}],
             "pictures": [{"id": "p1", "fileType": "1", "fileUrl": "", "personId": "1001"},
               {"id": "p2", "fileType": "2", "fileUrl": "", "personId": "1001"},
               {"id": "p3", "fileType": "3", "fileUrl": "", "personId": "1001"},
               {"id": "p4", "fileType": "4", "fileUrl": "", "personId": "1001"}],
             "profits": [
               {"id": "pf1", "doctorId": "1001", "orderId": "o1", "serviceId": "s01", "profitType": "静脉采血",
                "visitName": "赵患者", "tradeAmount": "120.00", "amount": "96.00", "state": "已结算",
                "profitTime": "2026-11-02 11:15:00", "refundAmount": "", "refundTime": ""},
               {"id": "pf2", "doctorId": "1001", "orderId": "o2", "serviceId": "s03", "profitType": "伤口换药",
                "visitName": "钱患者", "tradeAmount": "150.00", "amount": "120.00", "state": "待结算",
                "profitTime": "2026-12-08 15:00:00", "refundAmount": "", "refundTime": ""}]}
            """;

    @Before
    public void loadMeData() {
        // The reset comes first so that records changed or deleted by an earlier test, such as a
        // removed account, do not carry over.
        server.reset();
        server.loadJson(DATA);
    }

    /** Logs in and opens Home's me tab, once it shows the nurse's name. */
    protected void openMeTab(String mobile, String name) {
        // Waiting for the name, not just the tab, ensures the profile has loaded before a test
        // reads or clicks anything.
        logInAs(mobile);
        app.click("我的");
        app.waitUntil("the me tab", () -> app.shows(name));
    }

    protected JSONObject user(String personId) {
        // Looks up the users record by personId; MeTabTest treats a null result as a deleted
        // account.
        return server.store().first("users", "personId", personId);
    }

    protected String pref(String key) {
        // Reads the same nurse_config file the app writes. A missing key gives null, which lets
        // tests tell a removed key from one set to an empty string.
        return app.context().getSharedPreferences("nurse_config", Context.MODE_PRIVATE).getString(key, null);
    }

    protected void waitForToast(String text) {
        // Compares only the latest toast, so a matching toast that was followed by another one
        // does not end the wait.
        app.waitUntil("the toast " + text, () -> text.equals(app.latestToast()));
    }

    protected void grantCameraAndStorage() {
        // Grants both permissions on the application's shadow, so the checks of every activity see
        // them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo in the device's storage: a PNG of one colour. */
    protected File photo(String name, int rgb) throws Exception {
        // TYPE_INT_RGB gives the PNG no alpha channel, and the loops below set every one of the
        // 640×480 pixels to the same rgb value.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        // Written inside the simulated app's own files directory, then handed to the app as a file
        // Uri by pickFromAlbum.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Plays the album's part: after the app opened the album (by the 从相册选择 choice), the user
     * picks this photo.
     */
    protected void pickFromAlbum(File photo) {
        // The result goes to the activity on top, which must be the one that started the album.
        Activity top = app.top();
        // receiveResult matches this intent against those the activity started for a result, so
        // its action, data and type must equal the app's own pick request.
        Intent request = new Intent(Intent.ACTION_PICK);
        request.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result carries RESULT_OK and the photo as a file Uri, as an album would after a
        // choice.
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.settle();
    }

    /** The bytes the backend serves at a URL it handed out. */
    protected static byte[] fetch(String url) throws Exception {
        // getInputStream throws on a connection failure or an error status, so a bad URL fails the
        // test instead of returning empty bytes.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } finally {
            // Disconnects even when reading throws, so no connection is left open.
            connection.disconnect();
        }
    }

    /** Whether the bytes are a JPEG (what the app uploads after compressing a photo). */
    protected static boolean isJpeg(byte[] bytes) {
        // JPEG data starts with FF D8. Masking with 0xFF turns Java's signed bytes into 0..255
        // before comparing, and the length check keeps short or empty input false.
        return bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
    }
}
