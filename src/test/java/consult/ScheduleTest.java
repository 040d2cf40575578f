/*
 * Exercises the own schedule: a booked slot's paged records, stopping a free slot, and moving a
 * slot to a common period. Each test changes the server store, either before opening the screen or
 * between screen steps, and then checks both what the screen shows and the stored rows. Slot 9501
 * (today) is booked, 9502 (today+1) is free, and 9503 (today+2) runs 08:00-16:00 and has no
 * bookings.
 */
package consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.InquiryModifyActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkInquiryActivity;

import org.junit.Test;

/** The own schedule: dates and slots, a slot's records, stopping a slot and moving it. */
public class ScheduleTest extends ConsultTestBase {

    @Test
    public void aSlotShowsItsPagedRecordsAndAFreeSlotIsStopped() {
        // Adds ten bookings, 9610 to 9619, to slot 9501, which with 9601 and 9602 makes twelve.
        for (int i = 10; i < 20; i++) {
            JSONObject booking = new JSONObject();
            booking.put("id", "96" + i);
            booking.put("nurseId", "1001");
            booking.put("schId", "9501");
            booking.put("status", "3");
            booking.put("inquiryTime", "10:" + i);
            booking.put("visitName", "患者" + i);
            booking.put("visitSex", "1");
            rows("nurseConsults").add(booking);
        }
        openSchedule();
        assertTrue(app.shows("已预约(12人)"));
        app.click("09:00-11:00");
        waitFor("钱女士");
        RecyclerView records = (RecyclerView) app.view("work_voice_record_recycler");
        // The first page holds ten records; scrolling to the end loads the remaining two.
        assertEquals(10, records.getAdapter().getItemCount());
        app.scrollToEnd(records);
        app.waitUntil("the second page", () -> records.getAdapter().getItemCount() == 12);
        // Slot 9501 has bookings, so its stop button is left unclickable.
        assertFalse("a booked slot can't be stopped", app.view("stop_btn").isClickable());
        app.click("14:00-16:00");
        waitFor("暂无预约记录");
        app.click("停诊");
        app.click("确定");
        app.waitUntil("the slot to go", () -> !app.shows("14:00-16:00"));
        // Stopping marks the slot closed in the store instead of removing its row.
        assertEquals("1", slot("9502").getString("closed"));
    }

    @Test
    public void aSlotMovesToACommonPeriod() {
        openSchedule();
        // The 08:00-16:00 slot on the schedule is 9503; 09:00-17:00 is common period 9852.
        app.click("08:00-16:00");
        app.click("修改");
        assertTrue(app.top() instanceof InquiryModifyActivity);
        app.click("service_area");
        app.click("09:00-17:00");
        app.click("确定");
        app.click("确认修改");
        app.waitUntil("the moved slot", () -> app.top() instanceof WorkInquiryActivity && app.shows("09:00-17:00"));
        assertEquals("09:00", slot("9503").getString("startTime"));
        assertEquals("17:00", slot("9503").getString("endTime"));
    }

    @Test
    public void aSlotBookedMeanwhileKeepsItsTime() {
        openSchedule();
        app.click("08:00-16:00");
        app.click("修改");
        app.click("service_area");
        app.click("09:00-17:00");
        app.click("确定");
        // The booking is stored after the new time is picked but before the change is confirmed,
        // so the server sees a booked slot only at confirmation.
        JSONObject booking = new JSONObject();
        booking.put("id", "9609");
        booking.put("nurseId", "1001");
        booking.put("schId", "9503");
        booking.put("status", "1");
        rows("nurseConsults").add(booking);
        app.click("确认修改");
        app.waitUntil("the refusal", () -> "已有人预约不可修改".equals(app.latestToast()));
        // The refusal keeps the modify screen open and leaves the slot's time unchanged and
        // unclosed.
        assertTrue(app.top() instanceof InquiryModifyActivity);
        assertEquals("08:00", slot("9503").getString("startTime"));
        assertNull(slot("9503").getString("closed"));
    }
}
