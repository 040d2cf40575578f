/*
 * Base for the education and questionnaire tests. Before each test it loads six tables from the
 * backend sample-data file, then the PATIENTS fixture. It provides helpers that enter the
 * department workstation and inspect the screen. pick finds the shown NumberPicker wheels in the
 * front window and turns one of them. count and texts walk the top activity's view tree to count
 * exact text matches or to collect texts by id name. Each walk skips views that are not visible
 * along with their children.
 */
package edu;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.DeptStationActivity;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Health education and questionnaires: the articles, shares, templates and share records of the
 * start's sample data, with the nurse 张护士 (1001, workstation dw01), three patients of hers
 * (赵患者 and 钱患者 of dw01 with consults, 孙患者 with a home-nursing one; 高血压 all three, 2型糖尿病 the
 * last two) and two consults of 赵患者.
 */
@Config(qualifiers = "w360dp-h1800dp")
public abstract class EduTestBase extends AppTestBase {

    /**
     * The diagnosis lists decide disease membership: I10 for all three visits, E11.9 only for 3002
     * and 3003, and K29.7 for none. The relative dates today-5 and today+1 keep the consults
     * placed around the day the test runs.
     */
    static final String PATIENTS = """
            {"visits": [
              {"visitId": "3001", "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "visitMobile": "13900000001", "deptWorkstationId": "dw01"},
              {"visitId": "3002", "visitName": "钱患者", "visitSex": "2", "visitAge": "62", "visitMobile": "13900000002", "deptWorkstationId": "dw01"},
              {"visitId": "3003", "visitName": "孙患者", "visitSex": "1", "visitAge": "38", "visitMobile": "13900000003"}],
             "inquiries": [
              {"inquiryId": "5001", "visitId": "3001", "doctorId": "1001", "serviceType": "1", "createTime": "2024-05-01 09:00:00",
               "diagnosisArray": [{"icdId": "I10"}]},
              {"inquiryId": "5002", "visitId": "3002", "doctorId": "1001", "serviceType": "1", "createTime": "2024-05-03 09:00:00",
               "diagnosisArray": [{"icdId": "I10"}, {"icdId": "E11.9"}]},
              {"inquiryId": "5003", "visitId": "3003", "doctorId": "1001", "serviceType": "2", "createTime": "2024-05-04 09:00:00",
               "diagnosisArray": [{"icdId": "I10"}, {"icdId": "E11.9"}]}],
             "diseases": [{"icdId": "I10", "icdName": "高血压"}, {"icdId": "E11.9", "icdName": "2型糖尿病"}, {"icdId": "K29.7", "icdName": "慢性胃炎"}],
             "healthRecords": [{"visitId": "3001", "typeName": "药物过敏", "optionName": "青霉素"}],
             "nurseConsults": [
              {"id": "9611", "nurseId": "1001", "visitId": "3001", "status": "3", "inquiryDate": "today-5", "inquiryTime": "10:00",
               "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "patAccount": "pat4001", "inqPurpose": "血压控制咨询", "content": "需要调整作息吗？"},
              {"id": "9612", "nurseId": "1001", "visitId": "3001", "status": "1", "inquiryDate": "today+1", "inquiryTime": "15:30",
               "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "patAccount": "pat4001", "inqPurpose": "用药咨询", "content": "降压药可以饭后吃吗？"}]}""";

    @Before
    public void loadEducation() throws IOException {
        // Reads the sample file as UTF-8 from a path relative to the working directory. A missing
        // file fails every test with IOException.
        JSONObject sample = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/sample-data.json")),
                StandardCharsets.UTF_8));
        JSONObject mine = new JSONObject();
        // Only these six tables are copied from the sample file, so no other sample table is
        // loaded.
        for (String table : new String[]{"healthEduGroups", "healthEdus", "healthEduShares", "questTempGroups",
                "questTemplates", "questShareRecords"}) {
            mine.put(table, sample.getJSONArray(table));
        }
        server.loadJson(mine.toJSONString());
        // Loaded after the sample tables, so the patient rows join them.
        server.loadJson(PATIENTS);
    }

    /** Logs in, opens the department workstation (nothing in the app opens it) and taps one of its entries. */
    void station(String entry) {
        // Login comes first; the workstation is then started directly by an explicit intent.
        logIn();
        app.start(new Intent(app.context(), DeptStationActivity.class));
        app.click(entry);
    }

    /**
     * Waits until the text is shown, naming the wait after the text itself.
     */
    void waitFor(String text) {
        app.waitUntil(text, () -> app.shows(text));
    }

    /** Turns the n-th wheel of the front window to value. */
    void pick(int wheel, String value) {
        // Wheels are gathered in view-tree order, so index 0 is the first shown picker in the
        // layout.
        List<NumberPicker> wheels = new ArrayList<>();
        collect(app.front(), wheels);
        app.turn(wheels.get(wheel), value);
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // The search does not go inside a picker. Hidden pickers are left out, so indices count
        // shown wheels only.
        if (view instanceof NumberPicker && view.isShown()) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** How many visible views show this text. */
    int count(String text) {
        return count(app.top().getWindow().getDecorView(), text);
    }

    private static int count(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // Only whole-text matches count, because contentEquals compares the full CharSequence. For
        // example, "钱患者" does not match "分享患者：钱患者".
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /** The texts of the visible views with this id name, in screen order. */
    List<String> texts(String idName) {
        // getIdentifier looks the name up in the app's own package and returns 0 for an unknown
        // name.
        int id = app.context().getResources().getIdentifier(idName, "id", app.context().getPackageName());
        List<String> out = new ArrayList<>();
        collect(app.top().getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A matching view is added before its children, giving a depth-first order that follows
        // the layout.
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
