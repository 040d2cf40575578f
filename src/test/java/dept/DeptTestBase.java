/*
 * Base for the department workstation tests: before each test it loads one JSON dataset into the
 * fake server, and the helpers act on the screen and read back from the server store. tap and
 * waitToast wait for asynchronous results before clicking or asserting, while clickInRow taps
 * straight away, so callers wait for the row first. wheel finds visible NumberPicker wheels in the
 * front window, in the order the view tree holds them, and turns one by its index. Doctors 2001
 * and 2002 are bound to dw01, 2003 and 2004 are not, and 2001 has a booked duty ahead.
 */
package dept;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The department workstation's tests: 张护士 (1001) runs workstation dw01, with two bound doctors
 * (李医生 2001, 王医生 2002) and two bindable ones (赵医生 2003, 钱医生 2004), duties in the coming
 * days (李医生's tomorrow is booked by 赵患者), a duty of yesterday, patients with their diagnoses,
 * visit records, recipes and consults. A tall screen, so that a list shows all its rows.
 */
@Config(qualifiers = "w360dp-h1800dp")
abstract class DeptTestBase extends AppTestBase {

    /**
     * Dates in consultSchedules are written relative to the current day, so the duties stay ahead
     * of or behind each run. Duty 9701 (2001, tomorrow) is booked by consult 9801, 9702 (2002, in
     * two days) is free, and 9703 (2001, yesterday) is past. Inquiries carry diagnosis arrays that
     * use the disease list's icdIds.
     */
    static final String DATA = """
            {"doctors": [
              {"doctorId": "2001", "docName": "李医生", "mobile": "13800000011", "sex": "1", "deptName": "内科", "departmentId": "d01",
               "docTitle": "主任医师", "academicTitle": "t01", "deptWorkstationId": "dw01", "isBind": "1"},
              {"doctorId": "2002", "docName": "王医生", "mobile": "13800000012", "sex": "2", "deptName": "外科", "departmentId": "d02",
               "docTitle": "主治医师", "academicTitle": "t02", "deptWorkstationId": "dw01", "isBind": "1"},
              {"doctorId": "2003", "docName": "赵医生", "mobile": "13800000013", "sex": "1", "deptName": "内科", "departmentId": "d01",
               "docTitle": "主治医师", "academicTitle": "t02", "deptWorkstationId": "dw01", "isBind": "0"},
              {"doctorId": "2004", "docName": "钱医生", "mobile": "13800000014", "sex": "2", "deptName": "外科", "departmentId": "d02",
               "docTitle": "主任医师", "academicTitle": "t01", "deptWorkstationId": "dw01", "isBind": "0"}],
             "consultSchedules": [
              {"schId": "9701", "nurseId": "2001", "deptWorkstationId": "dw01", "schDate": "today+1", "startTime": "09:00", "endTime": "11:00", "serviceMethod": "1"},
              {"schId": "9702", "nurseId": "2002", "deptWorkstationId": "dw01", "schDate": "today+2", "startTime": "14:00", "endTime": "16:00", "serviceMethod": "2"},
              {"schId": "9703", "nurseId": "2001", "deptWorkstationId": "dw01", "schDate": "today-1", "startTime": "08:00", "endTime": "10:00", "serviceMethod": "1"}],
             "nurseConsults": [
              {"id": "9801", "nurseId": "2001", "schId": "9701", "status": "1", "inquiryTime": "09:30", "visitId": "3001", "visitName": "赵患者",
               "visitSex": "1", "visitAge": "45", "patAccount": "pat4001", "inqPurpose": "血压复查", "amount": "20.00"},
              {"id": "9802", "nurseId": "2001", "schId": "9703", "status": "3", "inquiryTime": "08:30", "visitId": "3002", "visitName": "钱女士",
               "visitSex": "2", "visitAge": "62", "patAccount": "pat4002", "inqPurpose": "血糖咨询", "amount": "20.00"}],
             "visits": [
              {"visitId": "3001", "patientId": "4001", "wyyId": "pat4001", "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "visitMobile": "13900000001"},
              {"visitId": "3002", "patientId": "4002", "wyyId": "pat4002", "visitName": "钱女士", "visitSex": "2", "visitAge": "62", "visitMobile": "13900000002"},
              {"visitId": "3003", "patientId": "4003", "wyyId": "pat4003", "visitName": "孙先生", "visitSex": "1", "visitAge": "58", "visitMobile": "13900000003"}],
             "inquiries": [
              {"inquiryId": "5004", "visitId": "3001", "doctorId": "1001", "serviceType": "1", "createTime": "2024-04-20 09:00:00",
               "diagnosisArray": [{"icdId": "I10", "icdName": "高血压"}]},
              {"inquiryId": "5005", "visitId": "3002", "doctorId": "2001", "serviceType": "1", "createTime": "2024-05-06 15:00:00",
               "orderId": "ORD5005", "amount": "20.00",
               "diagnosisArray": [{"icdId": "I10", "icdName": "高血压"}, {"icdId": "E11.9", "icdName": "2型糖尿病"}]}],
             "diseases": [{"icdId": "I10", "icdName": "高血压"}, {"icdId": "E11.9", "icdName": "2型糖尿病"}, {"icdId": "K29.7", "icdName": "慢性胃炎"}],
             "visitRecords": [
              {"id": "9903", "patientId": "4002", "visitId": "3002", "deptWorkstationId": "dw01", "visitType": "2", "visitRemark": "血糖偏高",
               "doctorName": "李医生", "createTime": "2024-05-06 16:00:00"}],
             "recipes": [
              {"id": "7101", "doctorId": "1001", "deptWorkstationId": "dw01", "visitId": "3002", "doctorName": "张护士",
               "createTime": "2024-05-07 10:00:00", "status": "1", "signStatus": "1", "imgUrl": "", "uniqueIdCa": []}]}
            """;

    /**
     * Runs before every test, so each test starts from the same tables, and a test may load more
     * JSON after it.
     */
    @Before
    public void loadWorkstation() {
        server.loadJson(DATA);
    }

    /** Taps the text once the screen shows it (after its data has come). */
    void tap(String text) {
        // Clicking before the text appears would find nothing, because the list fills once its
        // data arrives.
        app.waitUntil(text, () -> app.shows(text));
        app.click(text);
    }

    /**
     * Returns the first row whose field equals the value; tests expect null once a row is deleted.
     */
    JSONObject row(String table, String field, String value) {
        return server.store().first(table, field, value);
    }

    void waitToast(String toast) {
        // Waits until the latest toast equals the text exactly, so the test only passes after the
        // request's answer has come.
        app.waitUntil(toast, () -> toast.equals(app.latestToast()));
    }

    /** Taps the view {id} in the list row that shows this text. */
    void clickInRow(String text, String id) {
        // settle lets the click's dialog or request finish before the next step.
        app.inRow(text, id).performClick();
        app.settle();
    }

    /** Turns the n-th wheel (from 0) that the front window shows to the row showing value. */
    void wheel(int n, String value) {
        // Wheels are gathered depth-first, in the front window's child order; wheel(0, "外科") turns
        // the first visible one.
        List<NumberPicker> wheels = new ArrayList<>();
        collect(app.front(), wheels);
        app.turn(wheels.get(n), value);
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // Only shown pickers count, so hidden wheels do not shift the index; a picker's own
        // children are not searched, because the ViewGroup branch is only reached for views that
        // are not pickers.
        if (view instanceof NumberPicker && view.isShown()) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
