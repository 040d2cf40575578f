/*
 * Covers the questionnaire screens behind the 问卷调查 entry: a group's templates and their preview,
 * sharing to the nurse's own patients, the share records and their filters, a patient's answers,
 * and public templates. openTemplate brings each test that uses it to the 随访问卷 group with 血压随访问卷
 * shown. Some tests first edit template 9301 or share record 9401 in the store. Shares are checked
 * afterwards by querying questShareRecords.
 */
package edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.moduleQuestion.OpenQuestionnaireListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.PatientAskListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.QuestionnaireListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.QuestionnaireRecordListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.SurveyRecordDescActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** Templates by group, their preview, sharing them to patients, the share records and the answers. */
public class QuestionnaireTest extends EduTestBase {

    private void openTemplate() {
        station("问卷调查");
        waitFor("随访问卷");
        app.click("随访问卷");
        waitFor("血压随访问卷");
    }

    @Test
    public void aGroupsTemplatesArePreviewed() {
        // Sets timeFormat "4" on the fifth question of template 9301 before the screen loads. The
        // preview must still list question 5 and show 暂无.
        server.store().first("questTemplates", "templateId", "9301").getJSONArray("questionArray").getJSONObject(4).put("timeFormat", "4");
        openTemplate();
        assertEquals("5份", text("num"));
        assertFalse(app.shows("护理服务满意度调查"));
        app.click("预览");
        assertTrue(app.top() instanceof SurveyRecordDescActivity);
        waitFor("1.最近一周的血压是否平稳");
        assertTrue(app.shows("5.最近一次服药时间"));
        assertTrue(app.shows("暂无"));
    }

    @Test
    public void aTemplateIsSharedToTheSelectedPatientsOnly() {
        openTemplate();
        app.click("分享");
        app.click("分享给我的患者");
        assertTrue(app.top() instanceof PatientAskListActivity);
        waitFor("钱患者");
        assertFalse(app.shows("孙患者"));
        app.click("全选");
        // 钱患者 shows twice once every patient is selected. close_btn takes one of them away,
        // leaving a single 钱患者 and only 赵患者 to share with.
        assertEquals(2, count("钱患者"));
        app.click("close_btn");
        assertEquals(1, count("钱患者"));

        app.click("确认分享");
        app.waitUntil("the share", () -> "分享成功".equals(app.latestToast()));
        assertTrue(app.top() instanceof QuestionnaireListActivity);
        // New rows are found as unfilled (isWrite "0") records of template 9301, leaving out 9404,
        // which matches too.
        List<JSONObject> added = server.store().where("questShareRecords", r -> "9301".equals(r.getString("templateId")) && "0".equals(r.getString("isWrite")) && !"9404".equals(r.getString("shareRecordId")));
        assertEquals(1, added.size());
        assertEquals("赵患者", added.get(0).getString("patientName"));
        assertEquals("1001", added.get(0).getString("shareManId"));

        app.click("cancel_btn");
        app.click("调查记录");
        // The record list labels each share 分享患者：name, so the new share must appear there.
        waitFor("分享患者：" + added.get(0).getString("patientName"));
    }

    @Test
    public void patientsAreFoundByNameAndSharingToNoneIsRefused() {
        openTemplate();
        app.click("分享");
        app.click("分享给我的患者");
        waitFor("钱患者");
        app.type("搜索", "赵");
        app.waitUntil("the patient found", () -> !app.shows("钱患者"));
        assertTrue(app.shows("赵患者"));
        // Counts the rows before sharing so the refused share can be shown to add none.
        int records = server.store().table("questShareRecords").size();
        app.click("确认分享");
        app.waitUntil("the refusal", () -> "请选择患者".equals(app.latestToast()));
        assertTrue(app.top() instanceof PatientAskListActivity);
        assertEquals(records, server.store().table("questShareRecords").size());
    }

    @Test
    public void shareRecordsAreFilteredByTemplateFillStateAndDates() {
        openTemplate();
        app.click("调查记录");
        waitFor("分享患者：钱患者");
        // Four records by 张护士 are listed unfiltered, and two after 已填写 is chosen.
        assertEquals(4, count("张护士"));
        assertFalse(app.shows("分享患者：孙患者"));
        app.click("is_write_select");
        pick(0, "已填写");
        app.click("确定");
        app.waitUntil("the filled-in records", () -> !app.shows("分享患者：钱患者"));
        assertEquals(2, count("张护士"));

        app.click("问卷模板");
        app.click("随访问卷");
        waitFor("血压随访问卷");
        app.click("记录");
        assertTrue(app.top() instanceof QuestionnaireRecordListActivity);
        waitFor("血压随访问卷");
        // The template's own 记录 list shows only its records, with its title once.
        assertEquals(1, count("血压随访问卷"));
        assertFalse(app.shows("生活习惯调查"));
    }

    @Test
    public void aPatientsAnswersShowByQuestionType() {
        JSONArray answers = server.store().first("questShareRecords", "shareRecordId", "9401").getJSONArray("answerArray");
        // Clones the fifth answer three times, with timeFormat "1" holding a date, "2" a date and
        // time, and "3" a time. Each clone is numbered after the current last answer and holds its
        // value in options.
        for (String[] time : new String[][]{{"1", "1958-03-09"}, {"2", "2026-12-01 08:05:30"}, {"3", "21:40:15"}}) {
            JSONObject question = (JSONObject) answers.getJSONObject(4).clone();
            question.put("questionNum", String.valueOf(answers.size() + 1));
            question.put("timeFormat", time[0]);
            question.put("options", time[1]);
            answers.add(question);
        }
        openTemplate();
        app.click("调查记录");
        waitFor("分享患者：赵患者");
        app.click("血压随访问卷");
        assertTrue(app.top() instanceof SurveyRecordDescActivity);
        waitFor("1.最近一周的血压是否平稳");
        assertEquals(List.of("平稳", "偶有波动", "波动较大", "头晕", "头痛", "乏力", "无", "1次", "2次", "3次"), texts("option_content"));
        assertEquals(List.of("【多选题】"), texts("question_type"));
        assertEquals(List.of("140/90"), texts("edit_text"));
        // Each time field lists only the answers that have that part. Year, month and day come
        // from the original answer and the 1958 and 2026 ones; hour, minute and second come from
        // the original, the 2026 one and the 21:40:15 one. So 1958 adds no hour and 21:40:15 adds
        // no year.
        assertEquals(List.of("2024 1958 2026", "05 03 12", "01 09 01", "08 08 21", "30 05 40", "00 30 15"), List.of("input_year",
                "input_month", "input_day", "input_hour", "input_minute", "input_second").stream()
                .map(id -> String.join(" ", texts(id))).collect(Collectors.toList()));
        assertEquals(7, texts("is_must_write").size());
    }

    @Test
    public void publicTemplatesArePreviewedAndTheirRecordsListed() {
        station("问卷调查");
        app.click("公共问卷");
        assertTrue(app.top() instanceof OpenQuestionnaireListActivity);
        waitFor("睡眠质量评估");
        // Public templates form a separate list, so the group's 血压随访问卷 is absent.
        assertFalse(app.shows("血压随访问卷"));
        app.click("记录");
        assertTrue(app.top() instanceof QuestionnaireRecordListActivity);
        waitFor("分享患者：钱患者");
        // Back returns to the public list, where 预览 opens a public template's questions.
        app.back();
        app.click("预览");
        waitFor("1.您是否吸烟");
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
