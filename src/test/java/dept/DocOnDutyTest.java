/*
 * Drives adding, changing and deleting doctors' duties. pick opens a time field's dialog, turns
 * its date, hour and minute wheels by id, and confirms. The add test first tries an end time on a
 * later day, then one before the start, and checks both refusals before a valid duty is stored.
 * The change test edits duty 9702's end hour and then deletes that duty.
 */
package dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.AddDocOnDutyActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.DocOnDutyActivity;

import org.junit.Test;

import java.time.LocalDate;

/**
 * The doctors' duties: a duty is added (its start and end on one day, the end after the start),
 * changed and deleted.
 */
public class DocOnDutyTest extends DeptTestBase {

    /**
     * Three days ahead has no seeded duty; JUnit builds a new instance for each test, so the date
     * is taken anew each time.
     */
    private final LocalDate day = LocalDate.now().plusDays(3);

    /**
     * Minutes are always set to "00", so every picked time is on the hour.
     */
    private void pick(String field, LocalDate date, String hour) {
        app.click(field);
        app.turn((android.widget.NumberPicker) app.view("wheel_year"), String.valueOf(date.getYear()));
        app.turn((android.widget.NumberPicker) app.view("wheel_month"), String.valueOf(date.getMonthValue()));
        app.turn((android.widget.NumberPicker) app.view("wheel_day"), String.valueOf(date.getDayOfMonth()));
        app.turn((android.widget.NumberPicker) app.view("wheel_hour"), hour);
        app.turn((android.widget.NumberPicker) app.view("wheel_minute"), "00");
        app.click("sure");
    }

    @Test
    public void aDutyStartsAndEndsOnOneDayAndIsAdded() {
        open(DocOnDutyActivity.class);
        app.click("发布值班");
        assertTrue(app.top() instanceof AddDocOnDutyActivity);
        app.click("select_doc");
        // The first visible wheel in the dialog lists the doctors; doctor 2002 is picked.
        wheel(0, "王医生");
        app.click("确定");
        pick("create_nurse_start_time", day, "10");
        pick("create_nurse_end_time", day.plusDays(1), "12");
        // A different day for the end is refused as soon as it is picked, before publishing.
        waitToast("请选择同一天的时间");
        pick("create_nurse_end_time", day, "09");
        app.click("确定发布");
        // 09:00 on the same day comes before the 10:00 start, which is refused on publish.
        waitToast("结束时间不能小于开始时间");
        pick("create_nurse_end_time", day, "12");
        app.click("确定发布");
        waitToast("发布成功");
        app.waitUntil("the new duty", () -> app.shows("10:00-12:00"));
        // Exactly one stored duty must match doctor 2002, that day and a 10:00 start.
        assertTrue(server.store().where("consultSchedules", r -> "2002".equals(r.getString("nurseId"))
                && day.toString().equals(r.getString("schDate")) && "10:00".equals(r.getString("startTime"))).size() == 1);
    }

    @Test
    public void aDutyIsChangedAndDeleted() {
        open(DocOnDutyActivity.class);
        // 14:00-16:00 is duty 9702, doctor 2002's, two days ahead.
        tap("14:00-16:00");
        app.click("修改");
        app.waitUntil("the duty", () -> app.shows("王医生"));
        // The end stays on 9702's own day; only its hour changes, to 17:00.
        pick("create_nurse_end_time", LocalDate.now().plusDays(2), "17");
        app.click("确定修改");
        waitToast("修改成功");
        app.waitUntil("the changed duty", () -> app.shows("14:00-17:00"));
        assertEquals("17:00", row("consultSchedules", "schId", "9702").getString("endTime"));

        tap("14:00-17:00");
        app.click("删除");
        app.click("确定");
        waitToast("删除成功");
        app.waitUntil("the duty gone", () -> !app.shows("14:00-17:00"));
        // Deletion removes the row from the store rather than flagging it.
        assertNull(row("consultSchedules", "schId", "9702"));
    }
}
