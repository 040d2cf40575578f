/*
 * Drives the duty-management screen against the backend store. Each test opens
 * OnDutyManageActivity and taps a time slot. It then checks either what the screen shows or what
 * the consultSchedules row with schId 9702 holds after an action. The booked 09:00-11:00 slot and
 * the free 14:00-16:00 slot must already exist in the store's data.
 */
package dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.InquiryModifyActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.OnDutyManageActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;

import org.junit.Test;

/**
 * Duty management: a slot shows its doctor and its consults; a free slot is stopped or moved
 * through the modify screen in its department mode; a booked slot offers neither.
 */
public class DutyManageTest extends DeptTestBase {

    @Test
    public void aSlotShowsItsDoctorAndItsConsults() {
        open(OnDutyManageActivity.class);
        tap("09:00-11:00");
        app.waitUntil("the consults", () -> app.shows("赵患者") && app.shows("复诊目的：血压复查"));
        assertTrue(app.shows("李医生") && app.shows("图文：09:00-11:00"));
        assertTrue(app.shows("待接诊"));
        // A slot with a waiting consult hides both the stop and the modify buttons, so the check
        // uses isShown instead of looking the views up.
        assertTrue(!app.view("stop_btn").isShown() && !app.view("modify_btn").isShown());
        app.click("赵患者");
        assertTrue(app.top() instanceof NimInquiryRecordDescActivity);
        app.waitUntil("the consult", () -> app.shows("赵患者 男 45岁") && app.shows("待接诊"));
    }

    @Test
    public void aFreeSlotIsStopped() {
        open(OnDutyManageActivity.class);
        tap("14:00-16:00");
        app.waitUntil("the slot", () -> app.shows("语音：14:00-16:00"));
        app.click("停诊");
        app.click("确定");
        waitToast("停诊成功");
        // Stopping is confirmed in the store, where the slot's closed field must read "1" once the
        // success toast has shown.
        assertEquals("1", row("consultSchedules", "schId", "9702").getString("closed"));
    }

    @Test
    public void aFreeSlotIsMovedInDepartmentMode() {
        open(OnDutyManageActivity.class);
        tap("14:00-16:00");
        app.click("修改");
        assertTrue(app.top() instanceof InquiryModifyActivity);
        assertEquals("dept", app.top().getIntent().getStringExtra("fromType"));
        app.click("service_area");
        app.click("自定义");
        // Wheels 0 and 2 set the start and end hours, so the slot becomes 09:00 to 17:00.
        wheel(0, "09");
        wheel(2, "17");
        app.click("sure");
        app.click("确认修改");
        // The wait is on the stored start time rather than on the screen, because the move is only
        // proven once the row changes.
        app.waitUntil("the move", () -> "09:00".equals(row("consultSchedules", "schId", "9702").getString("startTime")));
        assertEquals("17:00", row("consultSchedules", "schId", "9702").getString("endTime"));
    }
}
