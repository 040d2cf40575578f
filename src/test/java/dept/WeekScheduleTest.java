/*
 * Drives SettingOnDutyScheduleActivity, the department's week schedule. A day is picked by its
 * MM-dd label, a doctor is bound through SelectChatDocActivity, and a slot is added with the time
 * wheels. ReleaseInquiryActivity then publishes the week in department mode. Outcomes are checked
 * in the store's consultSchedules table by nurse id, date and times, and by the refusal toast when
 * no doctor is bound.
 */
package dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.company.linquan.nurse.moduleWork.ui.ReleaseInquiryActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.SettingOnDutyScheduleActivity;
import com.company.linquan.nurse.nim.activity.moduleDiagnose.SelectChatDocActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The department's week schedule: a day's service gets a doctor and a slot and the week is
 * released for that doctor; a slot without a doctor is refused.
 */
public class WeekScheduleTest extends DeptTestBase {

    /**
     * Three days ahead, so the day is neither today nor past. Its toString gives the yyyy-MM-dd
     * form that schDate is compared with.
     */
    private final LocalDate day = LocalDate.now().plusDays(3);

    /**
     * Adds a 09:00-17:00 slot through the custom range. Wheels 0 and 1 set the start hour and
     * minute; wheels 2 and 3 set the end hour and minute.
     */
    private void addSlot() {
        app.click("添加时段");
        app.click("自定义");
        wheel(0, "09");
        wheel(1, "00");
        wheel(2, "17");
        wheel(3, "00");
        app.click("sure");
    }

    @Test
    public void aServiceGetsADoctorAndASlotAndTheWeekIsReleased() {
        open(SettingOnDutyScheduleActivity.class);
        tap(day.format(DateTimeFormatter.ofPattern("MM-dd")));
        app.click("sel_doc_on_duty");
        assertTrue(app.top() instanceof SelectChatDocActivity);
        app.click("王医生");
        app.click("完成");
        app.waitUntil("the doctor", () -> app.shows("王医生"));
        addSlot();
        app.click("下一步");
        assertTrue(app.top() instanceof ReleaseInquiryActivity);
        assertEquals("dept", app.top().getIntent().getStringExtra("fromType"));
        app.click("发布");
        waitToast("发布成功");
        // Exactly one row must exist for nurse 2002 (王医生) on that day from 09:00 to 17:00, so
        // publishing adds no duplicate.
        assertEquals(1, server.store().where("consultSchedules", r -> "2002".equals(r.getString("nurseId"))
                && day.toString().equals(r.getString("schDate")) && "09:00".equals(r.getString("startTime"))
                && "17:00".equals(r.getString("endTime"))).size());
        // Row 9701 must still hold serviceMethod "1" after publishing.
        assertEquals("1", row("consultSchedules", "schId", "9701").getString("serviceMethod"));
    }

    @Test
    public void eachServiceShowsAndTakesItsOwnDoctor() {
        // Adds a voice service (serviceMethod "2") for nurse 2002 tomorrow. The relative date
        // today+1 lets the row land on the day tapped next, beside a 李医生 service.
        server.loadJson("{\"consultSchedules\": [{\"schId\": \"9704\", \"nurseId\": \"2002\", \"deptWorkstationId\": \"dw01\","
                + " \"schDate\": \"today+1\", \"startTime\": \"14:00\", \"endTime\": \"16:00\", \"serviceMethod\": \"2\"}]}");
        open(SettingOnDutyScheduleActivity.class);
        tap(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM-dd")));
        app.waitUntil("each service's doctor", () -> app.shows("李医生") && app.shows("王医生"));
        // The radio button in 王医生's row must be on voice, matching serviceMethod "2".
        assertTrue(((RadioButton) app.inRow("王医生", "voice")).isChecked());
        clickInRow("王医生", "sel_doc_on_duty");
        app.click("李医生");
        app.click("完成");
        app.click("下一步");
        app.click("发布");
        waitToast("发布成功");
        // After rebinding, tomorrow's 14:00 row belongs to nurse 2001 (李医生).
        assertEquals("2001", server.store().where("consultSchedules", r -> "14:00".equals(r.getString("startTime"))
                && LocalDate.now().plusDays(1).toString().equals(r.getString("schDate"))).get(0).getString("nurseId"));
        // After publishing, the schedule screen is back on top and no longer lists 李医生.
        app.waitUntil("today's services, without a doctor", () -> app.top() instanceof SettingOnDutyScheduleActivity && !app.shows("李医生"));
    }

    @Test
    public void aSlotWithoutADoctorIsRefused() {
        open(SettingOnDutyScheduleActivity.class);
        tap(day.format(DateTimeFormatter.ofPattern("MM-dd")));
        addSlot();
        app.click("下一步");
        app.click("发布");
        // The refusal toast names the day in yyyy-MM-dd form. No row for that day may reach the
        // store.
        waitToast(day + " 的时段请选择已绑定的值班医生");
        assertTrue(server.store().where("consultSchedules", r -> day.toString().equals(r.getString("schDate"))).isEmpty());
    }
}
