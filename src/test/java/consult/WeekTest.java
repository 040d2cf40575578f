/*
 * Drives the week-setting flow from the schedule through the setting screen to the release screen.
 * openWeek opens the setting screen, and day(n) builds the "MM-dd" label that selects the day n
 * days ahead. Seeded slots sit on days 0, 1, 2 and 5, so day 3 starts empty and takes new slots.
 * The tests cover adding a slot from the time dialog, the dialog's checks, deleting a day and a
 * slot, switching a day off, and reopening a day from the release screen, and they check the store
 * after each release.
 */
package consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.ReleaseInquiryActivity;
import com.company.linquan.nurse.moduleWork.ui.SettingInquiryActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkInquiryActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Setting the week: slots from the time dialog, deleting, the open switch, releasing. */
public class WeekTest extends ConsultTestBase {

    /**
     * Two-digit month and day joined by a dash, matching the date labels on the setting screen.
     */
    static String day(int plus) {
        return LocalDate.now().plusDays(plus).format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    void openWeek() {
        openSchedule();
        app.click("设置排班");
        waitFor("下一步");
    }

    @Test
    public void aWeekSetAndReleasedShowsAsReleased() {
        openWeek();
        app.click(day(3));
        app.click("请选择服务时段");
        app.click("自定义");
        // 07:00 to 15:30 is eight and a half hours, within the day's bounds.
        pickTimes(7, 0, 15, 30);
        app.click("确定");
        waitFor("07:00-15:30");
        app.click("下一步");
        assertTrue(app.top() instanceof ReleaseInquiryActivity);
        app.click("发布");
        app.waitUntil("the released slot", () -> app.top() instanceof WorkInquiryActivity && app.shows("07:00-15:30"));
        JSONObject added = server.store().first("consultSchedules", "startTime", "07:00");
        // The new slot is stored with an ISO date three days ahead, while the untouched slot 9502
        // keeps its time.
        assertEquals(LocalDate.now().plusDays(3).toString(), added.getString("schDate"));
        assertEquals("14:00", slot("9502").getString("startTime"));
    }

    @Test
    public void theTimeDialogKeepsSlotsLongAndWithinTheDay() {
        openWeek();
        app.click(day(3));
        // Each case breaks one rule only: 9:00-12:00 is three hours long; 6:00-15:00 is nine hours
        // but starts before 06:30; 13:00-22:30 is nine and a half hours but ends after 22:00.
        String[][] cases = {{"9", "0", "12", "0", "时间段不能小于8小时"}, {"6", "0", "15", "0", "开始时间不能早于06:30"},
                {"13", "0", "22", "30", "结束时间不能晚于22:00"}};
        for (String[] c : cases) {
            app.click("请选择服务时段");
            app.click("自定义");
            pickTimes(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]), Integer.parseInt(c[3]));
            app.click("确定");
            assertEquals(c[4], app.latestToast());
        }
        // After all three refusals the day still has no slot.
        assertTrue(app.shows("请选择服务时段"));
    }

    @Test
    public void aDayAndASlotAreDeletedAndADayClosed() {
        openWeek();
        // Today's row refuses deletion; the next day's row is deleted, and its slot 9502 leaves
        // the store.
        clickInRow(day(0), "delete");
        assertEquals("当天排班不可删除", app.latestToast());
        clickInRow(day(1), "delete");
        app.click("确定");
        app.waitUntil("the day emptied", () -> slot("9502") == null && app.shows("请选择服务时段"));
        app.click(day(5));
        // Closing a single slot on day 5 removes slot 9505 from the store.
        clickInRow("12:00-20:00", "close_btn");
        app.click("确定");
        app.waitUntil("the slot gone", () -> slot("9505") == null && !app.shows("12:00-20:00"));
        app.click(day(2));
        // Switching day 2 off stores a consultDays row with isUsed "0" for that date on release,
        // while its slot 9503 keeps its time.
        app.click("switch_btn");
        app.click("下一步");
        app.click("发布");
        app.waitUntil("the release", () -> app.top() instanceof WorkInquiryActivity);
        JSONObject closed = server.store().first("consultDays", "schDate", LocalDate.now().plusDays(2).toString());
        assertEquals("0", closed.getString("isUsed"));
        assertEquals("08:00", slot("9503").getString("startTime"));
    }

    @Test
    public void modifyOnTheReleaseScreenReopensThatDay() {
        openWeek();
        app.click(day(3));
        app.click("请选择服务时段");
        app.click("08:00-16:00");
        app.click("确定");
        app.click("下一步");
        // The release screen's 14:00-16:00 row is slot 9502; modifying it returns to the setting
        // screen with that time selected.
        clickInRow("14:00-16:00", "modify_btn");
        app.waitUntil("the week again", () -> app.top() instanceof SettingInquiryActivity);
        assertEquals("14:00-16:00", text("sel_service_time"));
    }
}
