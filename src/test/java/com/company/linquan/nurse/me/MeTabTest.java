/*
 * Drives the me tab of the nurse with personId 1001 through the simulated app and checks each
 * outcome in four places: the screen, the toasts, the shared preferences and the backend store
 * that MeTestBase seeds. Every test starts with openMeTab, so the tab is showing before any click.
 * Tests that change the store, such as the version bump or the account deletion, rely on the
 * base's @Before reload so the next test is not affected. Clicks name either a view id or a
 * visible text. Asynchronous results are awaited with waitUntil before they are asserted.
 */
package com.company.linquan.nurse.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.company.linquan.nurse.moduleCenter.ui.AccountActivity;
import com.company.linquan.nurse.moduleCenter.ui.FeedbackActivity;
import com.company.linquan.nurse.moduleCenter.ui.LogOffActivity;
import com.company.linquan.nurse.moduleCenter.ui.MeActivity;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleLogin.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The me tab and the screens it opens: profile and income, the account screen (avatar, version
 * check), the business card, feedback, the store link, logging out and deleting the account.
 */
public class MeTabTest extends MeTestBase {

    /**
     * Reads the visible text of the view with this id name; the cast fails with a
     * ClassCastException if that view is not a TextView.
     */
    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    @Test
    public void meTabShowsTheProfileAndTheIncome() {
        openMeTab(MOBILE, "张护士");
        assertEquals("已实名认证", text("user_center_auth"));
        // The seeded profits give this nurse 96.00 settled and 120.00 pending, so the total waited
        // for is 96.00 + 120.00 = 216.00. The settled and balance fields below match those two
        // rows' amounts.
        app.waitUntil("the income", () -> "216.00".equals(text("user_center_profit_txt")));
        assertEquals("96.00", text("user_center_settled_txt"));
        assertEquals("120.00", text("user_center_balance_txt"));
    }

    @Test
    public void avatarAndSettingsOpenTheAccountScreen() {
        openMeTab(MOBILE, "张护士");
        app.click("user_center_image");
        assertTrue(app.top() instanceof AccountActivity);
        assertEquals("张护士", text("account_name"));
        // The header's back image returns to Home, so the test can then check that the 设置 entry
        // also reaches the account screen.
        app.click("head_top_image");
        assertTrue(app.top() instanceof HomeActivity);
        app.click("设置");
        assertTrue(app.top() instanceof AccountActivity);
        assertTrue(app.shows("当前版本 1.0.0"));
    }

    @Test
    public void aNewAvatarIsCompressedAndUploaded() throws Exception {
        // A 640×480 PNG of one colour; the test tells the upload apart from the seeded avatar only
        // by its new URL and its format.
        File photo = photo("head.png", 0x3366CC);
        openMeTab(MOBILE, "张护士");
        grantCameraAndStorage();
        app.click("设置");
        app.click("头像");
        app.click("从相册选择");
        pickFromAlbum(photo);
        // The seeded headUrl ends with /head-1001.jpg, so the wait ends as soon as the backend
        // stores a different URL.
        app.waitUntil("the upload", () -> !user("1001").getString("headUrl").endsWith("/head-1001.jpg"));
        // The picked file is a PNG, so JPEG bytes at the new URL show the app re-encoded the photo
        // before uploading.
        assertTrue(isJpeg(fetch(user("1001").getString("headUrl"))));
        waitForToast("头像更新成功");
    }

    @Test
    public void versionCheckSaysWhenTheAppIsUpToDateAndOffersANewerOne() {
        openMeTab(MOBILE, "张护士");
        app.click("设置");
        app.click("检查更新");
        waitForToast("当前版本已经是最新版本");
        // Raising the stored record to version 2 and 1.1.0 makes the next check find a newer
        // release, which opens the update dialog instead of the up-to-date toast.
        server.store().first("appVersions", "appType", "1").put("version", "2");
        server.store().first("appVersions", "appType", "1").put("versionNumber", "1.1.0");
        app.click("检查更新");
        app.waitUntil("the update dialog", () -> app.shows("发现新版本"));
        assertTrue(app.shows("以后再说"));
    }

    @Test
    public void businessCardShowsTheProfileAndItsQrCode() throws Exception {
        openMeTab(MOBILE, "张护士");
        app.click("我的名片");
        assertTrue(app.top() instanceof MeActivity);
        app.waitUntil("the card", () -> app.shows("护理部 主管护师 林泉医院"));
        assertEquals("张护士", text("me_name"));
        byte[] png = fetch(user("1001").getString("codeUrl"));
        // 0x89 followed by 'P' begins the PNG signature, so the QR code URL serves a PNG image.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
    }

    @Test
    public void feedbackNeedsAText() {
        openMeTab(MOBILE, "张护士");
        app.click("意见反馈");
        assertTrue(app.top() instanceof FeedbackActivity);
        app.click("提交");
        assertEquals("请输入您的意见或建议", app.latestToast());
        app.type("feedback_content", "希望增加夜间排班提醒");
        app.click("提交");
        assertEquals("感谢您的反馈", app.latestToast());
        assertTrue(app.top() instanceof HomeActivity);
    }

    @Test
    public void storeLinkOpensTheAppsOwnStorePage() {
        openMeTab(MOBILE, "张护士");
        // Robolectric queues every started activity. Draining the queue here means the next intent
        // read is the one the store link starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the screens started so far
        }
        app.click("去应用市场评分");
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.company.linquan.nurse", market.getDataString());
    }

    @Test
    public void loggingOutClearsTheLoginAndOpensTheLoginScreen() {
        openMeTab(MOBILE, "张护士");
        app.click("设置");
        app.click("退出登录与注销账号");
        assertTrue(app.top() instanceof LogOffActivity);
        app.click("退出登录");
        assertTrue(app.top() instanceof LoginActivity);
        // Both keys are expected as empty strings rather than removed, because pref returns null
        // for a missing key and these asserts would then fail.
        assertEquals("", pref("personId"));
        assertEquals("", pref("token"));
        app.back();
        // Backing out of the login screen leaves no activity, so logging out finished every screen
        // of the old session.
        assertNull("no screen of the old login is left", app.top());
        // Logging out only clears the local login; the account stays in the store.
        assertNotNull(user("1001"));
    }

    @Test
    public void deletingTheAccountWithItsPasswordRemovesIt() {
        openMeTab(MOBILE, "张护士");
        app.click("设置");
        app.click("退出登录与注销账号");
        app.click("注销账号");
        app.type("log_off_password", "123456");
        app.click("确定");
        waitForToast("账号已注销");
        assertTrue(app.top() instanceof LoginActivity);
        // 123456 is the seeded password, so the account is removed from the store and the local
        // login is cleared.
        assertNull(user("1001"));
        assertEquals("", pref("personId"));
        app.type("login_mobile", MOBILE);
        app.click("获取验证码");
        // Logging in again with a fresh SMS code is refused, because the number is no longer
        // registered.
        app.type("login_code", server.lastSmsCode(MOBILE));
        app.click("登录");
        app.waitUntil("the refusal", () -> "该手机号未注册".equals(app.latestToast()));
    }

    @Test
    public void deletingTheAccountWithAWrongPasswordIsRefusedAndCancelCloses() {
        openMeTab(MOBILE, "张护士");
        app.click("设置");
        app.click("退出登录与注销账号");
        app.click("注销账号");
        // 000000 differs from the seeded 123456, so the backend refuses and nothing changes,
        // either locally or in the store.
        app.type("log_off_password", "000000");
        app.click("确定");
        waitForToast("密码错误");
        assertTrue(app.top() instanceof LogOffActivity);
        assertNotNull(user("1001"));
        assertEquals("1001", pref("personId"));
        app.type("log_off_password", "");
        app.click("确定");
        waitForToast("请输入密码");
        // After the empty-password toast the password dialog stays open; only 取消 closes it, and
        // the account still exists afterwards.
        assertFalse(app.dialogs().isEmpty());
        app.click("取消");
        assertTrue(app.dialogs().isEmpty());
        assertNotNull(user("1001"));
    }
}
