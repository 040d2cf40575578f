// Stand-in for the REST backend (not available here): checkExamineController (supplementary
// medical advice; a patient's in-hospital visits, check and lab reports).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;

/**
 * checkExamineController. Table "medicalAdvices": id, doctorId, visitId, visitName, regId,
 * deptName, createTime, executeTime, itemArray [{itemId, itemName, specName, itemNum, remarks,
 * deptName}].
 * Table "hosVisits": visitId, visitdate, admid, departName, diseaseNameList [names].
 * Table "checkSheets": ordItemId, visitId, reportSubTitle, ordStartDate, and the report: patName,
 * sex, age, studyId, regNo, itemDesc, admDept, examDept, issueDoc, verifyDoc, examDescEx,
 * resultDescEx, diagnosis, verifyDate, issueDate.
 * Table "examineSheets": tsRowId, visitId, reportType (Y 住院, N 门诊, P 急诊, O 体检), tsName,
 * visitName, specimen, collDT, status, results [{testName, result, unit, resFlagStr, ranges}].
 * Dates may be written "today-N" (a time may follow).
 * Advice entry: "registrations" (a visit's HIS registration with a doctor: regTableId, regId,
 * visitId, patientId, doctorId, hisDocJobNum, hisPatientId), "adviceItems" (check "1" and lab "2"
 * items: itemId, itemName, itemType, itemCode, lisItemCode, deptCode, deptName), "specimens"
 * (specId, specName, lisItemCode of the lab items they serve); visit names from "visits". A new
 * advice's items also keep createTime and executeTime.
 */
public class CheckExamineController extends Handler {

    static final int PAGE_SIZE = 20;

    CheckExamineController(DataStore store) {
        super(store);
    }

    /** The advice the doctor {doctorId} wrote, newest first, by page; itemName joins the item names. */
    public JSONObject findMedicalAdvicePage(JSONObject req) {
        final String doctorId = required(req, "doctorId");
        List<JSONObject> rows = store.where("medicalAdvices", r -> same(r, "doctorId", doctorId));
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JSONObject page = page(rows, req, PAGE_SIZE, "id", "createTime", "visitName", "regId");
        JSONArray table = page.getJSONArray("table");
        for (int i = 0; i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            row.put("itemName", itemNames(store.first("medicalAdvices", "id", row.getString("id"))));
        }
        return ok("查询成功", page);
    }

    /** One advice {id} with its items. */
    public JSONObject findMedicalAdviceInfo(JSONObject req) {
        JSONObject advice = store.first("medicalAdvices", "id", required(req, "id"));
        if (advice == null) {
            return fail("医嘱不存在");
        }
        JSONObject out = pick(advice, "id", "visitName", "regId", "deptName", "createTime", "executeTime");
        out.put("itemName", itemNames(advice));
        JSONArray items = advice.getJSONArray("itemArray");
        out.put("itemArray", items == null ? new JSONArray() : items);
        return ok("查询成功", out);
    }

    private static String itemNames(JSONObject advice) {
        JSONArray items = advice.getJSONArray("itemArray");
        StringBuilder names = new StringBuilder();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (names.length() > 0) {
                names.append('、');
            }
            names.append(str(items.getJSONObject(i), "itemName"));
        }
        return names.toString();
    }

    /** The in-hospital visits of {visitId} from {startDate} to {endDate}, newest first. */
    public JSONObject getHosDiagnosis(JSONObject req) {
        return ok("查询成功", listed(inRange("hosVisits", "visitdate", req), "visitdate", "admid", "departName",
                "diseaseNameList"));
    }

    /** The check reports of {visitId} from {startDate} to {endDate}, newest first. */
    public JSONObject findCheckSheetList(JSONObject req) {
        return ok("查询成功", listed(inRange("checkSheets", "ordStartDate", req), "ordStartDate", "ordItemId",
                "reportSubTitle"));
    }

    /** One check report {ordItemId}. */
    public JSONObject findCheckSheetDetail(JSONObject req) {
        JSONObject sheet = store.first("checkSheets", "ordItemId", required(req, "ordItemId"));
        if (sheet == null) {
            return fail("检查报告不存在");
        }
        JSONObject out = pick(sheet);
        out.put("verifyDate", day(str(sheet, "verifyDate")));
        out.put("issueDate", day(str(sheet, "issueDate")));
        return ok("查询成功", out);
    }

    /** The lab reports of {visitId} of {reportType} from {startDate} (to {endDate}), newest first. */
    public JSONObject findExamineSheetList(JSONObject req) {
        String type = required(req, "reportType");
        if (!type.matches("[YNPO]")) {
            return fail("报告类型不正确");
        }
        List<JSONObject> rows = inRange("examineSheets", "collDT", req);
        rows.removeIf(r -> !same(r, "reportType", type));
        return ok("查询成功", listed(rows, "collDT", "tsRowId", "tsName", "visitName", "specimen", "status"));
    }

    /** The result rows of lab report {tsRowId}. */
    public JSONObject getReport2Desc(JSONObject req) {
        JSONObject sheet = store.first("examineSheets", "tsRowId", required(req, "tsRowId"));
        if (sheet == null) {
            return fail("检验报告不存在");
        }
        JSONArray results = sheet.getJSONArray("results");
        return ok("查询成功", results == null ? new JSONArray() : results);
    }

    /**
     * Rows of {visitId} whose date field falls from {startDate} to {endDate} (both yyyy-MM-dd; an
     * empty end leaves the range open), newest first. Refuses bad dates and an end before the start.
     */
    private List<JSONObject> inRange(String table, String field, JSONObject req) {
        final String visitId = required(req, "visitId");
        final LocalDate start = parse(required(req, "startDate"));
        final LocalDate end = str(req, "endDate").isEmpty() ? null : parse(str(req, "endDate"));
        if (end != null && end.isBefore(start)) {
            throw new Refusal("结束日期不能早于开始日期");
        }
        List<JSONObject> rows = store.where(table, r -> {
            LocalDate on = LocalDate.parse(day(str(r, field)).substring(0, 10));
            return same(r, "visitId", visitId) && !on.isBefore(start) && (end == null || !on.isAfter(end));
        });
        rows.sort((a, b) -> day(str(b, field)).compareTo(day(str(a, field))));
        return rows;
    }

    /** The rows' fields, with their date field resolved. */
    private static JSONArray listed(List<JSONObject> rows, String dateField, String... fields) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = pick(row, fields);
            item.put(dateField, day(str(row, dateField)));
            out.add(item);
        }
        return out;
    }

    private static LocalDate parse(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new Refusal("日期格式不正确: " + text);
        }
    }

    /** A date (with its time, if any) whose leading "today-N" is resolved. */
    private static String day(String text) {
        int space = text.indexOf(' ');
        return space < 0 ? NursingServiceController.date(text)
                : NursingServiceController.date(text.substring(0, space)) + text.substring(space);
    }

    // ---- advice entry (the chat's advice action, DocAdviceInfoActivity, SearchAdviceItemActivity) ----

    /** The registration of visit {visitId} with the doctor {doctorId}, with the visit's name. */
    public JSONObject findCheckVisitInfo(JSONObject req) {
        final String visitId = required(req, "visitId");
        final String doctorId = required(req, "doctorId");
        List<JSONObject> regs = store.where("registrations", r -> same(r, "visitId", visitId) && same(r, "doctorId", doctorId));
        if (regs.isEmpty()) {
            return fail("该患者暂无挂号信息，无法补录医嘱");
        }
        JSONObject data = pick(regs.get(regs.size() - 1), "regId", "visitId", "patientId", "regTableId", "hisDocJobNum",
                "hisPatientId");
        JSONObject visit = store.first("visits", "visitId", visitId);
        data.put("visitName", visit == null ? "" : str(visit, "visitName"));
        return ok("查询成功", data);
    }

    /** The advice items whose name or code holds {searchValue} (all of them for an empty one). */
    public JSONObject findCheckExamineItemList(JSONObject req) {
        final String key = str(req, "searchValue");
        return ok("查询成功", pickAll(store.where("adviceItems",
                r -> str(r, "itemName").contains(key) || str(r, "itemCode").contains(key)),
                "itemId", "itemName", "itemType", "itemCode", "lisItemCode", "deptCode", "deptName"));
    }

    /** Refuses an item {itemId} that registration {regId} already has on an advice. */
    public JSONObject checkByItemRepeat(JSONObject req) {
        String itemId = required(req, "itemId");
        String regId = required(req, "regId");
        if (store.first("adviceItems", "itemId", itemId) == null) {
            return fail("医嘱项目不存在");
        }
        return repeated(regId, itemId) ? fail("该患者本次就诊已开具此医嘱项目，请勿重复开具") : ok("可以开具");
    }

    /** The specimens a lab item {lisItemCode} can be taken from. */
    public JSONObject findExamineSpecimenList(JSONObject req) {
        final String code = required(req, "lisItemCode");
        return ok("查询成功", pickAll(store.where("specimens", r -> same(r, "lisItemCode", code)), "specId", "specName"));
    }

    /**
     * A new advice (flat-signed body) of {doctorId} for registration {regId} of visit {visitId}, with
     * itemArray [{itemId, specId, itemNum, remarks, itemCode, deptCode}]: each item must exist, not be
     * on an earlier advice of the registration, and a lab item needs one of its specimens. Answers the
     * new advice's id at the top level.
     */
    public JSONObject addMedicalAdvice(JSONObject req) {
        String doctorId = required(req, "doctorId");
        String visitId = required(req, "visitId");
        String regId = required(req, "regId");
        JSONArray items = req.getJSONArray("itemArray");
        if (items == null || items.isEmpty()) {
            return fail("请选择医嘱项目");
        }
        JSONArray stored = new JSONArray();
        String time = now();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject known = store.first("adviceItems", "itemId", str(item, "itemId"));
            if (known == null) {
                return fail("医嘱项目不存在");
            }
            if (repeated(regId, str(known, "itemId"))) {
                return fail("该患者本次就诊已开具此医嘱项目，请勿重复开具");
            }
            JSONObject spec = store.first("specimens", "specId", str(item, "specId"));
            if ("2".equals(str(known, "itemType")) && (spec == null || !same(spec, "lisItemCode", str(known, "lisItemCode")))) {
                return fail("请选择医嘱标本");
            }
            JSONObject row = pick(known, "itemId", "itemName", "deptName");
            row.put("specName", spec == null ? "" : str(spec, "specName"));
            row.put("itemNum", str(item, "itemNum").isEmpty() ? "1" : str(item, "itemNum"));
            row.put("remarks", str(item, "remarks"));
            row.put("createTime", time);
            row.put("executeTime", "");
            stored.add(row);
        }
        JSONObject visit = store.first("visits", "visitId", visitId);
        JSONObject advice = new JSONObject(true);
        advice.put("id", store.newId());
        advice.put("doctorId", doctorId);
        advice.put("visitId", visitId);
        advice.put("visitName", visit == null ? "" : str(visit, "visitName"));
        advice.put("regId", regId);
        advice.put("deptName", stored.getJSONObject(0).getString("deptName"));
        advice.put("createTime", time);
        advice.put("executeTime", "");
        advice.put("itemArray", stored);
        store.insert("medicalAdvices", advice);
        JSONObject reply = ok("医嘱开具成功");
        reply.put("id", advice.getString("id"));
        return reply;
    }

    private boolean repeated(final String regId, String itemId) {
        for (JSONObject advice : store.where("medicalAdvices", r -> same(r, "regId", regId))) {
            JSONArray items = advice.getJSONArray("itemArray");
            for (int i = 0; items != null && i < items.size(); i++) {
                if (same(items.getJSONObject(i), "itemId", itemId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
