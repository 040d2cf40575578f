// Stand-in for the REST backend (not available here): consultController (a patient's consults
// with the logged-in nurse).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * consultController. Reads table "nurseConsults" (id, nurseId, schId, visitId, status 1 waiting /
 * 2 in progress / 3 done / 4 evaluated / 5 cancelled / 6 refused, inquiryTime "HH:mm",
 * inquiryDate (when it has no slot), inqPurpose, ...; see NursingConsultController) with the
 * slots of "consultSchedules" (schId, schDate).
 */
public class ConsultController extends Handler {

    private static final String[] STATUS = {"", "待接诊", "咨询中", "已完成", "已评价", "已取消", "已拒诊"};

    ConsultController(DataStore store) {
        super(store);
    }

    /**
     * The consults of nurse {doctorId} with patient {visitId}, of {status} when given, newest
     * first, 10 a page: id, consultTime (day and time), inqPurpose, status and consultStatus (its name).
     */
    public JSONObject findMyConsultPage(JSONObject req) {
        String nurseId = required(req, "doctorId");
        String visitId = required(req, "visitId");
        String status = str(req, "status");
        List<JSONObject> rows = store.where("nurseConsults", r -> same(r, "nurseId", nurseId)
                && same(r, "visitId", visitId) && (status.isEmpty() || same(r, "status", status)));
        rows.sort((a, b) -> time(b).compareTo(time(a)));
        JSONObject page = page(rows, req, 10, "id", "status", "visitId", "visitName", "inqPurpose");
        for (int i = 0; i < page.getJSONArray("table").size(); i++) {
            JSONObject row = page.getJSONArray("table").getJSONObject(i);
            row.put("consultTime", time(store.first("nurseConsults", "id", str(row, "id"))));
            int code = parseInt(str(row, "status"), 0);
            row.put("consultStatus", code > 0 && code < STATUS.length ? STATUS[code] : "");
        }
        return ok("查询成功", page);
    }

    /** A consult's day (its slot's date, else its own inquiryDate) and time. */
    private String time(JSONObject consult) {
        JSONObject slot = store.first("consultSchedules", "schId", str(consult, "schId"));
        String day = NursingServiceController.date(slot != null ? str(slot, "schDate") : str(consult, "inquiryDate"));
        return (day + " " + str(consult, "inquiryTime")).trim();
    }
}
