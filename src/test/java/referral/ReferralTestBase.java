/*
 * Loads a fixed referral data set into the test backend before each test. It gives the referral
 * tests helpers to wait for a toast or a text, to read a referral row, and to turn the date
 * picker's wheels to a day. A wheel is set by finding the label whose digits equal the wanted
 * number, so the labels' suffixes do not matter.
 */
package referral;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.util.widget.view.WheelView1;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The referral tests: the nurse 张护士 (1001) with two patients of her own, three referral
 * hospitals (和平里康复医院 has no receiving doctor), two discharge summaries, and three referrals
 * 王护士长 sent her (one of them 61 days ago). A tall screen, so that a list shows all its rows.
 */
@Config(qualifiers = "w360dp-h1800dp")
abstract class ReferralTestBase extends AppTestBase {

    /**
     * The tests show dates written as today-N or today+N as N days before or after the run date,
     * so the data never goes stale. Rows link by id: a referral names its hospital (rh*),
     * discharge summary (lh*), pictures (p*) and source hospital (h*). gotoLevel 1 marks the
     * referral the nurse sent down, and gotoLevel 2 marks the ones 1003 sent to her.
     */
    static final String DATA = """
            {"users": [{"personId": "1003", "myName": "王护士长", "mobile": "13800000003", "hospitalName": "林泉医院",
               "departmentName": "护理部", "academicTitleName": "副主任护师"}],
             "hospitals": [{"hospitalId": "h01", "hospitalName": "林泉医院"}, {"hospitalId": "h02", "hospitalName": "市第一人民医院"}],
             "visits": [
              {"visitId": "3001", "patientId": "4001", "visitName": "赵患者", "visitSex": "1", "visitAge": "45",
               "visitMobile": "13900000001", "visitIdCardNo": "110101197905060011"},
              {"visitId": "3002", "patientId": "4002", "visitName": "钱患者", "visitSex": "2", "visitAge": "62",
               "visitMobile": "13900000002", "visitIdCardNo": "110101196203040022"}],
             "inquiries": [
              {"inquiryId": "5001", "visitId": "3001", "doctorId": "1001", "serviceType": "2", "createTime": "2024-05-01 09:00:00"},
              {"inquiryId": "5002", "visitId": "3002", "doctorId": "1001", "serviceType": "2", "createTime": "2024-05-03 10:00:00"}],
             "referralHospitals": [
              {"id": "rh01", "thisName": "和平里社区卫生服务中心", "address": "和平里东街18号", "doctorId": "2101",
               "doctorName": "周医生", "doctorMobile": "13800000021"},
              {"id": "rh02", "thisName": "安贞社区卫生服务中心", "address": "安贞路2号", "doctorId": "2102",
               "doctorName": "吴医生", "doctorMobile": "13800000022"},
              {"id": "rh03", "thisName": "和平里康复医院", "address": "和平里北街5号", "doctorId": ""}],
             "leaveHospitals": [
              {"id": "lh01", "jzlsh": "ZY20240501", "ksmc": "心内科", "ch": "12床", "zyysxm": "李医生", "zzysxm": "王医生",
               "ryzd": "高血压3级", "cyzd": "高血压3级 好转", "cyyz": "按时服药", "rysj": "today-12 08:30:00", "cysj": "today-2 10:00:00"},
              {"id": "lh02", "jzlsh": "ZY20240502", "ksmc": "内分泌科", "ch": "5床", "cyzd": "2型糖尿病 好转",
               "rysj": "today-20 09:00:00", "cysj": "today-5 15:00:00"}],
             "pictures": [{"id": "p2001", "fileType": "9", "fileUrl": "http://127.0.0.1:9/upload/r1.png"},
              {"id": "p2002", "fileType": "9", "fileUrl": "http://127.0.0.1:9/upload/r2.png"}],
             "referrals": [
              {"id": "rf01", "gotoLevel": "1", "doctorId": "1001", "toDoctorId": "2101", "hospitalId": "rh01", "visitId": "3001",
               "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "leaveId": "lh01", "checkState": "1",
               "checkRemark": "已接收", "reportTime": "today-1 09:00:00", "toTime": "today-2 11:00:00"},
              {"id": "rf02", "gotoLevel": "2", "doctorId": "1003", "toDoctorId": "1001", "visitName": "钱患者", "visitSex": "2",
               "visitAge": "62", "visitFromHospital": "h02", "toRemark": "糖尿病足换药", "picIds": ["p2001", "p2002"],
               "gotoDate": "today+1", "admitRange": "上午", "payType": "医保", "payState": "已支付", "toTime": "today-3 09:30:00"},
              {"id": "rf03", "gotoLevel": "2", "doctorId": "1003", "toDoctorId": "1001", "visitName": "孙患者", "visitSex": "1",
               "visitAge": "38", "visitFromHospital": "h02", "picIds": [], "toTime": "today-6 14:00:00"},
              {"id": "rf04", "gotoLevel": "2", "doctorId": "1003", "toDoctorId": "1001", "visitName": "李患者", "visitSex": "1",
               "visitAge": "70", "visitFromHospital": "h02", "picIds": [], "toTime": "today-61 10:00:00"}]}
            """;

    @Before
    public void loadReferrals() {
        // This runs before every test, so each test finds these rows in the store.
        server.loadJson(DATA);
    }

    void waitForToast(String text) {
        // Only the latest toast is compared, so the wait ends only while this text is the most
        // recent toast; the description names the text for a timeout message.
        app.waitUntil("the toast " + text, () -> text.equals(app.latestToast()));
    }

    void waitFor(String text) {
        app.waitUntil("\"" + text + "\"", () -> app.shows(text));
    }

    /**
     * Looks up the first referral row whose id field matches, in the backend's store.
     */
    JSONObject referral(String id) {
        return server.store().first("referrals", "id", id);
    }

    /** Turns the open date picker's wheels (year, month, day) to the day, as a finger does. */
    void turnTo(LocalDate day) {
        // Each wheel is set and settled in turn, so a later wheel is read only after the earlier
        // wheel's change has been processed.
        turn("wheel_year", day.getYear());
        turn("wheel_month", day.getMonthValue());
        turn("wheel_day", day.getDayOfMonth());
    }

    private void turn(String wheel, int value) {
        // The wheel is found by its view id, and the cast fails if that id names another kind of
        // view.
        WheelView1 picker = (WheelView1) app.view(wheel);
        String[] labels = picker.getDisplayedValues();
        for (int i = 0; i < labels.length; i++) {
            // Non-digits are stripped before parsing, so a label such as 05月 gives 5 and matches
            // month 5, while a label with no digits at all would make parseInt throw.
            if (Integer.parseInt(labels[i].replaceAll("\\D", "")) == value) {
                picker.setCurrentItem(i);
                app.settle();
                // The loop stops at the first matching label, so a duplicate label further down is
                // never chosen.
                return;
            }
        }
        // This is reached only when no label's digits equal the value, and the message names both
        // the wheel and the value.
        throw new AssertionError("#" + wheel + " has no " + value);
    }
}
