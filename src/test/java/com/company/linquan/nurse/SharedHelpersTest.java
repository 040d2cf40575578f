package com.company.linquan.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.company.linquan.nurse.moduleLogin.LoginActivity;

import config.PrefKeys;
import host.AppTestBase;
import nurse.view.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The helpers every screen shares: what the login stores reads back under every name the screens
 * use for the same value; the loading dialog and the toast as a screen shows them.
 */
public class SharedHelpersTest extends AppTestBase {

    @Test
    public void loginValuesReadBackUnderTheirOtherNames() {
        logIn();
        Context context = app.context();
        // LoginPresenter writes PERSON_ID under CONFIG_NAME; the screens read the nurse's id as these.
        for (String key : new String[]{PrefKeys.DOCTOR_ID, PrefKeys.USER_ID, PrefKeys.NURSE_ID, PrefKeys.KEY_NURSE_ID}) {
            for (String file : new String[]{PrefKeys.USER_PREFS, PrefKeys.FILE_NAME, PrefKeys.SP_NAME, PrefKeys.PREFS_FILE}) {
                assertEquals(key + " in " + file, "1001", SpUtil.getString(context, file, key));
            }
        }
        assertEquals("2", SpUtil.getString(context, PrefKeys.USER_PREFS, PrefKeys.WORKERS_TYPE));
        assertEquals("2", SpUtil.getString(context, PrefKeys.SP_NAME, PrefKeys.ROLE_TYPE));
        assertEquals("1", SpUtil.getString(context, PrefKeys.PREFS_NAME, PrefKeys.REAL_NAME_STATE));
        assertEquals("dw01", SpUtil.getString(context, PrefKeys.FILE_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        assertEquals(MOBILE, SpUtil.getString(context, PrefKeys.PREF_NAME, PrefKeys.PHONE));
    }

    @Test
    public void loadingDialogShowsEachTimeAndEmptyToastsShowNothing() {
        app.launch();
        app.click("同意");
        app.pass(600);
        LoginActivity login = (LoginActivity) app.top();
        login.showDialog();
        assertTrue(app.shows("加载中..."));
        login.dismissDialog();
        assertFalse(app.shows("加载中..."));
        login.showDialog();
        assertTrue(app.shows("加载中..."));
        login.dismissDialog();

        ShadowToast.reset();
        login.showToast("");
        assertNull(app.latestToast());
        login.showToast("已保存");
        assertEquals("已保存", app.latestToast());
    }
}
