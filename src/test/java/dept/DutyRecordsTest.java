/*
 * Walks the duty-record screens: the duty list filtered by doctor, a duty's patients, and
 * OnDutyPatientInfoActivity with its visit, recipe and consult tabs. Navigation is checked through
 * the activity on top and its intent extras. Edits are checked through the store's visitRecords
 * rows. Visit 3002 (钱女士) is the patient used throughout. One test inserts extra visits before
 * opening the screen so that the list needs a second page.
 */
package dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.AddVisitActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.OnDutyInfoActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.OnDutyPatientInfoActivity;
import com.company.linquan.nurse.nim.session.activity.MessageHistoryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Duty records: the duties per doctor, filtered by doctor; a duty's patients; one patient's
 * visits (edited through the visit-record screen), recipes and consults (the chat history with
 * the patient's account).
 */
public class DutyRecordsTest extends DeptTestBase {

    @Test
    public void theDutiesFilterByDoctorAndLeadToTheirPatients() {
        open(OnDutyInfoActivity.class);
        app.waitUntil("the duties", () -> app.shows("王医生") && app.shows("李医生"));
        app.click("医生");
        wheel(0, "王医生");
        app.click("确定");
        app.waitUntil("王医生's duties only", () -> app.shows("王医生") && !app.shows("李医生"));

        app.click("全部");
        app.waitUntil("all duties", () -> app.shows("李医生"));
        // The duty label is built from yesterday's date, whose LocalDate toString gives the
        // yyyy-MM-dd form, followed by the slot. This keeps the label matching data dated relative
        // to today.
        app.click(java.time.LocalDate.now().minusDays(1) + " 08:00-10:00");
        app.waitUntil("the duty's patients", () -> app.shows("值班时段：" + java.time.LocalDate.now().minusDays(1) + " 08:00-10:00"));
        app.click("钱女士");
        assertTrue(app.top() instanceof OnDutyPatientInfoActivity);
        assertEquals("3002", app.top().getIntent().getStringExtra("visitId"));
    }

    @Test
    public void aPatientsVisitsRecipesAndConsults() {
        open(OnDutyPatientInfoActivity.class, "visitId", "3002", "patName", "钱女士");
        app.waitUntil("the visits", () -> app.shows("血糖偏高") && app.shows("语音问诊"));
        app.click("处方记录");
        app.waitUntil("the recipes", () -> app.shows("2024-05-07 10:00:00 张护士 1"));
        app.click("问诊记录");
        app.waitUntil("the consults", () -> app.shows("订单号：ORD5005"));
        app.click("订单号：ORD5005");
        assertTrue(app.top() instanceof MessageHistoryActivity);
        // The chat history is opened for the patient's account, so the intent's URI must carry
        // pat4002.
        assertTrue(app.top().getIntent().toUri(0).contains("pat4002"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theNextPageOfVisitsKeepsTheListWhereItWas() {
        // Inserts 25 visits for visit 3002 before the screen loads, with ids 9911 to 9935 and
        // creation days 01 to 25 of April. Together with a first page of 20, this forces a second
        // page.
        for (int day = 1; day <= 25; day++) {
            JSONObject visit = new JSONObject();
            visit.put("id", String.valueOf(9910 + day));
            visit.put("patientId", "4002");
            visit.put("visitId", "3002");
            visit.put("deptWorkstationId", "dw01");
            visit.put("visitType", "1");
            visit.put("visitRemark", "复诊" + day);
            visit.put("doctorName", "李医生");
            visit.put("createTime", String.format("2024-04-%02d 10:00:00", day));
            server.store().insert("visitRecords", visit);
        }
        open(OnDutyPatientInfoActivity.class, "visitId", "3002", "patName", "钱女士");
        RecyclerView list = (RecyclerView) app.view("visit_recycler");
        // The first page holds 20 items. After scrolling to the end, the appended page brings the
        // count to 26 in all.
        app.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        app.scrollToEnd(list);
        app.waitUntil("the next page", () -> list.getAdapter().getItemCount() == 26);
        // A first visible position above 0 shows that appending the page did not throw the list
        // back to its top.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void aVisitRecordIsEdited() {
        open(OnDutyPatientInfoActivity.class, "visitId", "3002", "patName", "钱女士");
        tap("血糖偏高");
        assertTrue(app.top() instanceof AddVisitActivity);
        app.click("视频问诊");
        app.type("visit_remark", "复查血糖");
        app.click("保存");
        // 视频问诊 is stored as visitType "3". Record 9903 is polled until it changes, since the save
        // is only visible in the store.
        app.waitUntil("the saved record", () -> "3".equals(row("visitRecords", "id", "9903").getString("visitType")));
        assertEquals("复查血糖", row("visitRecords", "id", "9903").getString("visitRemark"));
        assertFalse(app.top() instanceof AddVisitActivity);
    }
}
