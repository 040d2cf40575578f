/*
 * Provides the fixture and the view helpers shared by the work-tab tests. Before each test,
 * loadOrders puts DATA into the test server's store and gives nurse 1001 the services s01 and s03
 * and a title. Tests then change single records through user and order, which read straight from
 * that store, either before or after logging in. The view helpers find a text or an id name on the
 * current screen, climb to the list row that holds it and tap the nearest clickable ancestor,
 * settling the app after each tap. The tall screen qualifier lets a RecyclerView lay out more of
 * its rows at once, which rows and the text lookups depend on.
 */
package com.company.linquan.nurse.orders;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.util.widget.view.WheelView1;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The work tab's tests: the logged-in nurse 张护士 (1001, worker type 2, offering 静脉采血 and
 * 伤口换药) with home-nursing orders in each state, two more nurses, the services' consumables, a
 * consult schedule and some evaluations. A tall screen, so that a list shows all its rows.
 */
@Config(qualifiers = "w360dp-h1800dp")
abstract class OrdersTestBase extends AppTestBase {

    /**
     * Orders cover statuses 1, 2, 3, 4, 5 and 9. The work-tab tests count status 1 as waiting for
     * assignment (8101, 8102), 2 as waiting for acceptance (8103), and 3 and 4 as waiting for
     * service (8104, 8109, 8105), which gives the tab counts 2, 1 and 3. Order 8101 has no nurse
     * and needs s02, which nurse 1004 offers. Consumables are listed per service: three for s03
     * and one for s01.
     */
    static final String DATA = """
            {"users": [
              {"personId": "1003", "myName": "王护士长", "mobile": "13800000003", "idType": "22", "isAuthenticat": "1",
               "deptWorkstationId": "dw01", "academicTitleName": "副主任护师", "departmentName": "护理部",
               "serviceIds": ["s01", "s02", "s03"], "consultCheckState": "3"},
              {"personId": "1004", "myName": "刘护士", "mobile": "13800000004", "idType": "2", "isAuthenticat": "1",
               "deptWorkstationId": "dw01", "academicTitleName": "护师", "departmentName": "护理部", "serviceIds": ["s01", "s02"]},
              {"personId": "1005", "myName": "陈护士", "mobile": "13800000005", "idType": "2", "isAuthenticat": "0",
               "deptWorkstationId": "dw01", "serviceIds": ["s02"]}],
             "serviceTypes": [{"typeId": "nt01", "typeName": "基础护理"}, {"typeId": "nt02", "typeName": "专科护理"}],
             "serviceItems": [{"serviceId": "s01", "serviceName": "静脉采血", "typeId": "nt01"},
               {"serviceId": "s02", "serviceName": "肌肉注射", "typeId": "nt01"},
               {"serviceId": "s03", "serviceName": "伤口换药", "typeId": "nt02"}],
             "nursingOrders": [
              {"id": "8101", "orderId": "HN8101", "status": "1", "serviceId": "s02", "serviceName": "肌肉注射",
               "serviceDate": "today+1", "serviceTime": "09:00-10:00", "deptWorkstationId": "dw01",
               "visitName": "钱女士", "visitSex": "2", "visitAge": "62", "patAccount": "pat4002", "phoneNum": "13900000002",
               "address": "西直门南大街2号", "latitude": "39.9402", "longitude": "116.3552",
               "serviceFee": "60.00", "trafficFee": "20.00", "totalFee": "80.00", "isPush": "0"},
              {"id": "8102", "orderId": "HN8102", "status": "1", "serviceId": "s01", "serviceName": "静脉采血",
               "serviceDate": "today+1", "serviceTime": "14:00-15:00", "deptWorkstationId": "dw01",
               "nurseId": "1001", "nurseName": "张护士", "academicTitleName": "主管护师",
               "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "patAccount": "pat4001", "phoneNum": "13900000001",
               "address": "和平里东街11号", "serviceFee": "80.00", "trafficFee": "20.00", "totalFee": "100.00", "isPush": "0"},
              {"id": "8103", "orderId": "HN8103", "status": "2", "serviceId": "s03", "serviceName": "伤口换药",
               "serviceDate": "today", "serviceTime": "15:00-16:00", "deptWorkstationId": "dw01", "nurseId": "1001",
               "visitName": "孙先生", "visitSex": "1", "visitAge": "58", "visitIdCardNo": "110105196606203456",
               "patAccount": "pat4003", "phoneNum": "13900000003", "address": "朝阳门外大街8号",
               "illnessDescr": "术后伤口换药", "fileArray": [{"fileType": "1", "fileUrl": "http://127.0.0.1:9/f/front.png"},
               {"fileType": "9", "fileUrl": "http://127.0.0.1:9/f/wound-1.png"}, {"fileType": "9", "fileUrl": "http://127.0.0.1:9/f/wound-2.png"}],
               "serviceFee": "120.00", "trafficFee": "20.00", "totalFee": "140.00", "isPush": "0"},
              {"id": "8104", "orderId": "HN8104", "status": "3", "serviceId": "s03", "serviceName": "伤口换药",
               "serviceDate": "today+2", "serviceTime": "10:00-11:00", "deptWorkstationId": "dw01", "nurseId": "1001",
               "visitName": "吴女士", "visitSex": "2", "visitAge": "50", "patAccount": "pat4005", "phoneNum": "13900000005",
               "address": "东四十条3号", "serviceFee": "120.00", "trafficFee": "20.00", "totalFee": "140.00",
               "basicFee": "0", "laborFee": "0", "consumableFee": "0", "isPush": "0", "isCons": "0"},
              {"id": "8105", "orderId": "HN8105", "status": "4", "serviceId": "s01", "serviceName": "静脉采血",
               "serviceDate": "today", "serviceTime": "16:00-17:00", "deptWorkstationId": "dw01", "nurseId": "1001",
               "visitName": "周女士", "visitSex": "2", "visitAge": "35", "patAccount": "pat4004", "phoneNum": "13900000004",
               "address": "中关村南大街5号", "latitude": "39.9577", "longitude": "116.3264",
               "serviceFee": "80.00", "trafficFee": "20.00", "totalFee": "100.00", "isPush": "1"},
              {"id": "8109", "orderId": "HN8109", "status": "3", "serviceId": "s01", "serviceName": "静脉采血",
               "serviceDate": "today+1", "serviceTime": "08:00-09:00", "deptWorkstationId": "dw01", "nurseId": "1001",
               "visitName": "郑先生", "visitSex": "1", "visitAge": "70", "patAccount": "pat4006", "phoneNum": "13900000006",
               "address": "安定门外大街9号", "serviceFee": "80.00", "trafficFee": "20.00", "totalFee": "100.00", "isPush": "1"},
              {"id": "8106", "orderId": "HN8106", "status": "5", "serviceId": "s01", "serviceName": "静脉采血",
               "serviceDate": "today-3", "serviceTime": "09:00-10:00", "deptWorkstationId": "dw01", "nurseId": "1001",
               "visitName": "冯先生", "visitSex": "1", "visitAge": "66", "totalFee": "100.00", "isPush": "1"},
              {"id": "8107", "orderId": "HN8107", "status": "9", "serviceId": "s03", "serviceName": "伤口换药",
               "serviceDate": "today-20", "serviceTime": "10:00-11:00", "deptWorkstationId": "dw01", "nurseId": "1001",
               "visitName": "何女士", "visitSex": "2", "visitAge": "41", "totalFee": "140.00", "isPush": "1"}],
             "nursingConsumables": [
              {"consumableId": "c01", "serviceId": "s01", "consumableName": "真空采血管", "standard": "5ml", "price": "3.00", "consNumber": "2"},
              {"consumableId": "c05", "serviceId": "s03", "consumableName": "无菌敷料", "standard": "10cm", "price": "8.00", "consNumber": "2"},
              {"consumableId": "c06", "serviceId": "s03", "consumableName": "碘伏", "standard": "100ml", "price": "12.00", "consNumber": "1"},
              {"consumableId": "c07", "serviceId": "s03", "consumableName": "换药包", "standard": "标准", "price": "15.00", "consNumber": "1"}],
             "consultSchedules": [{"schId": "9501", "nurseId": "1003", "schDate": "today", "startTime": "09:00", "endTime": "11:00"}],
             "nurseConsults": [{"id": "9601", "nurseId": "1003", "schId": "9501", "status": "1", "inquiryTime": "09:30",
               "visitName": "钱女士", "visitSex": "2", "visitAge": "62", "patAccount": "pat4002"}],
             "evaluations": [
              {"id": "9701", "doctorId": "1001", "businessType": "6", "score": "10", "content": "护士很专业", "patientName": "孙先生", "createTime": "2024-05-14 18:00:00"},
              {"id": "9702", "doctorId": "1001", "businessType": "6", "score": "10", "content": "准时上门", "patientName": "赵患者", "createTime": "2024-05-10 12:00:00"},
              {"id": "9703", "doctorId": "1001", "businessType": "6", "score": "8", "content": "整体满意", "patientName": "钱女士", "createTime": "2024-05-08 09:30:00"},
              {"id": "9704", "doctorId": "1001", "businessType": "6", "score": "6", "content": "来得有点晚", "patientName": "周女士", "createTime": "2024-05-02 20:00:00"},
              {"id": "9705", "doctorId": "1001", "businessType": "7", "score": "10", "content": "咨询解答耐心", "patientName": "钱女士", "createTime": "2024-05-01 10:00:00"}]}
            """;

    @Before
    public void loadOrders() {
        server.loadJson(DATA);
        // Nurse 1001 is not among DATA's users, so the store must already hold her here. Her
        // services s01 and s03 leave out s02, which the assignment test in OrderRulesTest depends
        // on.
        JSONObject me = user("1001");
        me.put("serviceIds", new JSONArray(java.util.Arrays.asList("s01", "s03")));
        me.put("academicTitleName", "主管护师");
    }

    /**
     * Tests put fields on the returned record to set up a case, and read it back to check what the
     * app sent.
     */
    JSONObject user(String personId) {
        return server.store().first("users", "personId", personId);
    }

    /**
     * Looks an order up by its id field (e.g. 8105), not by orderId (HN8105).
     */
    JSONObject order(String id) {
        return server.store().first("nursingOrders", "id", id);
    }

    /** Logs in as 张护士 with worker type 22: she then also assigns the workstation's orders. */
    void logInAsAssigner() {
        user("1001").put("idType", "22");
        logIn();
    }

    /**
     * Opens the work tab's list whose label starts with the given text (e.g. "待服务") and waits
     * until it shows the given patient.
     */
    void openTab(String label, String patient) {
        // Tab labels carry counts, such as 待服务(3), so a label matches by prefix. Waiting for the
        // third tab first makes sure the heads are drawn before they are read.
        app.waitUntil("the tab " + label, () -> app.view("main_head_3_txt") != null);
        for (String id : new String[]{"main_head_1_txt", "main_head_2_txt", "main_head_3_txt"}) {
            TextView tab = (TextView) app.view(id);
            // A head that is missing is skipped, and the first head whose text starts with the
            // label is tapped.
            if (tab != null && tab.getText().toString().startsWith(label)) {
                app.click(id);
                waitFor(patient);
                return;
            }
        }
        // No head matched, so the test fails with a dump of the screen.
        throw new AssertionError("no tab " + label + "\n" + app.screen());
    }

    /** The text of the view with this id name. */
    String text(String idName) {
        View view = app.view(idName);
        // A missing view fails with the screen dump; a view that is not a TextView fails on the
        // cast.
        assertNotNull("no #" + idName + "\n" + app.screen(), view);
        return ((TextView) view).getText().toString();
    }

    /** The list row (an item of a RecyclerView) that shows this text. */
    View row(String shown) {
        // Climbs from the view showing the text to the child of the nearest RecyclerView ancestor.
        // In nested lists that child is the inner list's item, which groupOf in WorkTabTest
        // depends on.
        View view = app.find(shown);
        assertNotNull("no row shows " + shown + "\n" + app.screen(), view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the view with this id name inside the row that shows the given text. */
    String inRow(String shown, String idName) {
        // id turns the name into a resource id, and the search stays inside the row, so views with
        // the same id in other rows are never reached.
        return ((TextView) row(shown).findViewById(id(idName))).getText().toString();
    }

    /** Whether the row that shows the given text shows the view with this id name. */
    boolean rowShows(String shown, String idName) {
        // Gives true only if the view exists and it and every ancestor up to and including the row
        // are VISIBLE. A missing view, or any hidden view on the way up, gives false.
        View view = row(shown).findViewById(id(idName));
        while (view != null && view.getVisibility() == View.VISIBLE && view.getParent() instanceof View) {
            if (view.getParent() instanceof RecyclerView) {
                return true;
            }
            view = (View) view.getParent();
        }
        return false;
    }

    /** Taps the view with this id name inside the row that shows the given text (or the row). */
    void clickInRow(String shown, String idName) {
        // The id may name a label inside a clickable layout, so the tap goes to the nearest
        // ancestor that has a click listener. If none has one, the climb stops at the topmost View
        // and taps that.
        View view = row(shown).findViewById(id(idName));
        assertNotNull("no #" + idName + " in the row of " + shown, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle();
    }

    /** Taps the view showing this text inside the view with the given id name (e.g. an open panel). */
    void clickIn(String containerId, String shown) {
        // Searches only inside the named container, so the same text elsewhere on screen (such as
        // a second 确定) is not hit.
        View view = find(app.view(containerId), shown);
        assertNotNull("#" + containerId + " shows no " + shown + "\n" + app.screen(), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle();
    }

    private static View find(View view, String shown) {
        // Views that are invisible or gone are skipped along with their whole subtrees, so text in
        // a closed panel never matches.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match must equal the whole text, and the first match in depth-first child order
        // wins.
        if (view instanceof TextView && shown.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the open date picker's wheels (year, month, day) to the day, as a finger does. */
    void turnWheelsTo(LocalDate day) {
        // Year and month are set before the day, because the day wheel's range follows the month,
        // as DatePickerDialogTest shows with February.
        turn("wheel_year", day.getYear());
        turn("wheel_month", day.getMonthValue());
        turn("wheel_day", day.getDayOfMonth());
    }

    private void turn(String wheel, int value) {
        WheelView1 picker = (WheelView1) app.view(wheel);
        String[] labels = picker.getDisplayedValues();
        for (int i = 0; i < labels.length; i++) {
            // Labels are compared as bare numbers: non-digits are dropped and leading zeros are
            // stripped while one digit is kept, so a label such as 05月 becomes 5 and 2024年 becomes
            // 2024.
            if (String.valueOf(value).equals(labels[i].replaceAll("\\D", "").replaceFirst("^0+(?=\\d)", ""))) {
                // setCurrentItem takes the index of the matching label, not the value itself.
                picker.setCurrentItem(i);
                app.settle();
                return;
            }
        }
        // A value the wheel does not list, such as a year past its limit, fails here.
        throw new AssertionError("#" + wheel + " has no " + value);
    }

    int id(String idName) {
        // getIdentifier returns 0 when the app package has no id with that name.
        return app.context().getResources().getIdentifier(idName, "id", app.context().getPackageName());
    }

    /** Waits until the screen shows the text. */
    void waitFor(String shown) {
        // app.waitUntil keeps checking the condition, and the quoted text names what was being
        // waited for in a failure.
        app.waitUntil("\"" + shown + "\"", () -> app.shows(shown));
    }

    /** The rows a list shows now (the RecyclerView with this id name). */
    int rows(String idName) {
        RecyclerView list = (RecyclerView) app.view(idName);
        // Counts the child views laid out now, not the adapter's items, and counts 0 when the list
        // is missing; the tall screen lets more rows be laid out.
        return list == null ? 0 : ((ViewGroup) list).getChildCount();
    }
}
