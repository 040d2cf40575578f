/*
 * Exercises the income screen against a seeded server. Before each test, user 1001 gets services
 * s01 and s03, two service categories with one service each, and thirteen profit records spread
 * over three months. Tests reach the screen from the me tab, drive its filters through panels and
 * date wheels, and check the adapter's item count, the texts shown and the detail screen's fields.
 * Helpers find panel rows by exact text and turn WheelView1 wheels by matching the number at the
 * start of each label.
 */
package com.company.linquan.nurse.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.moduleCenter.ui.MoneyActivity;
import com.company.linquan.nurse.moduleCenter.ui.TransactionDescActivity;
import com.company.linquan.nurse.util.widget.view.WheelView1;

import host.AppTestBase;

import org.junit.Before;
import org.junit.Test;

/**
 * The income screen, opened from the me tab's amounts: the list by month, the month, day-range,
 * settlement-state and service filters, paging, pull to refresh and a transaction's detail.
 */
public class IncomeTest extends AppTestBase {

    private final JSONArray profits = new JSONArray();

    @Before
    public void income() {
        JSONObject user = server.store().first("users", "personId", "1001");
        // The user offers s01 and s03, the two services the seeded profits use.
        user.put("serviceIds", JSONArray.parseArray("[\"s01\",\"s03\"]"));
        user.put("checkState", "1");
        profits.add(profit("o1", "s01", "静脉采血", "赵患者", "待结算", "2026-12-12 10:20:00"));
        JSONObject refunded = profit("o2", "s03", "伤口换药", "孙患者", "已退款", "2026-12-03 09:10:00");
        // Only this record carries a refund; every other record keeps the empty refund fields that
        // profit sets.
        refunded.put("refundAmount", "150.00");
        refunded.put("refundTime", "2026-12-04 11:00:00");
        profits.add(refunded);
        profits.add(profit("o3", "s01", "静脉采血", "周患者", "已结算", "2026-11-20 09:00:00"));
        profits.add(profit("o4", "s03", "伤口换药", "吴患者", "已结算", "2026-11-10 16:20:00"));
        // Nine settled records fall on days 1 to 9 of one month, enough for the day-range test to
        // need a second page. Keeping day at 9 or below means the prefixed 0 still gives a
        // two-digit day.
        for (int day = 1; day <= 9; day++) {
            profits.add(profit("o1" + day, "s01", "静脉采血", "患者" + day, "已结算", "2026-10-0" + day + " 09:00:00"));
        }
        JSONObject data = new JSONObject();
        data.put("profits", profits);
        data.put("serviceTypes", JSONArray.parseArray("[{\"typeId\":\"nt01\",\"typeName\":\"基础护理\"},"
                + "{\"typeId\":\"nt02\",\"typeName\":\"专科护理\"}]"));
        data.put("serviceItems", JSONArray.parseArray("[{\"serviceId\":\"s01\",\"serviceName\":\"静脉采血\",\"typeId\":\"nt01\"},"
                + "{\"serviceId\":\"s03\",\"serviceName\":\"伤口换药\",\"typeId\":\"nt02\"}]"));
        server.loadJson(data.toJSONString());
    }

    private static JSONObject profit(String orderId, String serviceId, String service, String patient, String state,
            String time) {
        JSONObject p = new JSONObject();
        p.put("doctorId", "1001");
        p.put("orderId", orderId);
        p.put("serviceId", serviceId);
        p.put("profitType", service);
        p.put("visitName", patient);
        // The price depends only on the service: s01 trades at 120.00 and nets 96.00, any other
        // service trades at 150.00 and nets 120.00. The +96.00 and 1080.00 checks rely on these
        // values.
        p.put("tradeAmount", "s01".equals(serviceId) ? "120.00" : "150.00");
        p.put("amount", "s01".equals(serviceId) ? "96.00" : "120.00");
        p.put("state", state);
        p.put("profitTime", time);
        p.put("refundAmount", "");
        p.put("refundTime", "");
        return p;
    }

    private void openIncome() {
        logIn();
        app.click("我的");
        // Waits until the me tab shows its profit amount before tapping it.
        app.waitUntil("the income", () -> !"".equals(text("user_center_profit_txt")));
        app.click("user_center_profit");
        // The screen counts as ready once the newest month heading appears.
        app.waitUntil("the income screen", () -> app.top() instanceof MoneyActivity && app.shows("2026-12"));
    }

    private String text(String idName) {
        View view = app.view(idName);
        // A missing view reads as empty text, so waitUntil conditions can poll before the view
        // exists.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private RecyclerView list() {
        return (RecyclerView) app.view("work_voice_record_recycler");
    }

    /** Taps the row showing text inside the panel list with this id. */
    private void tapIn(String listId, String text) {
        RecyclerView panel = (RecyclerView) app.view(listId);
        // Only children currently laid out are searched, so the row must be on screen. If nothing
        // matches, the test fails with a screen dump.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (contains(panel.getChildAt(i), text)) {
                panel.getChildAt(i).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + listId + "\n" + app.screen());
    }

    private static boolean contains(View view, String text) {
        // contentEquals compares the whole text, so a view holding the text inside a longer string
        // does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Turns the wheels of the picker in this frame to the date (day 0 = a month picker). */
    private void pick(String frameId, int year, int month, int day) {
        View frame = app.view(frameId);
        turn(frame.findViewById(R.id.wheel_year), year);
        turn(frame.findViewById(R.id.wheel_month), month);
        if (day > 0) {
            turn(frame.findViewById(R.id.wheel_day), day);
        }
    }

    private static void turn(WheelView1 wheel, int value) {
        String[] labels = wheel.getDisplayedValues();
        for (int i = 0; i < labels.length; i++) {
            // Everything from the first non-digit on is dropped. A label like 2026年 yields 2026,
            // and a label that starts with a non-digit yields an empty string and is skipped.
            String digits = labels[i].replaceAll("\\D.*", "");
            if (!digits.isEmpty() && Integer.parseInt(digits) == value) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        throw new AssertionError("no " + value + " on the wheel");
    }

    private void chooseDayRange(int[] start, int[] end) {
        app.click("选择时间");
        app.click("按月选择");
        // Passing null skips that end, so a test can confirm with a day missing.
        if (start != null) {
            app.click("开始日期");
            pick("wheelLayout_day", start[0], start[1], start[2]);
        }
        if (end != null) {
            app.click("结束日期");
            pick("wheelLayout_day", end[0], end[1], end[2]);
        }
        app.click("确定");
    }

    @Test
    public void theMonthsShowWithTheirRecordsAndTheMeTabsTotals() {
        logIn();
        app.click("我的");
        app.waitUntil("the income", () -> !"".equals(text("user_center_profit_txt")));
        String profit = text("user_center_profit_txt");
        app.click("user_center_profit");
        app.waitUntil("the months", () -> app.shows("2026-12"));
        assertEquals(profit, text("user_center_profit_txt"));
        // Three items for thirteen records: the list holds one item per month that has records,
        // not one per record.
        assertEquals(3, list().getAdapter().getItemCount());
        assertTrue(app.shows("赵患者"));
        assertTrue(app.shows("（待结算）"));
        assertTrue(app.shows("+96.00"));
    }

    @Test
    public void aMonthShowsOnlyThatMonth() {
        openIncome();
        app.click("选择时间");
        // Day 0 turns only the year and month wheels, and the chosen month shows in select_date
        // before it is confirmed.
        pick("wheelLayout_month", 2026, 11, 0);
        assertEquals("2026-11", text("select_date"));
        app.click("确定");
        // After the filter, only one month group remains.
        app.waitUntil("November", () -> list().getAdapter().getItemCount() == 1 && app.shows("2026-11"));
        assertTrue(app.shows("周患者"));
        assertFalse(app.shows("赵患者"));
        assertEquals("2026-11", text("time"));
    }

    @Test
    public void aDayRangeShowsItsSumsAndPagesOnAsTheListIsScrolled() {
        openIncome();
        chooseDayRange(new int[]{2026, 10, 1}, new int[]{2026, 12, 31});
        app.waitUntil("the range", () -> app.shows("2026-10-01-2026-12-31"));
        // The whole range forms one group. Its settled sum is nine s01 rows at 96.00 plus o3 at
        // 96.00 and o4 at 120.00, which makes 1080.00.
        assertEquals(1, list().getAdapter().getItemCount());
        TextView settled = list().getChildAt(0).findViewById(R.id.settled);
        assertEquals("1080.00", settled.getText().toString());
        // Drags upward at most eight times and stops once a second item arrives; the assertion
        // after the loop fails if no further page ever loaded.
        for (int i = 0; i < 8 && list().getAdapter().getItemCount() < 2; i++) {
            app.drag(list(), 0, -list().getHeight() * 0.8f);
        }
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void aDayRangeNeedsBothDaysInOrder() {
        openIncome();
        // With neither day set, confirming is refused for the start day first.
        chooseDayRange(null, null);
        assertEquals("请选择开始日期", app.latestToast());
        app.click("开始日期");
        // The start day is deliberately set after the end day, so the order check fires once both
        // are present.
        pick("wheelLayout_day", 2026, 12, 31);
        app.click("确定");
        assertEquals("请选择结束日期", app.latestToast());
        app.click("结束日期");
        pick("wheelLayout_day", 2026, 10, 1);
        app.click("确定");
        app.waitUntil("the refusal", () -> "开始日期不能晚于结束日期".equals(app.latestToast()));
    }

    @Test
    public void theSettlementStateFilterShowsOnlyThatState() {
        openIncome();
        app.click("结算状态");
        // The state panel's rows are found by their exact label.
        tapIn("state_recycler", "已退款");
        app.waitUntil("the refunds", () -> list().getAdapter().getItemCount() == 1);
        assertTrue(app.shows("孙患者"));
        assertTrue(app.shows("（已退款）"));
        assertFalse(app.shows("赵患者"));
        assertEquals("已退款", text("state"));
    }

    @Test
    public void theServiceFilterShowsOnlyThatService() {
        openIncome();
        app.click("服务类型");
        // A category must be tapped first; its services then fill nurse_service_recycler.
        tapIn("nurse_type_recycler", "专科护理");
        tapIn("nurse_service_recycler", "伤口换药");
        app.waitUntil("wound care only", () -> !app.shows("赵患者"));
        assertTrue(app.shows("孙患者"));
        assertEquals("伤口换药", text("type"));
        // Tapped again, the service is no longer picked: every service shows.
        app.click("type");
        tapIn("nurse_service_recycler", "伤口换药");
        app.waitUntil("every service again", () -> app.shows("赵患者"));
        assertTrue(app.shows("孙患者"));
    }

    @Test
    public void aServiceIsPickedFromTheCategoryShownAfterThePanelCloses() {
        openIncome();
        app.click("服务类型");
        tapIn("nurse_type_recycler", "专科护理");
        // Closing the panel by its background reloads the services, showing the first category's.
        app.click("show_type");
        app.click("服务类型");
        // The panel reset to the first category, so the service tapped here comes from that
        // category, not from the one chosen before.
        tapIn("nurse_service_recycler", "静脉采血");
        assertEquals("静脉采血", text("type"));
        app.waitUntil("blood draws only", () -> !app.shows("孙患者"));
        assertTrue(app.shows("赵患者"));
    }

    @Test
    public void aModeSwitchedAndCancelledLeavesTheMonths() {
        openIncome();
        app.click("选择时间");
        app.click("按月选择");
        app.click("取消");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.view("work_recipe_refresh");
        // After the cancelled switch, a refresh must still load the month list of three groups,
        // not a day range.
        app.pullToRefresh(refresh);
        app.waitUntil("the refresh", () -> !refresh.isRefreshing());
        assertEquals(3, list().getAdapter().getItemCount());
        assertTrue(app.shows("2026-12"));
    }

    @Test
    public void pullingDownShowsNewIncome() {
        openIncome();
        // The new record is inserted after the list has loaded, so only a refresh can show it.
        server.store().insert("profits", profit("o9", "s01", "静脉采血", "新患者", "待结算", "2026-12-15 08:00:00"));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) app.view("work_recipe_refresh");
        app.pullToRefresh(refresh);
        app.waitUntil("the new income", () -> app.shows("新患者"));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aRefundedTransactionShowsItsRefund() {
        openIncome();
        app.click("孙患者");
        assertTrue(app.top() instanceof TransactionDescActivity);
        // The refund amount is shown with the 元 suffix, and the refund time is shown as stored.
        assertEquals("150.00元", text("refund_amount"));
        assertEquals("2026-12-04 11:00:00", text("refund_time"));
        assertEquals("o2", text("order_id"));
        app.back();
        app.click("赵患者");
        assertEquals("待结算", text("order_status"));
        // For a record with no refund, layout_mid1 and layout_mid2 are gone.
        assertEquals(View.GONE, app.view("layout_mid1").getVisibility());
        assertEquals(View.GONE, app.view("layout_mid2").getVisibility());
    }
}
