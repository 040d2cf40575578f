package host;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests run the app as its user does: from the launcher, through its screens, against the backend
 * replacement, loaded here with one nurse (mobile 13800000001) and app version 1.0.0.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MOBILE = "13800000001";

    protected BackendServer server;
    protected AppHost app;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.startShared();
        server.reset();
        server.loadJson("{\"users\":[{\"personId\":\"1001\",\"accountId\":\"nurse1001\",\"mobile\":\"" + MOBILE
                + "\",\"myName\":\"张护士\",\"clientId\":\"ca-1001\",\"openId\":\"ca-1001\",\"idType\":\"2\","
                + "\"isAuthenticat\":\"1\",\"hospitalId\":\"h01\",\"hospitalName\":\"林泉医院\",\"deptWorkstationId\":\"dw01\"}],"
                + "\"appVersions\":[{\"appType\":\"1\",\"version\":\"1\",\"versionNumber\":\"1.0.0\",\"downUrl\":\"http://127.0.0.1/nurse.apk\",\"isForce\":\"0\"}]}");
        app = new AppHost();
    }

    /** Each test ends with the app quiet: no request of its own still running, nothing left on the main looper. */
    @After
    public void quitApp() {
        app.quit();
    }

    /** From the first start: agree to the privacy terms, then log in with the code the backend sent. */
    protected void logIn() {
        logInAs(MOBILE);
    }

    /** From the first start: agree, log in as the nurse of this mobile, land on Home. */
    protected void logInAs(String mobile) {
        app.launch();
        app.click("同意");
        app.waitUntil("the login screen", () -> app.shows("登录"));
        app.type("login_mobile", mobile);
        app.click("获取验证码");
        app.waitUntil("the code", () -> server.lastSmsCode(mobile) != null);
        app.type("login_code", server.lastSmsCode(mobile));
        app.click("登录");
        app.waitUntil("the home screen", () -> app.shows("工作台"));
    }

    /** Logs in, then starts the screen by an Intent with string extras (key, value, ...), as the start's start: step does. */
    protected Activity open(Class<? extends Activity> screen, String... extras) {
        logIn();
        Intent intent = new Intent(app.context(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return app.start(intent);
    }
}
