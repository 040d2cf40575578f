/*
 * Checks the work tab's counters, lists, duty grid, consult banner and row buttons against the
 * store that OrdersTestBase loads. Each test sets up its case by editing store records before
 * logIn, then reads the screen through the base helpers. A few tests read the store afterwards to
 * see what the app sent.
 */
package com.company.linquan.nurse.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.WorkInquiryActivity;
import com.netease.nim.uikit.business.session.moduleNurse.EditExpenseListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The work tab: its counters and lists, the duty grid, the consult banner and the row actions. */
public class WorkTabTest extends OrdersTestBase {

    @Test
    public void countersAndTheThreeTabsShowTheNursesOrders() {
        logInAsAssigner();
        // The counts follow the fixture's statuses: status 1 gives 8101 and 8102 (2), status 2
        // gives 8103 (1), and statuses 3 and 4 give 8104, 8105 and 8109 (3).
        waitFor("待指派(2)");
        assertEquals("待接单(1)", text("main_head_2_txt"));
        assertEquals("待服务(3)", text("main_head_3_txt"));
        assertTrue(app.shows("钱女士") && app.shows("赵患者"));
        assertEquals("上门护士：张护士", inRow("赵患者", "nurse_name"));

        openTab("待服务", "周女士");
        assertTrue(app.shows("周女士") && app.shows("郑先生") && app.shows("吴女士"));
        assertFalse(app.shows("钱女士"));
        openTab("待接单", "孙先生");
        assertTrue(app.shows("孙先生"));
        assertFalse(app.shows("周女士"));
    }

    @Test
    public void aTakingNurseSeesOnlyHerTwoTabs() {
        logIn();
        waitFor("待接单(1)");
        // Without worker type 22 the first tab's layout is hidden, and the unassigned order 8101
        // is not listed.
        assertFalse(app.view("main_head_1_layout").isShown());
        assertTrue(app.shows("孙先生"));
        assertFalse(app.shows("钱女士"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theListIsGroupedByDayPagedAndRefreshedByPulling() {
        // Twelve copies of order 8109 get the ids 9010 to 9021 and the dates today+3 to today+8,
        // two per day, since i / 2 runs from 0 to 5.
        for (int i = 0; i < 12; i++) {
            JSONObject extra = JSON.parseObject(JSON.toJSONString(order("8109")));
            extra.put("id", "90" + (10 + i));
            extra.put("visitName", "患者" + (i + 1));
            extra.put("serviceDate", "today+" + (3 + i / 2));
            server.store().insert("nursingOrders", extra);
        }
        logIn();
        openTab("待服务", "周女士");
        // The 3 fixture orders plus the 12 copies make 15.
        assertEquals("待服务(15)", text("main_head_3_txt"));
        assertEquals("今天订单", groupOf("周女士"));
        RecyclerView list = (RecyclerView) app.view("work_recycler");
        int groups = list.getAdapter().getItemCount();
        // Taken by date, page 1 holds one order each on today, +1 and +2, two each on +3, +4 and
        // +5, and one on +6: 10 orders in 7 day groups. Page 2 then holds the other +6 order and
        // two each on +7 and +8, which makes 3 more groups.
        assertEquals("page 1: 10 orders over 7 days", 7, groups);

        list.smoothScrollToPosition(groups - 1);
        app.pass(2000);
        // page 2: the other 5 orders, over 3 more days
        app.waitUntil("page 2", () -> list.getAdapter().getItemCount() == groups + 3);

        // 8109 moves from status 3 to 4 in the store. After the pull its row must show the
        // status-4 text 未开始, which shows the list was reloaded from the server.
        order("8109").put("status", "4");
        app.pullToRefresh((SwipeRefreshLayout) app.view("select_refresh"));
        // The refresh drops page 2 and leaves the 7 groups of page 1.
        app.waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == groups);
        list.scrollToPosition(0);
        app.settle();
        assertEquals("未开始", inRow("郑先生", "service_state"));
    }

    private String groupOf(String patient) {
        // row returns the card inside the day's inner list; two parents up is the day group, whose
        // day_tv holds the heading.
        android.view.View card = row(patient);
        android.view.View group = (android.view.View) card.getParent().getParent();
        return ((android.widget.TextView) group.findViewById(id("day_tv"))).getText().toString();
    }

    @Test
    public void theDutyGridShowsTheNextDaysAndOpensTheSlot() {
        // State 3, together with schedule 9501 moved to nurse 1001, makes the grid show her slot;
        // consult 9601 on that slot gives 已预约(1).
        user("1001").put("consultCheckState", "3");
        server.store().first("consultSchedules", "schId", "9501").put("nurseId", "1001");
        logIn();
        waitFor("去设置护理咨询排班");
        assertTrue(app.shows("09:00-11:00"));
        assertTrue(app.shows("已预约(1)"));
        assertTrue(app.shows("暂无排班"));
        // Tapping the slot opens the schedule page with the slot's schId as an extra.
        app.click("09:00-11:00");
        assertTrue(app.top() instanceof WorkInquiryActivity);
        assertEquals("9501", app.top().getIntent().getStringExtra("schId"));
    }

    @Test
    public void applyingForConsultsTurnsTheBannerToPending() {
        logIn();
        waitFor("申请开通护理咨询，等待护理部审核通过后才可使用。");
        app.click("申请");
        waitFor("已提交申请，请耐心等待审核");
        app.click("确定");
        waitFor("审核中…");
        // The application is stored as state 2.
        assertEquals("2", user("1001").getString("consultCheckState"));
    }

    @Test
    public void aRejectedApplicationShowsItsReason() {
        user("1001").put("consultCheckState", "4");
        user("1001").put("consultCheckRemark", "资质证书不清晰");
        logIn();
        // Rejection (state 4) puts the stored remark into the banner text.
        waitFor("审核状态：不通过 \n审核原因：资质证书不清晰");
        assertTrue(app.shows("重新申请"));
    }

    @Test
    public void aPushedListRemindsThePatientAndAnUnpushedOneOpensTheExpenseList() {
        logIn();
        openTab("待服务", "郑先生");
        // 8109 has isPush 1, so its button reminds the patient, and the reminder is counted on the
        // order.
        assertEquals("提醒付款", inRow("郑先生", "ask_pay"));
        clickInRow("郑先生", "ask_pay");
        app.waitUntil("the reminder", () -> "已提醒患者付款".equals(app.latestToast()));
        assertEquals(1, order("8109").getIntValue("remindCount"));

        // 8104 has isPush 0, so its button opens the expense list editor for that order.
        assertEquals("推送清单", inRow("吴女士", "ask_pay"));
        clickInRow("吴女士", "ask_pay");
        assertTrue(app.top() instanceof EditExpenseListActivity);
        assertEquals("8104", app.top().getIntent().getStringExtra("inquiryId"));
    }
}
