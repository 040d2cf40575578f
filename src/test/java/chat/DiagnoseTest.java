/*
 * Checks the diagnose button in a patient chat. Several cases make it refuse with a toast: the
 * other party is not a patient or is unknown, no CA certificate has been downloaded, no personal
 * stamp is set, or real-name authentication is missing. When every check passes, the button opens
 * the consult record, and the first test covers its message kinds, voice playback, loading of an
 * older page and a doctor filter. Tests change rows in the sample store before the app reads them.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.nim.activity.DiagnoseActivity;
import com.company.linquan.nurse.nim.activity.FirstAskActivity;
import com.company.linquan.nurse.nim.activity.VideoActivity;
import com.netease.nim.uikit.business.session.activity.SessionActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The P2P chat's diagnose button: its checks, and the consult record it opens. */
public class DiagnoseTest extends ChatTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDiagnoseButtonOpensTheConsultRecordWithItsMessageKindsAndOlderPages() {
        // Twenty copies of one chat record, with ids 6200 to 6219 and send times 08:00 to 08:19,
        // give the record more messages than its first page shows, so a second page exists.
        for (int i = 0; i < 20; i++) {
            JSONObject older = (JSONObject) row("chatRecords", "id", "6101").clone();
            older.put("id", String.valueOf(6200 + i));
            older.put("sendTime", String.format("2024-05-19 08:%02d:00", i));
            // The content is stored Base64-encoded. The record screen later shows it as plain
            // text, for example 早先的消息0.
            older.put("contentChat", java.util.Base64.getEncoder().encodeToString(("早先的消息" + i).getBytes()));
            server.store().insert("chatRecords", older);
        }
        logInAs(CHEN);
        // The certificate has to be downloaded before the button will open the record.
        downloadCertificate();
        contact("赵患者");
        app.click("nim_ic_message_diagnose");
        app.waitUntil("the record", () -> app.top() instanceof DiagnoseActivity && app.shows("首诊信息"));
        RecyclerView list = (RecyclerView) app.view("list_item_img");
        assertEquals("page 1: the newest 20", 20, list.getAdapter().getItemCount());
        app.click("首诊信息");
        assertTrue(app.top() instanceof FirstAskActivity);
        app.back();
        app.click("list_item_video");
        assertTrue(app.top() instanceof VideoActivity);
        app.back();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the app creates so the test can check that the first one is
        // playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        showIn("list_item_img", "播放语音");
        app.click("播放语音");
        assertTrue(players.get(0).isPlaying());
        // The voice URL carries a conversion query that asks for mp3.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:9/chat/voice-2.aac?audioTrans&type=mp3"),
                shadowOf(players.get(0)).getDataSource());

        showIn("list_item_img", "请拍一张伤口的照片发给我");

        // Drags the list downward from its top up to 20 times and stops as soon as the count
        // changes from the first page's 20.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 20; i++) {
            app.drag(list, 0, list.getHeight() * 0.8f);
        }
        // The second page adds 10 older messages to the 20 first shown, for 30 in all.
        app.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 30);
        showIn("list_item_img", "早先的消息0");

        app.click("请选择医生");
        app.click("李医生");
        app.click("完成");
        app.waitUntil("his record", () -> app.shows("先按时服用降压药，一周后复诊"));
        // Filtered to one doctor, the record holds just that doctor's two messages.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theDiagnoseButtonRefusesAnOtherPartyThatIsNoPatientOrUnknownAndWantsACertificateAndAStamp() {
        // Pointing the order at a doctor's account makes the other party someone who is not a
        // patient.
        row("nursingOrders", "id", "8111").put("patAccount", "doc2001");
        logInAs(CHEN);
        contact("钱女士");
        assertEquals("李医生", ((android.widget.TextView) app.view("session_title")).getText().toString());
        app.click("nim_ic_message_diagnose");
        expectToast("对方不是患者无法进行诊断");
        app.back();
        // No user row matches this account, so the app finds nobody.
        row("nursingOrders", "id", "8111").put("patAccount", "pat4999");
        // The order list is refreshed so the changed account is read again.
        app.pullToRefresh((SwipeRefreshLayout) app.view("select_refresh"));
        contact("钱女士");
        app.click("nim_ic_message_diagnose");
        expectToast("未查询到对方信息");
        app.back();

        contact("赵患者");
        app.click("nim_ic_message_diagnose");
        // No certificate has been downloaded yet in this test.
        expectToast("请先下载CA证书");
        app.back();
        // An empty stamp image counts as having no stamp, even after the certificate is
        // downloaded.
        row("users", "personId", "1005").put("stampImg", "");
        downloadCertificate();
        contact("赵患者");
        app.click("nim_ic_message_diagnose");
        expectToast("请先设置个人签章");
        assertTrue(app.top() instanceof SessionActivity);
    }

    @Test
    public void theDiagnoseButtonWantsRealNameAuthentication() {
        // A value of "0" marks the user as not authenticated.
        row("users", "personId", "1005").put("isAuthenticat", "0");
        openChat("赵患者");
        app.click("nim_ic_message_diagnose");
        expectToast("请先实名认证或等待审核通过");
    }
}
