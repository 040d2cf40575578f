/*
 * Drives the supplementary-advice flow through the app host. A test opens a patient's chat, then
 * an input action either opens the advice form or is refused. The tests check the form's
 * validation toasts, the item search and the refusal of a duplicate item, the specimen wheel, the
 * sent card and its detail, and the advice list with its refresh. ChatTestBase loads the sample
 * data before each test; the last test empties the registrations table first, so the patient has
 * no visit.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.DocAdviceInfoActivity;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.DocAdviceInfotActivity;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.DocAdviceListActivity;

import org.junit.Test;

/** Supplementary advice from the chat's input actions: the form, the item search, the card and the lists. */
public class AdviceTest extends ChatTestBase {

    /**
     * Reads a TextView's current text by its id name. Any other view type fails the cast.
     */
    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private void openForm(String action) {
        app.click(action);
        app.waitUntil("the advice form", () -> app.top() instanceof DocAdviceInfoActivity);
    }

    @Test
    public void anAdviceIsEnteredSentAsACardShownAndListed() {
        openChat("赵患者");
        openForm("医嘱");
        assertEquals("赵患者", text("pat_name"));
        // The visit number comes from the patient's registration in the sample data. The other
        // patient's visit number, R0003, is checked in the next test.
        assertEquals("R0002", text("seek_num"));
        app.click("添加医嘱");
        // Sending with no item chosen only shows a toast and sends nothing.
        assertEquals("请选择医嘱项目", app.latestToast());

        app.click("advice_item");
        app.type("搜索", "尿");
        app.click("search_tv");
        app.waitUntil("the search", () -> app.shows("尿常规") && !app.shows("血常规"));
        // Searching with empty text brings back the full item list.
        app.type("搜索", "");
        app.click("search_tv");
        app.waitUntil("all items", () -> app.shows("血常规"));
        // The sample data already holds this item for the visit, so picking it raises a refusal
        // dialog. Dismissing the dialog leaves the list open for another pick.
        app.click("胸部X线");
        app.waitUntil("the refusal", () -> app.shows("该患者本次就诊已开具此医嘱项目，请勿重复开具"));
        app.click("确定");
        app.click("血常规");
        app.waitUntil("the item picked", () -> app.top() instanceof DocAdviceInfoActivity);
        assertEquals("血常规", text("advice_item"));
        assertEquals("检验科", text("implement_dept"));
        app.click("添加医嘱");
        assertEquals("请选择医嘱标本", app.latestToast());
        app.click("specimen");
        app.waitUntil("the specimens", () -> app.shows("确定"));
        // The specimen picker is the first NumberPicker on the front window, turned to the wanted
        // value.
        app.turn(firstWheel(), "末梢血");
        app.click("确定");
        assertEquals("末梢血", text("specimen"));
        app.type("advice_remark", "空腹");
        app.click("implement_time");
        app.click("确定");
        // Only the shape of the time is checked, for example 2024-05-02 08:00, because the value
        // follows the clock.
        assertTrue(text("implement_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        app.click("添加医嘱");
        app.waitUntil("the advice sent", () -> app.shows("医嘱开具成功，是否进入聊天窗口？"));
        app.click("确定");
        assertTrue(app.top() instanceof SessionActivity);

        // The sent advice appears as a chat card, and its description link opens that advice's
        // detail.
        tapInRow("补录医嘱", "goto_desc");
        app.waitUntil("the detail", () -> app.top() instanceof DocAdviceInfotActivity && app.shows("末梢血"));
        assertTrue(app.shows("血常规") && app.shows("空腹") && app.shows("R0002"));

        // The list is opened directly with an Intent.
        app.start(new Intent(app.context(), DocAdviceListActivity.class));
        app.waitUntil("the advice list", () -> app.shows("钱女士"));
        assertTrue(app.shows("血常规") && app.shows("胸部X线"));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.view("member_list_refresh");
        // The wait until isRefreshing turns false shows that the reload finished.
        app.pullToRefresh(refresh);
        app.waitUntil("the refresh to end", () -> !refresh.isRefreshing());
        app.click("R0003");
        assertTrue(app.top() instanceof DocAdviceInfotActivity);
    }

    private NumberPicker firstWheel() {
        return find(app.front());
    }

    /**
     * Searches depth-first and returns the first NumberPicker in child order, or null if the tree
     * has none.
     */
    private static NumberPicker find(android.view.View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCheckItemTakesNoSpecimenAndItsDetailLeadsBackToTheChat() {
        openChat("钱女士");
        openForm("健康宣教");
        assertEquals("R0003", text("seek_num"));
        app.click("advice_item");
        app.click("心电图");
        app.waitUntil("the item picked", () -> app.top() instanceof DocAdviceInfoActivity);
        app.click("specimen");
        // A check-type item takes no specimen, so tapping the specimen field only shows a notice.
        assertTrue(app.shows("当前选中医嘱项目为检查类型，无需选择标本"));
        app.click("确定");
        app.click("添加医嘱");
        app.waitUntil("the advice sent", () -> app.shows("医嘱开具成功，是否进入聊天窗口？"));
        // Declining to go to the chat still lands on the advice detail, and going back from there
        // reaches the chat.
        app.click("取消");
        app.waitUntil("the detail", () -> app.top() instanceof DocAdviceInfotActivity && app.shows("心电图"));
        app.back();
        assertTrue(app.top() instanceof SessionActivity);
        assertEquals("钱女士", text("session_title"));
        showMessage("补录医嘱");
    }

    @Test
    public void withoutARegistrationTheFormDoesNotOpen() {
        // With every registration removed, the patient has no visit, so the form refuses to open.
        server.store().table("registrations").clear();
        openChat("赵患者");
        app.click("问卷");
        expectToast("该患者暂无挂号信息，无法补录医嘱");
        assertFalse(app.top() instanceof DocAdviceInfoActivity);
    }
}
