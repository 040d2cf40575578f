/*
 * Runs the app from launch through the host. The tests cover the privacy dialog's accept and
 * decline, the agreement link's web page, the SMS code countdown and mobile checks, login with a
 * right and a wrong code, automatic login on a later start from stored data, the update dialog and
 * Home's tabs, including after a rebuild. The consent flag and login identifiers are read straight
 * from the nurse_config preferences the app writes.
 */
package com.company.linquan.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.company.linquan.nurse.base.MyBaseApplication;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.moduleHome.HomeActivity;
import com.company.linquan.nurse.moduleLogin.LoginActivity;
import com.company.linquan.nurse.moduleSplash.SplashActivity;
import com.company.linquan.nurse.moduleWeb.WebActivity;

import host.AppTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The start: privacy consent, the agreement pages, SMS login, auto-login on a later start, the
 * version check and Home's tabs.
 */
public class StartTest extends AppTestBase {

    /**
     * Returns the stored string, or null when the key is absent; agree, accountId and personId are
     * read through it.
     */
    private String pref(String key) {
        return app.context().getSharedPreferences("nurse_config", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void agreeingStoresTheFlagAndOpensLogin() {
        app.launch();
        assertTrue(app.screen(), app.shows("用户协议与隐私政策"));
        app.click("同意");
        // Advances the clock so the splash can move on to login.
        app.pass(600);
        assertEquals("yes", pref("agree"));
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void decliningClosesTheAppWithoutTheFlag() {
        Activity splash = app.launch();
        app.click("不同意");
        // Declining finishes the splash, leaves no activity open and stores no flag.
        assertTrue(splash.isFinishing());
        assertNull(app.top());
        assertNull(pref("agree"));
    }

    @Test
    public void agreementLinkOpensThePageWithItsTitle() {
        app.launch();
        app.click("《隐私政策》");
        assertTrue(app.top() instanceof WebActivity);
        assertEquals("隐私政策", ((TextView) app.view("head_top_title")).getText().toString());
        String url = Shadows.shadowOf((android.webkit.WebView) app.view("web_view")).getLastLoadedUrl();
        // The page is the server's agreement file under its base URL.
        assertEquals(server.baseUrl() + "agreement/FYHSagreement3.html", url);
    }

    @Test
    public void sendingTheCodeStartsTheCountdown() {
        app.launch();
        app.click("同意");
        app.pass(600);
        app.type("login_mobile", MOBILE);
        app.click("获取验证码");
        // While counting down, the button's text ends in seconds.
        app.waitUntil("the countdown", () -> ((TextView) app.view("login_get_code")).getText().toString().endsWith("s"));
        assertEquals("验证码已发送", app.latestToast());
        assertFalse(app.view("login_get_code").isEnabled());
        // After 61 seconds the countdown has ended and the button offers a resend.
        app.pass(61000);
        assertEquals("重新获取", ((TextView) app.view("login_get_code")).getText().toString());
    }

    @Test
    public void emptyOrMalformedMobileIsRefused() {
        app.launch();
        app.click("同意");
        app.pass(600);
        app.click("获取验证码");
        assertEquals("请输入手机号", app.latestToast());
        // A seven-digit number passes the local empty check but the server rejects it, and the
        // button stays enabled.
        app.type("login_mobile", "1380000");
        app.click("获取验证码");
        app.waitUntil("the server's answer", () -> "请输入正确的手机号".equals(app.latestToast()));
        assertTrue(app.view("login_get_code").isEnabled());
    }

    @Test
    public void loginWithTheRightCodeLandsOnHome() {
        logIn();
        assertTrue(app.top() instanceof HomeActivity);
        assertEquals("nurse1001", pref("accountId"));
        assertEquals("1001", pref("personId"));
        // Login answered OK, so the splash and the login screen are gone.
        app.back();
        // Back from Home leaves no activity, because the earlier screens are already finished.
        assertNull(app.top());
    }

    @Test
    public void loginWithAWrongCodeShowsTheServersMessage() {
        app.launch();
        app.click("同意");
        app.pass(600);
        app.type("login_mobile", MOBILE);
        app.click("获取验证码");
        app.waitUntil("the code", () -> server.lastSmsCode(MOBILE) != null);
        // Picks a code certain to differ from the one sent: 111111 if the sent code is 000000, and
        // 000000 otherwise.
        String wrong = server.lastSmsCode(MOBILE).equals("000000") ? "111111" : "000000";
        app.type("login_code", wrong);
        app.click("登录");
        app.waitUntil("the server's answer", () -> "验证码错误".equals(app.latestToast()));
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void aLaterStartLogsInAgainAndLandsOnHome() {
        logIn();
        app.back();
        // The process is gone; the app starts again with what it stored.
        UserInfoBean.getInstance().setAccountID(null);
        // Clearing the in-memory session, building a new host and rerunning the application's
        // onCreate leave only what was stored on disk.
        UserInfoBean.getInstance().setToken(null);
        app = new host.AppHost();
        ((MyBaseApplication) app.context()).onCreate();
        app.launch();
        // Home is reached without the consent dialog because the flag is already stored.
        app.waitUntil("the home screen", () -> app.top() instanceof HomeActivity);
        assertFalse(app.shows("用户协议与隐私政策"));
    }

    @Test
    public void aLaterStartWithANewerVersionShowsTheUpdateDialog() {
        // The served version entry should make the splash offer an update. With isForce at 0, the
        // offer can be put off.
        server.loadJson("{\"appVersions\":[{\"appType\":\"1\",\"version\":\"2\",\"versionNumber\":\"1.0.1\",\"downUrl\":\"http://127.0.0.1/nurse.apk\",\"isForce\":\"0\"}]}");
        // Consent is stored in advance so the splash goes straight to the version check.
        app.context().getSharedPreferences("nurse_config", Context.MODE_PRIVATE).edit().putString("agree", "yes").commit();
        app.launch();
        app.waitUntil("the update dialog", () -> app.shows("以后再说"));
        assertTrue(app.top() instanceof SplashActivity);
        app.click("以后再说");
        // Nobody logged in before: on to the login screen.
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void homeTabsSwitch() {
        logIn();
        assertTrue(app.view("home_tab_work").isSelected());
        app.click("我的");
        assertTrue(app.view("home_tab_me").isSelected());
        assertFalse(app.view("home_tab_work").isSelected());
        app.click("会议");
        assertTrue(app.view("home_tab_meeting").isSelected());

        // Rebuilds Home as a screen turn would. The loop counts the visible tab containers, which
        // must be exactly one, and the work tab is selected again.
        app.recreate();
        ViewGroup tabs = (ViewGroup) app.view("home_container");
        int shown = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("rebuilt, as on a turn of the screen, home shows one tab", 1, shown);
        assertTrue(app.view("home_tab_work").isSelected());
    }
}
