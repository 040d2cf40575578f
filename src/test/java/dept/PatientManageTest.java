/*
 * Checks the patient-management screens: the nurse's own patients, the 康复中 tab's disease groups
 * expanded into patients, and PatientListActivity's search for patients with every chosen disease.
 * Results are read from the screen. Opening a patient is checked through the visitId extra handed
 * to OnDutyPatientInfoActivity.
 */
package dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.PatientListActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.OnDutyPatientInfoActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.PatientManageActivity;

import org.junit.Test;

/**
 * Patient management: my patients; the disease groups, expanded to their patients; the patients
 * who have every one of several chosen diseases.
 */
public class PatientManageTest extends DeptTestBase {

    @Test
    public void myPatientsAndTheDiseaseGroupsWithTheirPatients() {
        open(PatientManageActivity.class);
        app.waitUntil("my patients", () -> app.shows("赵患者") && app.shows("13900000001"));
        app.click("康复中");
        app.waitUntil("the groups", () -> app.shows("高血压") && app.shows("2型糖尿病"));
        // 慢性胃炎 is expected to get no group on this tab.
        assertTrue(!app.shows("慢性胃炎"));
        app.click("高血压");
        app.waitUntil("the group's patients", () -> app.shows("赵患者") && app.shows("钱女士"));
        app.click("钱女士");
        assertTrue(app.top() instanceof OnDutyPatientInfoActivity);
        assertEquals("3002", app.top().getIntent().getStringExtra("visitId"));
    }

    @Test
    public void thePatientsWithSeveralDiseases() {
        open(PatientManageActivity.class);
        app.click("康复中");
        app.click("多类型疾病病人");
        assertTrue(app.top() instanceof PatientListActivity);
        app.type("搜索", "高");
        app.waitUntil("高血压 offered", () -> app.shows("高血压"));
        app.click("高血压");
        app.click("search_btn");
        app.waitUntil("the patients with it", () -> app.shows("赵患者") && app.shows("钱女士"));
        app.type("搜索", "糖");
        app.waitUntil("2型糖尿病 offered", () -> app.shows("2型糖尿病"));
        // Each search_btn press queries with all diseases picked so far. 高血压 alone returns both
        // patients; adding 2型糖尿病 narrows the result to 钱女士.
        app.click("2型糖尿病");
        app.click("search_btn");
        app.waitUntil("the patients with both", () -> app.shows("钱女士") && !app.shows("赵患者"));
    }
}
