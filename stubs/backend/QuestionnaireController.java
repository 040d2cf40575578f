// Stand-in for the REST backend (not available here): questionnaire (questionnaire templates and
// the answers patients sent back).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * questionnaire. Tables "questTemplates" (templateId, title, questType, publishManName,
 * questionArray [{questionNum, questionType, questionContent, isMustWrite, options, typeSetting,
 * timeFormat, optionsArray [{optionsId, optionContent, status}]}]) and "questShareRecords"
 * (shareRecordId, templateId, isWrite, patientName, shareManName, createTime, submitTime,
 * answerArray (the questions with the patient's answers)).
 */
public class QuestionnaireController extends Handler {

    QuestionnaireController(DataStore store) {
        super(store);
    }

    /** A shared questionnaire {shareRecordId} with its answers. */
    public JSONObject findQuestTempShareRecordInfo(JSONObject req) {
        JSONObject record = store.first("questShareRecords", "shareRecordId", required(req, "shareRecordId"));
        if (record == null) {
            return fail("记录不存在");
        }
        JSONObject out = pick(record, "shareRecordId", "templateId", "isWrite", "patientName", "shareManName",
                "createTime", "submitTime");
        JSONObject template = store.first("questTemplates", "templateId", str(record, "templateId"));
        if (template != null) {
            out.put("title", str(template, "title"));
            out.put("titleCount", String.valueOf(questions(template).size()));
        }
        JSONArray answers = record.getJSONArray("answerArray");
        out.put("answerArray", answers == null ? new JSONArray() : answers);
        return ok("查询成功", out);
    }

    /** The questions of template {templateId}. */
    public JSONObject findQuestionnaireTemplateInfo(JSONObject req) {
        JSONObject template = store.first("questTemplates", "templateId", required(req, "templateId"));
        if (template == null) {
            return fail("问卷不存在");
        }
        return ok("查询成功", questions(template));
    }

    private static JSONArray questions(JSONObject template) {
        JSONArray questions = template.getJSONArray("questionArray");
        return questions == null ? new JSONArray() : questions;
    }
}
