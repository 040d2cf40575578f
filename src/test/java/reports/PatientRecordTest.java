/*
 * Drives the patient record screen through its tabs against the backend replacement and checks
 * which screen each row opens and which extras it passes. The recipe test expects a signed recipe
 * to open the recipe image with its id, and an unsigned one to open the QR screen with the
 * patient's mobile. The consult test expects one consult row to open its detail under the consult
 * tab and the chat history under the return visit tab. Each test calls loadJson before open, so
 * the rows are in the store when the screen first loads.
 */
package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.MyPatientInfoActivity;
import com.company.linquan.nurse.moduleWork.ui.RecipeImgActivity;
import com.company.linquan.nurse.moduleWork.ui.RecipeQRCodeActivity;
import com.company.linquan.nurse.nim.session.activity.MessageHistoryActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;

import org.junit.Test;

import java.time.LocalDate;

/**
 * A patient's record: consults to their detail, recipes to their image or, unsigned, to their QR
 * screen, and return visits to the chat history with the patient.
 */
public class PatientRecordTest extends ReportsTestBase {

    @Test
    public void theRecipesTabOpensASignedRecipeOrTheQrCodeOfAnother() {
        // Recipe 7101 is signed (signStatus "1"). 7102 has no signStatus and carries uniqueIdCa
        // and patientMobile. 7103 belongs to visit 3002, so the visit 3001 list must leave it out.
        server.loadJson("""
                {"recipes": [
                  {"id": "7101", "doctorId": "1001", "visitId": "3001", "diagnosis": "高血压", "drugName": "硝苯地平缓释片",
                   "createTime": "2024-06-01 10:00:00", "status": "1", "signStatus": "1"},
                  {"id": "7102", "doctorId": "1001", "visitId": "3001", "diagnosis": "2型糖尿病", "drugName": "二甲双胍片",
                   "createTime": "2024-06-03 10:00:00", "status": "0", "uniqueIdCa": ["rx-sign-7102"], "patientMobile": "13900000001"},
                  {"id": "7103", "doctorId": "1001", "visitId": "3002", "diagnosis": "骨折", "drugName": "钙片", "createTime": "2024-06-02"}]}
                """);
        // The name and mobile extras feed the header, and visitId 3001 selects whose records the
        // tabs fetch.
        open(MyPatientInfoActivity.class, "patName", "赵患者", "patMobile", "13900000001", "visitId", "3001");
        assertTrue(app.shows("赵患者") && app.shows("13900000001"));
        app.click("处方记录");
        waitFor("用药：硝苯地平缓释片");
        // The unsigned 7102 row is expected to read 待签名, and 钙片 must be absent because its recipe
        // is on visit 3002.
        assertTrue(app.shows("处方状态：待签名") && !app.shows("用药：钙片"));
        app.click("用药：硝苯地平缓释片");
        assertTrue(app.top() instanceof RecipeImgActivity);
        assertEquals("7101", app.top().getIntent().getStringExtra("recipeId"));
        // Back returns to the recipe list, so the second row can be tapped from the same tab.
        app.back();
        app.click("用药：二甲双胍片");
        assertTrue(app.top() instanceof RecipeQRCodeActivity);
        // The expected mobile equals both recipe 7102's patientMobile and the activity's patMobile
        // extra, so either source passes this check.
        assertEquals("13900000001", app.top().getIntent().getStringExtra("patMobile"));
    }

    @Test
    public void aConsultOpensItsDetailAndAReturnVisitTheChatHistory() {
        // Status "3" is expected to read 已完成, and inquiryDate "today-1" with inquiryTime to read
        // as yesterday's date, a space and 09:30.
        server.loadJson("""
                {"nurseConsults": [{"id": "9651", "nurseId": "1001", "visitId": "3001", "status": "3", "inquiryDate": "today-1",
                  "inquiryTime": "09:30", "inqPurpose": "血压复查", "patAccount": "pat4001"}]}
                """);
        open(MyPatientInfoActivity.class, "patName", "赵患者", "patMobile", "13900000001", "visitId", "3001");
        waitFor("复诊目的：血压复查");
        assertTrue(app.shows("问诊状态：已完成") && app.shows("图文：" + LocalDate.now().minusDays(1) + " 09:30"));
        app.click("复诊目的：血压复查");
        assertTrue(app.top() instanceof NimInquiryRecordDescActivity);
        assertEquals("9651", app.top().getIntent().getStringExtra("inquiryId"));
        app.back();
        app.click("复诊记录");
        waitFor("复诊目的：血压复查");
        app.click("复诊目的：血压复查");
        // The return visit row is waited on rather than asserted at once, so the history screen
        // may open after a delay.
        app.waitUntil("the chat history", () -> app.top() instanceof MessageHistoryActivity);
    }
}
