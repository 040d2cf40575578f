/*
 * Checks that actions the backend refuses leave the stored order unchanged, driving the app
 * against the test server's store that OrdersTestBase loads. Each test logs in, and several then
 * change an order in the store after the screen has already shown it, so the app acts on a row
 * that is no longer current. Each case checks both the toast the app shows and the store field
 * that must not move. The fixtures and the helpers such as openTab, clickInRow and order all come
 * from OrdersTestBase.
 */
package com.company.linquan.nurse.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectNurseActivity;

import org.junit.Test;

import java.time.LocalDate;

/**
 * The order-status rules and the mistakes the app or the backend turn down: actions on a row
 * that changed meanwhile (the patient cancelled, another nurse assigned it), a nurse who does not
 * give the service, a refusal without a reason, an empty consumable list, a reversed date range.
 */
public class OrderRulesTest extends OrdersTestBase {

    @Test
    public void anOrderCancelledMeanwhileCannotBeSetOutOrAccepted() {
        logIn();
        openTab("待服务", "周女士");
        // Order 8105 (status 4) is changed in the store only after its row is on screen, so the
        // tap acts on a row whose stored status is now 6.
        order("8105").put("status", "6");
        clickInRow("周女士", "go");
        app.click("确定");
        app.waitUntil("the refusal", () -> "该订单当前不能出发".equals(app.latestToast()));
        // The refusal must not write anything to the order.
        assertEquals("6", order("8105").getString("status"));

        openTab("待接单", "孙先生");
        clickInRow("孙先生", "confirm");
        app.waitUntil("the order", () -> "待审核".equals(text("service_state")));
        // Same for 8103: its detail page has already shown status 2 (待审核) when the store moves it
        // to 6.
        order("8103").put("status", "6");
        app.click("接单");
        app.click("确定");
        app.waitUntil("the refusal", () -> "该订单不是待接单状态".equals(app.latestToast()));
        assertEquals("6", order("8103").getString("status"));
    }

    @Test
    public void anOrderIsAssignedOnlyOnceAndOnlyToANurseWhoGivesTheService() {
        // Presetting nurse 1001 on order 8101 (service s02) makes confirming her fail, because
        // loadOrders gives her only s01 and s03.
        order("8101").put("nurseId", "1001");
        order("8101").put("nurseName", "张护士");
        logInAsAssigner();
        waitFor("待指派(2)");
        clickInRow("钱女士", "sure_nurse");
        app.click("确定");
        app.waitUntil("the refusal", () -> "该护士未开通此项服务".equals(app.latestToast()));
        assertEquals("1", order("8101").getString("status"));

        // The second attempt picks a nurse whose services include s02, but the store marks 8101 as
        // assigned to 1003 before the pick is confirmed.
        clickInRow("钱女士", "assign_nurse");
        app.waitUntil("the nurses", () -> app.shows("刘护士"));
        order("8101").put("status", "2");
        order("8101").put("nurseId", "1003");
        app.click("刘护士");
        app.click("确定");
        app.waitUntil("the refusal", () -> "该订单已指派，不能重复指派".equals(app.latestToast()));
        // After this refusal the app stays on the nurse picker.
        assertTrue(app.top() instanceof SelectNurseActivity);
        assertEquals("1003", order("8101").getString("nurseId"));
    }

    @Test
    public void refusingNeedsAReasonAndOnlyOpenOrdersCanBeRefused() {
        logIn();
        openTab("待服务", "周女士");
        clickInRow("周女士", "pat_name");
        assertTrue(app.top() instanceof InquiryRecordDescActivity);
        app.waitUntil("the paid order", () -> "未开始".equals(text("service_state")));
        app.click("拒单");
        ((EditText) app.view("message")).setText("   ");    // only blanks: the dialog lets it through
        app.click("确定");
        app.waitUntil("the refusal", () -> "请填写拒单原因".equals(app.latestToast()));
        // Status 4 stays, because the blank reason is refused before the order changes.
        assertEquals("4", order("8105").getString("status"));

        app.click("拒单");
        ((EditText) app.view("message")).setText("护士临时生病");
        app.click("确定");
        app.waitUntil("the refused order", () -> "已拒绝".equals(text("service_state")));
        assertFalse("a refused order offers nothing more", app.shows("拒单"));
        // A refusal that has a reason moves 8105 from status 4 to 7.
        assertEquals("7", order("8105").getString("status"));
    }

    @Test
    public void aListWithConsumablesOnNeedsOneChosen() {
        logIn();
        openTab("待服务", "吴女士");
        clickInRow("吴女士", "ask_pay");
        // Order 8104's stored total of 140.00 is shown as ¥140.0.
        app.waitUntil("the order's fees", () -> "¥140.0".equals(text("all_amount")));
        app.click("switch_btn");
        app.waitUntil("the service's consumables", () -> app.shows("碘伏(100ml)"));
        for (String item : new String[]{"无菌敷料(10cm)", "碘伏(100ml)", "换药包(标准)"}) {
            clickInRow(item, "consume_select");
        }
        // After one tap on each of the three consumables of service s03, the consumables total
        // reads ¥0.0, so none is left chosen.
        assertEquals("¥0.0", text("consume_price_all"));
        app.click("发送费用清单");
        app.waitUntil("the refusal", () -> "请至少选择一种耗材".equals(app.latestToast()));
        // isPush stays 0, so the list was never sent.
        assertEquals("0", order("8104").getString("isPush"));
    }

    @Test
    public void aHistoryRangeMustNotEndBeforeItStarts() {
        logIn();
        waitFor("待接单(1)");
        app.click("历史记录");
        waitFor("何女士");
        app.click("服务时间");
        app.click("start_date");
        // The start wheel is turned to yesterday and then to today; the end date, three days back,
        // then lies before the start.
        turnWheelsTo(LocalDate.now().minusDays(1));
        turnWheelsTo(LocalDate.now());
        app.click("end_date");
        turnWheelsTo(LocalDate.now().minusDays(3));
        clickIn("show_time", "确定");
        app.waitUntil("the refusal", () -> "开始日期不能晚于结束日期".equals(app.latestToast()));
        assertTrue("the list stays as it was", app.shows("何女士"));
    }

    @Test
    public void applyingForConsultsNeedsRealNameAuthentication() {
        // With isAuthenticat set to 0, the tap is refused, and consultCheckState stays unset
        // because no application is stored.
        user("1001").put("isAuthenticat", "0");
        logIn();
        waitFor("申请");
        app.click("申请");
        assertEquals("请先实名认证", app.latestToast());
        assertNull(user("1001").getString("consultCheckState"));
    }
}
