// Stand-in for the REST backend (not available here): patientModuleController (a nurse's own patients).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * patientModuleController. A nurse's patients are the visit persons of table "visits" (visitId,
 * patientId, wyyId, visitName, visitSex, visitAge, visitMobile, visitIdCardNo) that have an
 * inquiry with her in table "inquiries" (inquiryId, visitId, doctorId, serviceType, createTime, ...;
 * see ChatRecordController); each is listed once, with its latest inquiry of that service type.
 * A patient's diseases are the diagnosisArray entries of its inquiries (names in "diseases":
 * icdId, icdName); the visit records are "visitRecords" (see DeptWorkstationController).
 */
public class PatientModuleController extends Handler {

    static final int PAGE_SIZE = 20;

    PatientModuleController(DataStore store) {
        super(store);
    }

    /**
     * The health record of the patient {visitId} (table "healthRecords": visitId, typeName
     * 婚姻状况 / 生育状况 / 家族病史 / 手术或外伤 / 药物过敏, optionName): [{typeName, optionName}].
     */
    public JSONObject findHealthRecords(JSONObject req) {
        String visitId = required(req, "visitId");
        if (store.first("visits", "visitId", visitId) == null) {
            return fail("就诊人不存在");
        }
        return ok("查询成功", pickAll(store.where("healthRecords", r -> same(r, "visitId", visitId)), "typeName", "optionName"));
    }

    /**
     * The patients of {doctorId} with an inquiry of {serviceType} (any when empty), whose name
     * contains {visitName} or {myName}, latest inquiry first, by page.
     */
    public JSONObject findMyPatientPage(JSONObject req) {
        final String doctorId = required(req, "doctorId");
        final String serviceType = str(req, "serviceType");
        String name = str(req, "visitName").isEmpty() ? str(req, "myName") : str(req, "visitName");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject visit : store.table("visits")) {
            if (!str(visit, "visitName").contains(name)) {
                continue;
            }
            JSONObject latest = null;
            for (JSONObject inquiry : store.where("inquiries", r -> same(r, "doctorId", doctorId)
                    && same(r, "visitId", str(visit, "visitId"))
                    && (serviceType.isEmpty() || same(r, "serviceType", serviceType)))) {
                if (latest == null || str(inquiry, "createTime").compareTo(str(latest, "createTime")) >= 0) {
                    latest = inquiry;
                }
            }
            if (latest != null) {
                JSONObject row = pick(visit, "patientId", "visitId", "visitName", "visitSex", "visitAge",
                        "visitMobile", "visitIdCardNo");
                row.put("visitSexStr", "1".equals(str(visit, "visitSex")) ? "男" : "女");
                row.put("inquiryId", latest.getString("inquiryId"));
                row.put("isFirstVisit", latest.getString("isFirstVisit"));
                row.put("createTime", latest.getString("createTime"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "createTime")).reversed());
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }
    // ---- the department workstation's patients by disease ----

    /**
     * The disease groups: each disease of table "diseases" (icdId, icdName) whose name contains
     * {icdName}, with the number of patients diagnosed with it (a visit's diagnoses are the
     * diagnosisArray of its inquiries): [{icdid, icdname, rowCount}]; with {isEmpty} "1" only the
     * groups that have patients.
     */
    public JSONObject findMyPatientDiagnosecList(JSONObject req) {
        String name = str(req, "icdName");
        boolean withPatients = "1".equals(str(req, "isEmpty"));
        com.alibaba.fastjson.JSONArray out = new com.alibaba.fastjson.JSONArray();
        for (JSONObject disease : store.table("diseases")) {
            if (!str(disease, "icdName").contains(name)) {
                continue;
            }
            int count = patientsWith(store, java.util.Collections.singletonList(str(disease, "icdId"))).size();
            if (withPatients && count == 0) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("icdid", str(disease, "icdId"));
            row.put("icdname", str(disease, "icdName"));
            row.put("rowCount", String.valueOf(count));
            out.add(row);
        }
        return ok("查询成功", out);
    }

    /**
     * The patients diagnosed with every disease of {icdIdList}, by page; with none chosen, the patients of the
     * workstation of {doctorId} who have more than one disease.
     */
    public JSONObject findMultipleDiseasesPatientPage(JSONObject req) {
        com.alibaba.fastjson.JSONArray ids = req.getJSONArray("icdIdList");
        if (ids == null) {
            return fail("请选择疾病");
        }
        List<String> icds = new ArrayList<>();
        for (Object id : ids) {
            icds.add(String.valueOf(id));
        }
        JSONObject doctor = store.first("users", "personId", required(req, "doctorId"));
        String station = doctor == null ? "" : str(doctor, "deptWorkstationId");
        DeptWorkstationController dept = new DeptWorkstationController(store);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject visit : patientsWith(store, icds)) {
            if (!icds.isEmpty() || same(visit, "deptWorkstationId", station) && diseasesOf(store, visit).size() > 1) {
                rows.add(dept.patient(visit, null));
            }
        }
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    /**
     * Saves a visit record of the patient {patientId}/{visitId}: {thisType} (1-4) and {thisRemark};
     * updates the record {id} when given, else adds one (table "visitRecords", see
     * DeptWorkstationController), written by the doctor {doctorId}.
     */
    public JSONObject addVisitRecodeInfo(JSONObject req) {
        String type = required(req, "thisType");
        if (!type.matches("[1-4]")) {
            return fail("就诊类型有误");
        }
        JSONObject visit = store.first("visits", "visitId", required(req, "visitId"));
        if (visit == null) {
            return fail("患者不存在");
        }
        JSONObject record = str(req, "id").isEmpty() ? null : store.first("visitRecords", "id", str(req, "id"));
        if (!str(req, "id").isEmpty() && record == null) {
            return fail("就诊记录不存在");
        }
        if (record == null) {
            record = new JSONObject(true);
            record.put("id", store.newId());
            record.put("patientId", str(visit, "patientId"));
            record.put("visitId", str(visit, "visitId"));
            JSONObject user = store.first("users", "personId", str(req, "doctorId"));
            record.put("deptWorkstationId", user == null ? "" : str(user, "deptWorkstationId"));
            record.put("doctorName", user == null ? "" : str(user, "myName"));
            record.put("createTime", now());
            store.insert("visitRecords", record);
        }
        record.put("visitType", type);
        record.put("visitRemark", str(req, "thisRemark"));
        return ok("保存成功");
    }

    /** The visits diagnosed (in any of their inquiries) with every one of the diseases. */
    static List<JSONObject> patientsWith(DataStore store, List<String> icdIds) {
        List<JSONObject> out = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JSONObject visit : store.table("visits")) {
            if (!seen.add(str(visit, "visitId"))) {
                continue;
            }
            if (diseasesOf(store, visit).containsAll(icdIds)) {
                out.add(visit);
            }
        }
        return out;
    }

    /** The diseases of a visit: the diagnoses of its inquiries. */
    static java.util.Set<String> diseasesOf(DataStore store, JSONObject visit) {
        java.util.Set<String> icds = new java.util.HashSet<>();
        for (JSONObject inquiry : store.where("inquiries", r -> same(r, "visitId", str(visit, "visitId")))) {
            com.alibaba.fastjson.JSONArray diagnoses = inquiry.getJSONArray("diagnosisArray");
            for (int i = 0; diagnoses != null && i < diagnoses.size(); i++) {
                icds.add(diagnoses.getJSONObject(i).getString("icdId"));
            }
        }
        return icds;
    }
}
