/*
 * Drives the consult history and a consult's detail against the seeded schedule. openHistory goes
 * from the schedule to the history list, and turnTo sets the date dialog's three wheels through
 * the base class's turn. The default list holds today's consults 9601 and 9602 but not 9603, whose
 * slot 9504 is forty days back; a picked range around that day shows it alone.
 */
package consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.moduleQuestion.HealthRecordActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;

import org.junit.Test;

import java.time.LocalDate;

/** The consult history with its date range, and a consult's detail with the patient's health record. */
public class RecordsTest extends ConsultTestBase {

    /**
     * Waits for consult 9601's patient because the list fills only after its data arrives.
     */
    void openHistory() {
        openSchedule();
        app.click("历史记录");
        waitFor("钱女士");
    }

    /**
     * turn matches labels by their digits with leading zeros dropped, so a label such as "05月"
     * matches 5.
     */
    void turnTo(LocalDate day) {
        turn("wheelLayout", "wheel_year", day.getYear());
        turn("wheelLayout", "wheel_month", day.getMonthValue());
        turn("wheelLayout", "wheel_day", day.getDayOfMonth());
    }

    @Test
    public void theHistoryShowsTheLastMonthOrThePickedDays() {
        openHistory();
        assertTrue(app.shows("赵患者"));
        assertFalse(app.shows("孙患者"));
        app.click("head_top_right_img");
        // A range from 45 to 35 days back contains slot 9504, dated forty days ago.
        turnTo(LocalDate.now().minusDays(45));
        app.click("结束日期");
        turnTo(LocalDate.now().minusDays(35));
        app.click("确定");
        waitFor("孙患者");
        assertFalse(app.shows("钱女士"));
        // Only one row is shown, so text finds that row's state, status "3".
        assertEquals("已完成", text("list_item_state"));
    }

    @Test
    public void aConsultShowsItsPatientContentImagesAndHealthRecord() {
        openHistory();
        app.click("钱女士");
        assertTrue(app.top() instanceof NimInquiryRecordDescActivity);
        waitFor("术后换药注意事项");
        assertEquals("待接诊", text("inquiry_status"));
        // visitSex "2" reads as 女.
        assertEquals("钱女士 女 62岁", text("pat_name"));
        // Consult 9601 has one entry in its fileArray.
        assertEquals(1, ((RecyclerView) app.view("list_item_img")).getAdapter().getItemCount());
        app.click("健康档案");
        assertTrue(app.top() instanceof HealthRecordActivity);
        waitFor("青霉素");
        assertEquals("已婚", text("married"));
    }
}
