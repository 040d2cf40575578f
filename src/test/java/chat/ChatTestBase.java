package chat;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.activity.SessionActivity;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The chat's tests: the sample data (陈护士, 13800000005, worker type 7, with orders of 赵患者 and
 * 钱女士, their consult records and advice) and the NIM stand-in's data file of incoming messages.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class ChatTestBase extends AppTestBase {

    static final String CHEN = "13800000005";

    @Before
    public void loadSampleData() throws Exception {
        server.reset();
        server.load(new File("stubs/backend/sample-data.json"));
    }

    JSONObject row(String table, String field, String value) {
        return server.store().first(table, field, value);
    }

    void logInAs(String mobile) {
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

    /** The work tab's "联系患者" of the patient's order, from the list of orders to serve. */
    void contact(String patient) {
        app.waitUntil("the work tab", () -> app.view("main_head_3_txt") != null);
        app.click("main_head_3_txt");
        app.waitUntil(patient, () -> app.shows(patient));
        View card = app.find(patient);
        while (card.findViewById(com.company.linquan.nurse.R.id.confirm) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(com.company.linquan.nurse.R.id.confirm).performClick();
        app.waitUntil("the chat", () -> app.top() instanceof SessionActivity);
    }

    void openChat(String patient) {
        logInAs(CHEN);
        contact(patient);
    }

    /** Scrolls the chat's list to the message that shows this text. */
    void showMessage(String text) {
        RecyclerView list = (RecyclerView) app.view("session_messages");
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0 && !app.shows(text); i--) {
            list.scrollToPosition(i);
            app.settle();
        }
        assertTrue(text + "\n" + app.screen(), app.shows(text));
    }

    /** Taps the view with this id name in the chat row that shows the text. */
    void tapInRow(String text, String idName) {
        showMessage(text);
        View row = app.find(text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(app.context().getResources().getIdentifier(idName, "id", app.context().getPackageName())).performClick();
        app.settle();
    }

    /** Downloads the CA certificate on the me tab's e-signature screen and comes back to Home. */
    void downloadCertificate() {
        app.click("我的");
        app.waitUntil("the e-signature row", () -> app.shows("电子签名"));
        app.click("电子签名");
        app.click("证书下载");
        app.back();
        app.click("工作台");
    }
}
