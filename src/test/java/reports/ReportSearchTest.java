/*
 * Tests the report search screen on visit 3001. The check tab opens by default and is expected to
 * list only the last 30 days: c1 (3 days) and c2 (10 days), but not c3 (45 days) or c4 (visit
 * 3002). The lab tab filters by report type and reloads when a range is picked.
 */
package reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.moduleReport.CheckReportDescActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleReport.ExamineReportDescActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleReport.ReportSearchActivity;

import org.junit.Test;

/** Report search: the check tab, and the lab tab by report type, over a date range. */
public class ReportSearchTest extends ReportsTestBase {

    @Test
    public void theCheckTabListsTheLast30DaysAndOpensACheckReport() {
        open(ReportSearchActivity.class, "visitId", "3001");
        waitFor("心脏彩超");
        assertTrue(app.shows("胸部CT") && app.shows(day(3)));
        assertFalse(app.shows("颈部血管彩超") || app.shows("髋关节X线"));
        app.click("心脏彩超");
        assertTrue(app.top() instanceof CheckReportDescActivity);
        waitFor("左室壁轻度肥厚");
        assertTrue(app.shows("超声科") && app.shows("赵患者"));
    }

    @Test
    public void theLabTabListsByTypeAndADatePickReloadsIt() {
        open(ReportSearchActivity.class, "visitId", "3001");
        waitFor("心脏彩超");
        app.click("检验报告");
        // The lab tab's default type is expected to list the "N" rows t1 and t2 only.
        waitFor("血常规");
        assertTrue(app.shows("肝功能"));
        assertFalse(app.shows("血脂四项") || app.shows("心脏彩超"));
        app.click("report_type");
        // 住院 is expected to switch the tab to the "Y" row t3, collected 25 days ago.
        pickOption("住院");
        waitFor("血脂四项");
        assertFalse(app.shows("血常规"));

        app.click("日期");
        turnWheelsTo(20);
        app.click("end_date");
        turnWheelsTo(1);
        app.click("确定");
        // The range 20 to 1 days ago excludes t3 (25 days), so the tab should fall back to its
        // empty marker.
        app.waitUntil("the lab tab reloaded for the range", () -> app.shows("暂无数据") && !app.shows("血脂四项"));

        app.click("report_type");
        // t1, collected 2 days ago, lies inside the picked range, so 门诊 is expected to list it
        // again.
        pickOption("门诊");
        waitFor("血常规");
        app.click("血常规");
        assertTrue(app.top() instanceof ExamineReportDescActivity);
        waitFor("白细胞");
    }
}
