/*
 * Runs the downward referral from start to finish: picking a receiving hospital, picking or adding
 * a patient, fetching a discharge summary by its serial number, and submitting. It then checks the
 * detail screen and the referral row the test backend stores. The hospitals, patients and
 * summaries come from the base class's data, and pickHospital opens the first screen and chooses
 * from its hospital picker.
 */
package referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.moduleWork.ui.ChangeSelectHosActivity;
import com.company.linquan.nurse.moduleWork.ui.DownChangeInfoActivity;
import com.company.linquan.nurse.moduleWork.ui.DownChangeInfoGetSummaryActivity;
import com.company.linquan.nurse.moduleWork.ui.DownChangeInfoSelHosActivity;
import com.company.linquan.nurse.moduleWork.ui.OutHospitalInfoActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

/** The downward referral: hospital, patient, discharge summary, submission, detail. */
public class DownReferralTest extends ReferralTestBase {

    /**
     * Opens the hospital step and picks a hospital by name, leaving the caller to check the
     * outcome, because a hospital without a receiving doctor keeps the picker on top.
     */
    private void pickHospital(String name) {
        open(DownChangeInfoSelHosActivity.class);
        app.click("请选择医院");
        waitFor(name);
        app.click(name);
    }

    @Test
    public void aPickedPatientIsReferredWithTheSummaryAndTheDetailShowsIt() {
        pickHospital("和平里社区卫生服务中心");
        // The receiving doctor and the address shown come from the picked referral hospital's row.
        assertTrue(app.shows("周医生") && app.shows("和平里东街18号"));
        app.click("下一步");
        app.click("请选择患者");
        waitFor("钱患者");
        app.click("钱患者");
        app.click("完成");
        assertTrue(app.shows("110101196203040022"));
        app.click("下一步");
        app.type("jzlsh", "ZY20240501");
        app.click("获取出院小结");
        waitFor("心内科");
        // The admission time is stored as today-12, so the date shown is twelve days before the
        // run.
        assertTrue(app.shows("12床") && app.shows(LocalDate.now().minusDays(12).toString()));
        app.type("change_remark", "社区随访血压");
        app.click("提交");
        app.waitUntil("the detail", () -> app.top() instanceof DownChangeInfoActivity && app.shows("待接诊"));
        // The new referral is found by its remark, and exactly one must exist, so a double submit
        // fails the test.
        List<JSONObject> made = server.store().where("referrals", r -> "社区随访血压".equals(r.getString("toRemark")));
        assertEquals(1, made.size());
        JSONObject referral = made.get(0);
        // The receiving doctor is the picked hospital's doctor (rh01 has 2101) and the visit is
        // 钱患者's (3002), while the source hospital is stored by its name.
        assertEquals("2101", referral.getString("toDoctorId"));
        assertEquals("3002", referral.getString("visitId"));
        assertEquals("林泉医院", referral.getString("visitFromHospital"));
        assertTrue(app.shows("和平里社区卫生服务中心") && app.shows("钱患者") && app.shows("女") && app.shows("ZY20240501"));
    }

    @Test
    public void aReferralShowsItsStateAndItsDischargeSummary() {
        open(DownChangeInfoActivity.class, "referralID", "rf01");
        waitFor("已接收");
        // The report time is stored as today-1, so it shows as yesterday at nine.
        assertTrue(app.shows(LocalDate.now().minusDays(1) + " 09:00:00"));
        app.click("出院小结（点击查看）");
        // The summary that opens is lh01, the one rf01 links by its leaveId.
        app.waitUntil("the summary", () -> app.top() instanceof OutHospitalInfoActivity && app.shows("高血压3级 好转"));
        assertTrue(app.shows("ZY20240501") && app.shows(LocalDate.now().minusDays(2).toString()));
    }

    @Test
    public void aHospitalWithoutReceivingDoctorCannotBePicked() {
        pickHospital("和平里康复医院");
        // 和平里康复医院 has an empty doctorId, so it is refused and the picker stays on top, letting
        // another hospital be picked.
        waitForToast("当前医院暂无接收医生");
        assertTrue(app.top() instanceof ChangeSelectHosActivity);
        app.click("安贞社区卫生服务中心");
        assertTrue(app.top() instanceof DownChangeInfoSelHosActivity && app.shows("吴医生"));
    }

    @Test
    public void aNewPatientGetsTheSexOfTheIdCardAndAnUnknownSerialNumberIsRefused() {
        pickHospital("安贞社区卫生服务中心");
        app.click("下一步");
        app.click("新增患者");
        app.type("pat_name_input", "郑先生");
        // This id has 17 digits, one too few, so it is refused; the mobile number is typed after
        // each id, and the result is read only after that.
        app.type("id_card_input", "11010119550307004");
        app.type("mobile_input", "13900000009");
        waitForToast("请输入正确的身份证号");
        app.type("id_card_input", "110101195503070042");
        app.type("mobile_input", "13900000009");
        // The sex follows the id's second-to-last digit, as in the national id standard: 4 is even
        // and gives 女, while 3 is odd and gives 男.
        assertTrue(app.shows("女"));
        app.type("id_card_input", "110101195503070031");
        app.type("mobile_input", "13900000009");
        assertTrue(app.shows("男"));
        app.click("下一步");
        assertTrue(app.top() instanceof DownChangeInfoGetSummaryActivity);
        app.type("jzlsh", "ZY99");
        app.click("获取出院小结");
        // An unknown serial number is refused both when fetching the summary and when submitting.
        waitForToast("未查询到该就诊流水号的出院小结");
        app.click("提交");
        waitForToast("未查询到该就诊流水号的出院小结");
        app.type("jzlsh", "ZY20240502");
        // Submitting with a known serial number works without fetching the summary first, and lh02
        // supplies the department shown.
        app.click("提交");
        app.waitUntil("the detail", () -> app.top() instanceof DownChangeInfoActivity && app.shows("郑先生"));
        assertTrue(app.shows("男") && app.shows("13900000009") && app.shows("内分泌科"));
    }
}
