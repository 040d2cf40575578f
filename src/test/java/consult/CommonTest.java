/*
 * Tests, on top of ConsultTestBase, the consult common schedule and the common periods. The common
 * schedule is kept in commonSchedules as one entry per ISO weekday number. Dates are worked out
 * from today, so which days are weekdays depends on the run date, and the assertions branch on it.
 * openCommon goes from the schedule page through 设置排班 to the chosen screen and waits for a known
 * text before the test acts.
 */
package consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.ReleaseInquiryActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkInquiryActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/** The common schedule (one set of slots per weekday) and the common periods. */
public class CommonTest extends ConsultTestBase {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Builds a row label: the weekday name from WEEK, indexed by ISO day of week (Monday, 1, gives
     * index 0), then a newline and WeekTest.day for the same offset.
     */
    static String label(int plus) {
        LocalDate day = LocalDate.now().plusDays(plus);
        return WEEK[day.getDayOfWeek().getValue() - 1] + "\n" + WeekTest.day(plus);
    }

    void openCommon(String button, String shown) {
        openSchedule();
        app.click("设置排班");
        app.click(button);
        waitFor(shown);
    }

    List<JSONObject> slotsOn(int plus) {
        // LocalDate.toString gives yyyy-MM-dd, so only schedules stored with that exact date
        // string match.
        String date = LocalDate.now().plusDays(plus).toString();
        return server.store().where("consultSchedules", r -> date.equals(r.getString("schDate")));
    }

    @Test
    public void oneClickTakesTheSelectedCommonDays() {
        openCommon("常用排班", "一键录用");
        // 全选 selects every day, then tomorrow's row is tapped; the checks below start from day +2.
        app.click("全选");
        clickInRow(label(1), "select");
        app.click("一键录用");
        app.click("确定");
        app.waitUntil("the schedule", () -> app.top() instanceof WorkInquiryActivity);
        assertEquals("14:00", slot("9502").getString("startTime"));
        for (int plus = 2; plus <= 7; plus++) {
            // Days +2 to +7 must each get one 08:00 slot on weekdays (ISO 1 to 5) and none on
            // weekends.
            boolean weekday = LocalDate.now().plusDays(plus).getDayOfWeek().getValue() <= 5;
            List<JSONObject> slots = slotsOn(plus);
            assertEquals("day +" + plus, weekday ? 1 : 0, slots.size());
            assertTrue(!weekday || "08:00".equals(slots.get(0).getString("startTime")));
        }
    }

    /** Opens the next weekday's common schedule for change; its offset from today. */
    private int modifyNextWeekday() {
        // Picks tomorrow if it falls Monday to Friday, otherwise three days ahead. On a Friday,
        // tomorrow is Saturday (6), so plus is 3, a Monday; on a Saturday it gives a Tuesday.
        int plus = LocalDate.now().plusDays(1).getDayOfWeek().getValue() <= 5 ? 1 : 3;
        openCommon("常用排班", "一键录用");
        clickInRow(label(plus), "modify_btn");
        waitFor("确定修改");
        return plus;
    }

    @Test
    public void aCommonDayIsChanged() {
        int plus = modifyNextWeekday();
        // The store keys common schedules by the weekday number as a string, e.g. "1" for Monday.
        String weekDay = String.valueOf(LocalDate.now().plusDays(plus).getDayOfWeek().getValue());
        app.click("08:00-16:00");
        app.click("09:00-17:00");
        app.click("确定");
        app.click("确定修改");
        app.waitUntil("the common schedule", () -> app.top() instanceof ReleaseInquiryActivity && app.shows("09:00-17:00"));
        JSONObject common = server.store().first("commonSchedules", "weekDay", weekDay);
        assertEquals("09:00", common.getString("startTime"));
    }

    @Test
    public void aCommonDayIsDeleted() {
        int plus = modifyNextWeekday();
        String weekDay = String.valueOf(LocalDate.now().plusDays(plus).getDayOfWeek().getValue());
        clickInRow(WeekTest.day(plus), "delete");
        app.click("确定");
        app.waitUntil("the day deleted", () -> server.store().first("commonSchedules", "weekDay", weekDay) == null);
        // Four entries remain after one weekday's entry is deleted.
        assertEquals(4, rows("commonSchedules").size());
    }

    @Test
    public void commonPeriodsAreAddedChangedAndDeleted() {
        openCommon("常用时段", "08:00-16:00");
        app.click("添加时段");
        pickTimes(10, 0, 18, 0);
        app.click("确定");
        waitFor("10:00-18:00");
        app.click("10:00-18:00");
        pickTimes(11, 0, 19, 0);
        app.click("确定");
        waitFor("11:00-19:00");
        // The two starting periods plus the one that was added and then changed.
        assertEquals(3, rows("commonPeriods").size());
        clickInRow("11:00-19:00", "close_btn");
        app.click("确定");
        app.waitUntil("the period gone", () -> !app.shows("11:00-19:00"));
        assertEquals(2, rows("commonPeriods").size());
    }

    @Test
    public void atMostFiveCommonPeriodsAndNoTwins() {
        for (String[] times : new String[][]{{"07:00", "15:00"}, {"10:00", "18:00"}, {"12:00", "20:00"}}) {
            JSONObject period = new JSONObject();
            // Ids are 98 followed by the start hour: 9807, 9810 and 9812.
            period.put("id", "98" + times[0].substring(0, 2));
            period.put("nurseId", "1001");
            period.put("startTime", times[0]);
            period.put("endTime", times[1]);
            rows("commonPeriods").add(period);
        }
        openCommon("常用时段", "12:00-20:00");
        // The three added periods plus the two starting ones make five, and the add button is
        // gone.
        assertFalse("a sixth period can't be added", app.shows("添加时段"));
        app.click("07:00-15:00");
        // 08:00-16:00 is already a period, so moving 07:00-15:00 onto it is refused and 9807 keeps
        // 07:00.
        pickTimes(8, 0, 16, 0);
        app.click("确定");
        assertEquals("当前选择时间与已设置时间段冲突，请重新选择", app.latestToast());
        assertEquals("07:00", server.store().first("commonPeriods", "id", "9807").getString("startTime"));
    }
}
