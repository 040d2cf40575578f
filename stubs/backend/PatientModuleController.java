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
}
