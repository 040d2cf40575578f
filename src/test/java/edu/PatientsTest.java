/*
 * Tests the patient screens reached from the questionnaire and patient entries. It covers sharing
 * template 9301 to patients with every chosen disease, the return-visit list grouped by disease,
 * and a patient's consults leading to their detail and health record. share walks from 问卷调查 to the
 * 随访问卷 group and opens the chosen share target. The expected patients follow the PATIENTS
 * fixture's diagnoses.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.HealthRecordActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.NimInquiryRecordDescActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.PatientAskInfoActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.PatientMultiDiseaseListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.PatientReAskListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.QuestionnaireListActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** Sharing to patients with several diseases, the return-visit list by disease, a patient's consults. */
public class PatientsTest extends EduTestBase {

    private void share(String to) {
        station("问卷调查");
        waitFor("随访问卷");
        app.click("随访问卷");
        waitFor("血压随访问卷");
        app.click("分享");
        app.click(to);
    }

    @Test
    public void aTemplateIsSharedToThePatientsWithEveryChosenDisease() {
        share("分享给多病种患者");
        assertTrue(app.top() instanceof PatientMultiDiseaseListActivity);
        waitFor("钱患者");
        assertFalse(app.shows("赵患者") || app.shows("孙患者"));
        app.type("搜索", "高");
        waitFor("高血压");
        app.click("高血压");
        app.type("搜索", "糖");
        waitFor("2型糖尿病");
        app.click("2型糖尿病");
        app.click("查询");
        // Choosing both 高血压 and 2型糖尿病 lists 孙患者 but not 赵患者, whose only diagnosis is I10.
        waitFor("孙患者");
        assertFalse(app.shows("赵患者"));
        app.click("全选");
        app.click("确认分享");
        app.waitUntil("the share", () -> "分享成功".equals(app.latestToast()));
        assertTrue(app.top() instanceof QuestionnaireListActivity);
        // New rows are those for template 9301 that have a shareManType and an id not starting
        // with 94, the prefix of stored records such as 9401 and 9404. Their sorted visit ids must
        // be 3002 and 3003.
        List<String> shared = server.store().where("questShareRecords", r -> "9301".equals(r.getString("templateId"))
                && r.getString("shareManType") != null && !r.getString("shareRecordId").startsWith("94"))
                .stream().map(r -> r.getString("visitId")).sorted().collect(Collectors.toList());
        assertEquals(List.of("3002", "3003"), shared);
    }

    @Test
    public void returnVisitPatientsComeByDiseaseGroup() {
        share("分享给复诊患者");
        assertTrue(app.top() instanceof PatientReAskListActivity);
        waitFor("2型糖尿病");
        assertEquals("3", ((TextView) app.view("pat_num")).getText().toString());
        // 慢性胃炎 has no patient in the fixture and must get no group.
        assertFalse(app.shows("慢性胃炎"));
        ExpandableListView list = (ExpandableListView) app.view("re_ask_pat_list_view");
        // The group's tick picks the whole group and leaves it closed.
        app.click("img_selected");
        ImageView tick = (ImageView) app.view("img_selected");
        // The tick's image is checked through Robolectric's shadow, which records the resource id
        // the drawable was created from.
        assertEquals(R.drawable.set_inquiry_icon_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertFalse(list.isGroupExpanded(0));
        // Clicking the first group's row opens it and lists all three patients.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitFor("赵患者");
        assertTrue(app.shows("钱患者") && app.shows("孙患者"));
    }

    @Test
    public void aPatientsConsultsLeadToTheirDetailAndHealthRecord() {
        station("患者管理");
        waitFor("赵患者");
        app.click("赵患者");
        assertTrue(app.top() instanceof PatientAskInfoActivity);
        waitFor("咨询目的：用药咨询");
        assertEquals("赵患者 男 45", ((TextView) app.view("pat_name")).getText().toString());
        // Order matters here: the 待接诊 consult must be listed before the 已完成 one.
        assertEquals(List.of("咨询状态：待接诊", "咨询状态：已完成"), texts("ask_status"));
        app.click("咨询目的：血压控制咨询");
        assertTrue(app.top() instanceof NimInquiryRecordDescActivity);
        waitFor("需要调整作息吗？");
        // Back returns to the consult list, where the 健康档案 entry opens the patient's health
        // record.
        app.back();
        app.click("健康档案");
        assertTrue(app.top() instanceof HealthRecordActivity);
        waitFor("青霉素");
    }
}
