/*
 * Shared fixture for the report tests: before each test it loads DATA into the backend
 * replacement, and it gives the tests helpers to wait for text and to work the app's pickers. Date
 * wheels are found by resource id among the visible views of the window that holds 确定, and are
 * matched by the digits of their labels. Option wheels are the first NumberPicker in that window.
 * The tests expect each "today-N" value in DATA to be shown as day(N).
 */
package reports;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.company.linquan.nurse.util.widget.view.WheelView1;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * A patient (visit 3001) with in-hospital visits, check and lab reports over several dates and types.
 * A tall screen, so that a list shows all its rows.
 */
@Config(qualifiers = "w360dp-h1800dp")
abstract class ReportsTestBase extends AppTestBase {

    /**
     * Visit 3001 has visits 5, 20 and 60 days ago, checks 3, 10 and 45 days ago, and lab sheets of
     * type "N" 2 and 12 days ago plus one "Y" 25 days ago. Visit 3002 has one row per table, which
     * every list must leave out.
     */
    static final String DATA = """
            {"hosVisits": [
              {"visitId": "3001", "visitdate": "today-5", "admid": "ZY01", "departName": "心内科", "diseaseNameList": ["高血压2级", "冠心病"]},
              {"visitId": "3001", "visitdate": "today-20", "admid": "ZY02", "departName": "内分泌科", "diseaseNameList": ["2型糖尿病"]},
              {"visitId": "3001", "visitdate": "today-60", "admid": "ZY03", "departName": "呼吸科", "diseaseNameList": ["肺炎"]},
              {"visitId": "3002", "visitdate": "today-8", "admid": "ZY04", "departName": "骨科", "diseaseNameList": ["骨折"]}],
             "checkSheets": [
              {"ordItemId": "c1", "visitId": "3001", "reportSubTitle": "心脏彩超", "ordStartDate": "today-3", "examDept": "超声科",
               "diagnosis": "左室壁轻度肥厚", "patName": "赵患者"},
              {"ordItemId": "c2", "visitId": "3001", "reportSubTitle": "胸部CT", "ordStartDate": "today-10", "diagnosis": "未见异常"},
              {"ordItemId": "c3", "visitId": "3001", "reportSubTitle": "颈部血管彩超", "ordStartDate": "today-45", "diagnosis": "斑块"},
              {"ordItemId": "c4", "visitId": "3002", "reportSubTitle": "髋关节X线", "ordStartDate": "today-6"}],
             "examineSheets": [
              {"tsRowId": "t1", "visitId": "3001", "reportType": "N", "tsName": "血常规", "visitName": "赵患者", "specimen": "静脉血",
               "collDT": "today-2 08:30", "status": "已审核", "results": [
                {"testName": "白细胞", "result": "11.2", "unit": "10^9/L", "resFlagStr": "↑", "ranges": "3.5-9.5"},
                {"testName": "血红蛋白", "result": "135", "unit": "g/L", "resFlagStr": "", "ranges": "130-175"}]},
              {"tsRowId": "t2", "visitId": "3001", "reportType": "N", "tsName": "肝功能", "collDT": "today-12 07:50", "results": []},
              {"tsRowId": "t3", "visitId": "3001", "reportType": "Y", "tsName": "血脂四项", "collDT": "today-25 08:10", "results": []},
              {"tsRowId": "t4", "visitId": "3002", "reportType": "N", "tsName": "凝血功能", "collDT": "today-1 08:00", "results": []}]}
            """;

    @Before
    public void loadReports() {
        // This runs before each test body, so a test's own loadJson adds its rows to these tables.
        server.loadJson(DATA);
    }

    static String day(int daysAgo) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is the text the tests expect the
        // screens to show.
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    void waitFor(String shown) {
        // The quoted text becomes waitUntil's description, so a timeout names what was awaited.
        app.waitUntil("\"" + shown + "\"", () -> app.shows(shown));
    }

    /** Turns the open date picker's shown wheels (year, month, day) to the day so many days ago. */
    void turnWheelsTo(int daysAgo) {
        // Each wheel is set from its own field of the same date, so a day in another month or year
        // turns all three.
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        turn("wheel_year", day.getYear());
        turn("wheel_month", day.getMonthValue());
        turn("wheel_day", day.getDayOfMonth());
    }

    private void turn(String wheel, int value) {
        // The resource id is looked up from the wheel's name. The search starts at the root of the
        // window holding 确定, meaning the open picker, and skips views that are not visible.
        WheelView1 picker = (WheelView1) shown(app.find("确定").getRootView(), app.context().getResources()
                .getIdentifier(wheel, "id", app.context().getPackageName()));
        String[] labels = picker.getDisplayedValues();
        for (int i = 0; i < labels.length; i++) {
            // Non-digits are dropped and leading zeros stripped while the last digit is kept:
            // "06月" becomes "06" and then "6", so it matches 6, and "00" becomes "0".
            if (String.valueOf(value).equals(labels[i].replaceAll("\\D", "").replaceFirst("^0+(?=\\d)", ""))) {
                picker.setCurrentItem(i);
                // settle lets the selected item take effect before the next wheel is turned.
                app.settle();
                return;
            }
        }
        // This is reached when no label matches the value, for example a day outside the wheel's
        // range.
        throw new AssertionError("no " + value + " on the wheel");
    }

    private static View shown(View view, int id) {
        // A non-visible view ends its branch with null, so the children of hidden containers are
        // never searched. A visible view with the id is returned.
        if (view.getVisibility() != View.VISIBLE || view.getId() == id) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        // The search is depth-first in child order, and the first visible match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** In the open options picker, turns the wheel to the label and taps 确定. */
    void pickOption(String label) {
        NumberPicker wheel = wheelIn(app.find("确定").getRootView());
        // indexOf gives the label's position in the displayed values, and adding getMinValue turns
        // that position into the picker's value, since its values start at the minimum.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(label) + wheel.getMinValue());
        app.click("确定");
    }

    private static NumberPicker wheelIn(View view) {
        // The search is depth-first, returning the first NumberPicker found, or null when the tree
        // has none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheelIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
