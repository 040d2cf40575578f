/*
 * Checks the order history reached from the work tab: its rows, the service-type and date-range
 * filters, assigning from a row, calling a patient, opening an order's detail, and the evaluations
 * screen with its counts per score. openHistory logs in and waits for the work tab's count, so the
 * home screen has loaded. It then opens the history and waits for a known row. Filters are checked
 * by which rows disappear and which remain, because the list reloads asynchronously.
 */
package com.company.linquan.nurse.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectNurseActivity;
import com.company.linquan.nurse.moduleWork.ui.VoiceHistoryActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkPictureActivity;

import org.junit.Test;

import java.time.LocalDate;

/** The order history with its filters, and the patients' evaluations. */
public class HistoryTest extends OrdersTestBase {

    private void openHistory() {
        logIn();
        waitFor("待接单(1)");
        app.click("历史记录");
        assertTrue(app.top() instanceof VoiceHistoryActivity);
        waitFor("何女士");
    }

    /** Chooses the range's start or end field, then turns the wheels to the day. */
    private void pick(String field, LocalDate day) {
        app.click(field);
        turnWheelsTo(day);
        // The field shows the chosen day as LocalDate.toString prints it, in yyyy-MM-dd form.
        assertEquals(day.toString(), ((TextView) app.view(field)).getText().toString());
    }

    @Test
    public void theHistoryFiltersByServiceTypeAndDateRange() {
        openHistory();
        assertTrue(app.shows("周女士") && app.shows("孙先生") && app.shows("冯先生"));
        assertEquals("已评价", inRow("何女士", "service_state"));

        app.click("服务类型");
        waitFor("专科护理");
        // The type is chosen in two steps inside the show_type panel, first the category and then
        // a service in it; the type field then shows that service.
        clickIn("show_type", "专科护理");
        clickIn("show_type", "伤口换药");
        // A row vanishing shows the filtered list has arrived; the rows that remain are the orders
        // of that service.
        app.waitUntil("the 伤口换药 orders", () -> !app.shows("周女士"));
        assertTrue(app.shows("孙先生") && app.shows("吴女士") && app.shows("何女士"));
        assertEquals("伤口换药", ((TextView) app.view("type")).getText().toString());

        app.click("服务时间");
        // The range runs from three days ago to today, and both ends are set on the wheels.
        pick("start_date", LocalDate.now().minusDays(3));
        pick("end_date", LocalDate.now());
        clickIn("show_time", "确定");
        // Together with the service filter, only orders inside the range remain: one row stays and
        // two others are gone.
        app.waitUntil("the orders of the last 3 days", () -> !app.shows("吴女士"));
        assertTrue(app.shows("孙先生"));
        assertFalse(app.shows("何女士"));
    }

    @Test
    public void assigningFromTheHistoryCarriesTheOrderAndReloads() {
        logInAsAssigner();
        waitFor("待指派(2)");
        app.click("历史记录");
        waitFor("钱女士");
        assertEquals("待指派", inRow("钱女士", "service_state"));
        clickInRow("钱女士", "assign_nurse");
        assertTrue(app.top() instanceof SelectNurseActivity);
        app.waitUntil("the nurses", () -> app.shows("刘护士"));
        app.click("刘护士");
        waitFor("确定将“肌肉注射患者：钱女士 女 62”\n该订单指派给“刘护士 护师”?");
        app.click("确定");
        // Assigning from the history returns to it and reloads, so the row's state turns from 待指派
        // to 待审核 and the store names nurse 1004.
        app.waitUntil("the history", () -> app.top() instanceof VoiceHistoryActivity);
        app.waitUntil("the reloaded history", () -> "待审核".equals(inRow("钱女士", "service_state")));
        assertEquals("1004", order("8101").getString("nurseId"));
    }

    @Test
    public void aHistoryRowCallsThePatientAndOpensItsOrder() {
        // The permission is held before the click, so the row places the call directly with
        // ACTION_CALL.
        shadowOf((Application) app.context()).grantPermissions(Manifest.permission.CALL_PHONE);
        openHistory();
        clickInRow("周女士", "tel_layout");
        Intent call = shadowOf(app.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000004", call.getDataString());

        clickInRow("何女士", "pat_name");
        assertTrue(app.top() instanceof InquiryRecordDescActivity);
        app.waitUntil("the order", () -> "HN8107".equals(text("order_id")));
        assertEquals("已评价", text("service_state"));
    }

    @Test
    public void theEvaluationsAreCountedAndListedByScore() {
        openHistory();
        app.click("head_top_right_menu");
        assertTrue(app.top() instanceof WorkPictureActivity);
        // The heading counts four evaluations; the rows for the shown scores read 2, 1 and 0.
        waitFor("患者评价(4)");
        assertEquals("2", inRow("非常满意", "list_item_data"));
        assertEquals("1", inRow("一般", "list_item_data"));
        assertEquals("0", inRow("非常差", "list_item_data"));
        waitFor("来得有点晚");
        // An evaluation of a consultation must not be listed among the home-nursing ones.
        assertFalse("the consult evaluation is not a home-nursing one", app.shows("咨询解答耐心"));

        // Choosing a score filters the list to it: the later comment disappears and only the two
        // highest-score texts remain.
        app.click("非常满意");
        app.waitUntil("the 5-star evaluations", () -> !app.shows("来得有点晚"));
        assertTrue(app.shows("护士很专业") && app.shows("准时上门"));
        assertFalse(app.shows("整体满意"));
    }
}
