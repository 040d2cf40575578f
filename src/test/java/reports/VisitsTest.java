/*
 * Tests the in-hospital visits screen on visit 3001. By default it is expected to list the last 30
 * days, showing the visits 5 and 20 days ago but not the one 60 days ago or visit 3002's. A row
 * opens its numbered diagnoses, and a range is picked on the date wheels.
 */
package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.moduleReport.HosDiagnoseActivity;

import org.junit.Test;

/** A patient's in-hospital visits over a date range, each opening its diagnoses. */
public class VisitsTest extends ReportsTestBase {

    @Test
    public void theVisitsOfTheLast30DaysOpenTheirDiagnoses() {
        open(HosDiagnoseActivity.class, "visitId", "3001");
        waitFor(day(5));
        assertTrue(app.shows(day(20)));
        assertFalse(app.shows(day(60)) || app.shows(day(8)));
        app.click(day(5));
        // The two diagnoses of visit ZY01 are expected to be joined with the numbers 1、 and 2、 in
        // front of them.
        waitFor("1、高血压2级2、冠心病");
        assertTrue(app.shows("ZY01") && app.shows("心内科"));
    }

    @Test
    public void aRangeIsPickedOnTheWheelsAndAnEndBeforeTheStartIsRefused() {
        open(HosDiagnoseActivity.class, "visitId", "3001");
        waitFor(day(5));
        app.click("日期");
        turnWheelsTo(70);
        app.click("end_date");
        turnWheelsTo(80);
        app.click("确定");
        // A start 70 days ago with an end 80 days ago is refused, and the earlier list stays as it
        // was.
        assertEquals("结束时间不能小于开始时间", app.latestToast());
        assertTrue(app.shows(day(5)));

        app.click("日期");
        turnWheelsTo(75);
        app.click("end_date");
        turnWheelsTo(10);
        app.click("确定");
        // The range 75 to 10 days ago covers the visits 60 and 20 days ago but not the one 5 days
        // ago.
        app.waitUntil("the visits from 75 to 10 days ago", () -> app.shows(day(60)) && !app.shows(day(5)));
        assertTrue(app.shows(day(20)));

        // Only the start turned: the end is left open, and the query asks for it.
        app.click("日期");
        turnWheelsTo(30);
        app.click("确定");
        // The list reloads with the visits 5 and 20 days ago, while the query button still
        // requires an end date.
        app.waitUntil("the visits since 30 days ago", () -> app.shows(day(5)) && !app.shows(day(60)));
        app.click("查询");
        assertEquals("请先选择结束时间", app.latestToast());
    }
}
