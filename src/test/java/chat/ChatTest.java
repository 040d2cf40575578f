/*
 * Checks a patient chat opened from the work tab's list of orders. The tests cover its title,
 * header buttons and input actions; the custom cards and the screen each tap opens; the avatar and
 * info screens; a group chat's read receipts and two kinds of announcement; and the history menu's
 * history, search and clearing. Each test logs in and opens the chat through ChatTestBase. Rows
 * are found by scrolling the message list back from its end until the text is on screen.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.moduleWork.ui.RecipeImgActivity;
import com.company.linquan.nurse.nim.activity.AckMsgInfoActivity;
import com.company.linquan.nurse.nim.activity.FirstAskActivity;
import com.company.linquan.nurse.nim.activity.MessageInfoActivity;
import com.company.linquan.nurse.nim.activity.UserProfileActivity;
import com.company.linquan.nurse.nim.session.activity.MessageHistoryActivity;
import com.company.linquan.nurse.nim.session.activity.SearchMessageActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.http.BaseApi;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.DocAdviceInfotActivity;
import com.netease.nim.uikit.business.session.moduleGroupManage.GroupAnnouncementActivity;
import com.netease.nim.uikit.business.session.moduleGroupManage.GroupAnnouncementNormalActivity;
import com.netease.nim.uikit.business.session.moduleHealthEdu.HealthEduDetailActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.SurveyRecordDescActivity;

import org.junit.Test;

/** A patient's chat, opened from an order: its messages and cards, their taps, the buttons and the text input. */
public class ChatTest extends ChatTestBase {

    @Test
    public void anOrdersChatShowsThePatientsMessagesTheButtonsAndActionsAndSendsText() {
        openChat("赵患者");
        assertEquals("赵患者", ((android.widget.TextView) app.view("session_title")).getText().toString());
        // These are the header buttons' id names, which the host's lookups take as well as visible
        // text.
        assertTrue(app.shows("nim_ic_message_diagnose") && app.shows("nim_ic_messge_history")
                && app.shows("nim_ic_message_actionbar_p2p_add"));
        assertTrue(app.shows("医嘱") && app.shows("健康宣教") && app.shows("问卷"));
        showMessage("患者已发起问诊");
        assertTrue(app.shows("护士您好，伤口这两天有点渗液"));
        assertTrue(app.shows("小腿擦伤换药，伤口渗液两天") && app.shows("45岁"));

        RecyclerView list = (RecyclerView) app.view("session_messages");
        // The count is taken before sending, so the later check measures exactly one new message.
        int before = list.getAdapter().getItemCount();
        // Whitespace-only text is sent first. The final count of before + 1 shows that only the
        // real text was added.
        app.type("session_input", "   ");
        app.click("发送");
        app.type("session_input", "明天上午十点上门");
        app.click("发送");
        app.waitUntil("the sent text", () -> list.getAdapter().getItemCount() == before + 1);
        showMessage("明天上午十点上门");
    }

    @Test
    public void eachCardOpensItsScreen() {
        openChat("赵患者");
        tapInRow("小腿擦伤换药，伤口渗液两天", "goto_desc");
        assertTrue(app.screen(), app.top() instanceof FirstAskActivity);
        app.waitUntil("the order", () -> app.shows("伤口换药"));
        // The visit date is relative to today: on 2024-05-01, for example, it must read 2024-05-03
        // 10:00-11:00.
        assertTrue(app.shows("男") && app.shows(java.time.LocalDate.now().plusDays(2) + " 10:00-11:00"));
        app.back();

        tapInRow("补录医嘱", "goto_desc");
        assertTrue(app.top() instanceof DocAdviceInfotActivity);
        app.waitUntil("the advice", () -> app.shows("静脉血"));
        // These times are fixed by the stored advice rows, unlike the order's relative date.
        assertTrue(app.shows("2024-05-02 08:00:00") && app.shows("2024-05-01 09:30:00"));
        app.back();

        tapInRow("查看处方", "goto_desc");
        assertTrue(app.screen(), app.top() instanceof RecipeImgActivity && app.shows("待签名"));
        // The prescription card passes its id, check remark and image URL. The URL is the API base
        // URL followed by the stored relative path.
        assertEquals("r9002", ((RecipeImgActivity) app.top()).recipeId);
        assertEquals("待审核", ((RecipeImgActivity) app.top()).checkRemark);
        assertEquals(BaseApi.getBaseUrl() + "upload/recipe-r9002.png", ((RecipeImgActivity) app.top()).imgUrl);
        app.back();

        showMessage("高血压患者的日常护理");
        app.click("高血压患者的日常护理");
        assertTrue(app.screen(), app.top() instanceof HealthEduDetailActivity);
        app.back();

        showMessage("血压随访问卷");
        app.click("血压随访问卷");
        assertTrue(app.screen(), app.top() instanceof SurveyRecordDescActivity);

    }

    @Test
    public void theOtherCardsShowTheirContent() {
        openChat("钱女士");
        showMessage("2型糖尿病");
        assertTrue(app.shows("原发性高血压") && app.shows("您的问题需线下就诊，本次问诊已拒绝"));
        showMessage("无菌敷料");
        assertTrue(app.shows("¥93.50") && app.shows("碘伏棉签") && app.shows("暂无"));
        showMessage("请问您是否还有其他问题？");
    }

    @Test
    public void avatarInfoAndAckTapsOpenTheirScreens() {
        openChat("赵患者");
        tapInRow("护士您好，伤口这两天有点渗液", "session_avatar");
        assertTrue(app.top() instanceof UserProfileActivity && app.shows("赵患者"));
        app.back();
        app.click("nim_ic_message_actionbar_p2p_add");
        assertTrue(app.top() instanceof MessageInfoActivity);
        assertTrue(app.shows("赵患者"));
        app.back();

        // a group's chat, as the group list opens it
        NimUIKit.startTeamSession(app.top(), "7001");
        // Lets the group session open before its title is read.
        app.settle();
        assertEquals("高血压随访群", ((android.widget.TextView) app.view("session_title")).getText().toString());
        // The receipt view on a group message opens a list of who has read it.
        tapInRow("收到，请大家按时测量血压", "session_ack");
        assertTrue(app.top() instanceof AckMsgInfoActivity);
        assertTrue(app.shows("收到，请大家按时测量血压") && app.shows("陈护士"));
        app.back();
        // The two announcement messages open two different screens.
        showMessage("每周一上午集中答疑");
        app.click("每周一上午集中答疑");
        assertTrue(app.screen(), app.top() instanceof GroupAnnouncementNormalActivity);
        app.back();
        showMessage("请按时测量血压并记录");
        app.click("请按时测量血压并记录");
        assertTrue(app.screen(), app.top() instanceof GroupAnnouncementActivity);
    }

    @Test
    public void theHistoryButtonsMenuOpensHistoryAndSearchAndClearsTheChat() {
        openChat("赵患者");
        app.click("nim_ic_messge_history");
        app.click("聊天记录");
        assertTrue(app.top() instanceof MessageHistoryActivity);
        // History rows read as the sender's account, a full-width colon, then the text. A card
        // message shows as a placeholder.
        app.waitUntil("the history", () -> app.shows("pat4001：护士您好，伤口这两天有点渗液"));
        assertTrue(app.shows("pat4001：[卡片]"));
        app.back();
        app.click("nim_ic_messge_history");
        app.click("搜索聊天记录");
        assertTrue(app.top() instanceof SearchMessageActivity);
        app.type("搜索聊天内容", "照片");
        // The search matches message text: the photo request is found and the patient's message is
        // not.
        app.click("message_search");
        app.waitUntil("the search", () -> app.shows("nurse1005：您好，请拍一张伤口的照片发给我"));
        assertFalse(app.shows("pat4001：护士您好，伤口这两天有点渗液"));
        app.type("搜索聊天内容", "挂号");
        app.click("message_search");
        // A term that matches no message shows the empty marker.
        app.waitUntil("nothing found", () -> app.shows("无记录"));
        app.back();

        app.click("nim_ic_messge_history");
        app.click("清空聊天记录");
        // Cancelling the confirm keeps every message.
        app.click("取消");
        RecyclerView list = (RecyclerView) app.view("session_messages");
        assertTrue(list.getAdapter().getItemCount() > 0);
        app.click("nim_ic_messge_history");
        app.click("清空聊天记录");
        app.click("确定");
        // Confirming empties the list at once.
        assertEquals(0, list.getAdapter().getItemCount());
        app.back();
        // Reopening the same chat from the work tab shows that the cleared messages stay gone.
        contact("赵患者");
        assertFalse(app.shows("护士您好，伤口这两天有点渗液"));
        assertTrue(app.top() instanceof SessionActivity);
    }
}
