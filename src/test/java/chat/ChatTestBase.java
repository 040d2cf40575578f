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
        showIn("session_messages", text);
    }

    /** Scrolls the list, from its end, to the row that shows this text. */
    void showIn(String listId, String text) {
        RecyclerView list = (RecyclerView) app.view(listId);
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0 && !app.shows(text); i--) {
            list.scrollToPosition(i);
            app.settle();
        }
        assertTrue(text + "\n" + app.screen(), app.shows(text));
    }

    /** Waits for the toast, as the answers of the backend calls before it come. */
    void expectToast(String text) {
        app.waitUntil("the toast " + text, () -> text.equals(app.latestToast()));
    }

    /** Taps the view with this id name in the latest chat row that shows the text. */
    void tapInRow(String text, String idName) {
        RecyclerView list = (RecyclerView) app.view("session_messages");
        int id = app.context().getResources().getIdentifier(idName, "id", app.context().getPackageName());
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            list.scrollToPosition(i);
            app.settle();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && hasText(row, text)) {
                row.findViewById(id).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + "\n" + app.screen());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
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
