/*
 * Tests the two report list screens and the lab report detail against the base DATA. The check
 * list is queried over a range picked on the date wheels. The lab list is queried over a start
 * date and a report type picked on an options wheel. Each query is first tried with fields missing
 * or out of order, to check the toast that refuses it.
 */
package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.moduleReport.CheckReportListActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleReport.ExamineReportDescActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleReport.ExamineReportListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The check report list over a picked range, the lab report list by type and start date, one lab report. */
public class ReportListsTest extends ReportsTestBase {

    /**
     * The tap on the field must open the date picker, because the wheels are searched in the
     * window that holds 确定.
     */
    private void pickDate(String field, int daysAgo) {
        app.click(field);
        turnWheelsTo(daysAgo);
        app.click("确定");
    }

    @Test
    public void checkReportsAreListedForThePickedRange() {
        open(CheckReportListActivity.class, "visitId", "3001");
        pickDate("start_date", 50);
        app.click("查询");
        assertEquals("请先选择结束时间", app.latestToast());
        // An end 60 days ago lies before the start 50 days ago, so the query is refused.
        pickDate("end_date", 60);
        app.click("查询");
        assertEquals("结束时间不能小于开始时间", app.latestToast());
        // With the range 50 to 5 days ago, c3 (45 days) and c2 (10 days) fall inside it, while c1
        // (3 days) falls after the end.
        pickDate("end_date", 5);
        app.click("查询");
        waitFor("胸部CT");
        assertTrue(app.shows("颈部血管彩超") && app.shows(day(45)));
        assertFalse(app.shows("心脏彩超"));
        app.click("颈部血管彩超");
        waitFor("斑块");
    }

    @Test
    public void labReportsByTypeAndStartDateOpenTheirResultRows() {
        open(ExamineReportListActivity.class, "visitId", "3001");
        app.click("查询");
        assertEquals("请先选择开始时间", app.latestToast());
        pickDate("start_date", 30);
        app.click("查询");
        assertEquals("请先选择报告类型", app.latestToast());
        app.click("report_type");
        // 门诊 is expected to list the reportType "N" rows of visit 3001 (t1 and t2), but not t3
        // ("Y") or t4 (visit 3002).
        pickOption("门诊");
        app.click("查询");
        waitFor("血常规");
        assertTrue(app.shows("肝功能"));
        assertFalse(app.shows("血脂四项") || app.shows("凝血功能"));

        app.click("血常规");
        assertTrue(app.top() instanceof ExamineReportDescActivity);
        waitFor("白细胞");
        assertTrue(app.shows("赵患者") && app.shows("静脉血") && app.shows(day(2) + " 08:30"));
        app.click("白细胞");
        waitFor("3.5-9.5");
        // The result 11.2 lies above the range 3.5-9.5, and its resFlagStr ↑ is expected to show
        // next to it.
        assertTrue(app.shows("11.2") && app.shows("↑"));
    }

    @Test
    public void aLabReportTheServerRefusesIsToldOnceNotRequestedAgain() {
        // DATA has no examine sheet t9, so the screen is expected to get the refusal toast.
        open(ExamineReportDescActivity.class, "tsRowId", "t9", "patName", "赵患者");
        waitFor("赵患者");
        app.waitUntil("the refusal", () -> "检验报告不存在".equals(app.latestToast()));
        // Counting the toasts before and after a simulated second checks that the screen does not
        // request the report again.
        int toasts = ShadowToast.shownToastCount();
        app.pass(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
