// Stand-in for the REST backend (not available here): questionnaire (questionnaire templates and
// the answers patients sent back).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * questionnaire. Tables "questTempGroups" (groupId, groupName, type, deptWorkstationId),
 * "questTemplates" (templateId, groupId, type (a group's type; "3" public), deptWorkstationId,
 * title, questType, publishManName, questionArray [{questionNum, questionType, questionContent,
 * isMustWrite, options, typeSetting, timeFormat, optionsArray [{optionsId, optionContent,
 * status}]}]) and "questShareRecords" (shareRecordId, templateId, shareManId, shareManType,
 * visitId, isWrite, patientName, shareManName, createTime ("today-N HH:mm:ss" in a data file),
 * submitTime, answerArray (the questions with the patient's answers; none until filled in)).
 */
public class QuestionnaireController extends Handler {

    QuestionnaireController(DataStore store) {
        super(store);
    }

    static final int PAGE_SIZE = 10;

    /** The template groups of workstation {deptWorkstationId}, each with its number of templates. */
    public JSONObject findQuestTempGroupInfoList(JSONObject req) {
        String station = required(req, "deptWorkstationId");
        JSONArray out = new JSONArray();
        for (JSONObject group : store.where("questTempGroups", r -> same(r, "deptWorkstationId", station))) {
            JSONObject row = pick(group, "groupId", "groupName", "type");
            row.put("total", String.valueOf(store.where("questTemplates",
                    r -> same(r, "groupId", str(group, "groupId"))).size()));
            out.add(row);
        }
        return ok("查询成功", out);
    }

    /**
     * The templates of {type} ("3": the public ones, of every workstation), of group {groupId}
     * when given, else of workstation {deptWorkstationId}; each with its number of questions.
     */
    public JSONObject findQuestionnaireTemplateList(JSONObject req) {
        String type = required(req, "type");
        String groupId = str(req, "groupId");
        String station = str(req, "deptWorkstationId");
        List<JSONObject> rows = store.where("questTemplates", r -> same(r, "type", type)
                && (!groupId.isEmpty() ? same(r, "groupId", groupId)
                : "3".equals(type) || station.isEmpty() || same(r, "deptWorkstationId", station)));
        JSONObject page = page(rows, req, PAGE_SIZE, "templateId", "groupId", "title", "questType", "publishManName");
        for (int i = 0; i < page.getJSONArray("table").size(); i++) {
            JSONObject row = page.getJSONArray("table").getJSONObject(i);
            row.put("titleCount", String.valueOf(questions(store.first("questTemplates", "templateId",
                    str(row, "templateId"))).size()));
        }
        return ok("查询成功", page);
    }

    /**
     * The questionnaires {shareManId} shared, of template {templateId} and fill state {isWrite}
     * ("1" filled in, "0" not) when given, shared between startTime and endTime (dates,
     * inclusive) when given; newest first, by page.
     */
    public JSONObject findQuestTempShareRecord(JSONObject req) {
        String sharer = required(req, "shareManId");
        String templateId = str(req, "templateId");
        String isWrite = str(req, "isWrite");
        String start = str(req, "startTime");
        String end = str(req, "endTime");
        List<JSONObject> rows = store.where("questShareRecords", r -> same(r, "shareManId", sharer)
                && (templateId.isEmpty() || same(r, "templateId", templateId))
                && (isWrite.isEmpty() || same(r, "isWrite", isWrite))
                && (start.isEmpty() || day(r).compareTo(start) >= 0)
                && (end.isEmpty() || day(r).compareTo(end) <= 0));
        rows.sort((a, b) -> HealthEduController.time(str(b, "createTime"))
                .compareTo(HealthEduController.time(str(a, "createTime"))));
        JSONObject page = page(rows, req, PAGE_SIZE, "shareRecordId", "templateId", "isWrite", "patientName",
                "shareManName", "createTime", "submitTime");
        for (int i = 0; i < page.getJSONArray("table").size(); i++) {
            JSONObject row = page.getJSONArray("table").getJSONObject(i);
            row.put("createTime", HealthEduController.time(str(row, "createTime")));
            JSONObject template = store.first("questTemplates", "templateId", str(row, "templateId"));
            row.put("title", template == null ? "" : str(template, "title"));
            row.put("titleCount", String.valueOf(template == null ? 0 : questions(template).size()));
        }
        return ok("查询成功", page);
    }

    /**
     * Shares template {templateId} from {shareManId} (of type {shareManType}) with each patient of
     * {patArray} [{visitId, visitName, ...}]: one unanswered record per patient.
     */
    public JSONObject addSharingQuestionnaire(JSONObject req) {
        String sharer = required(req, "shareManId");
        JSONObject template = store.first("questTemplates", "templateId", required(req, "templateId"));
        if (template == null) {
            return fail("问卷不存在");
        }
        JSONArray patients = req.getJSONArray("patArray");
        if (patients == null || patients.isEmpty()) {
            return fail("请选择患者");
        }
        JSONObject user = store.first("users", "personId", sharer);
        for (int i = 0; i < patients.size(); i++) {
            JSONObject patient = patients.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("shareRecordId", store.newId());
            row.put("templateId", str(template, "templateId"));
            row.put("shareManId", sharer);
            row.put("shareManType", str(req, "shareManType"));
            row.put("shareManName", user == null ? "" : str(user, "myName"));
            row.put("visitId", str(patient, "visitId"));
            row.put("patientName", str(patient, "visitName"));
            row.put("isWrite", "0");
            row.put("createTime", now());
            row.put("submitTime", "");
            store.insert("questShareRecords", row);
        }
        return ok("分享成功");
    }

    private static String day(JSONObject record) {
        String time = HealthEduController.time(str(record, "createTime"));
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /** A shared questionnaire {shareRecordId} with its answers (the bare questions while unanswered). */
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
        out.put("createTime", HealthEduController.time(str(record, "createTime")));
        JSONArray answers = record.getJSONArray("answerArray");
        out.put("answerArray", answers != null ? answers : template == null ? new JSONArray() : questions(template));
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
