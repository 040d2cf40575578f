// Stand-in for the REST backend (not available here): hospitalController (the hospitals and their
// departments a nurse picks when authenticating).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * hospitalController: the hospitals (table "hospitals": hospitalId, hospitalName) and their
 * departments (table "departments": departmentId, departmentName, hospitalId). Lists answer as
 * the app's select-data rows {id, idVal (the name), sysCode}.
 */
public class HospitalController extends Handler {

    HospitalController(DataStore store) {
        super(store);
    }

    /** The hospitals, those whose name contains {hospitalName} when it is given. */
    public JSONObject getHospitalList(JSONObject req) {
        String name = str(req, "hospitalName");
        JSONArray list = new JSONArray();
        for (JSONObject row : store.where("hospitals", r -> str(r, "hospitalName").contains(name))) {
            list.add(option(row.getString("hospitalId"), row.getString("hospitalName")));
        }
        return ok("查询成功", list);
    }

    /** The departments of the hospital {hospitalId}. */
    public JSONObject getDepartmentList(JSONObject req) {
        String hospitalId = required(req, "hospitalId");
        if (store.first("hospitals", "hospitalId", hospitalId) == null) {
            return fail("医院不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : store.where("departments", r -> same(r, "hospitalId", hospitalId))) {
            list.add(option(row.getString("departmentId"), row.getString("departmentName")));
        }
        return ok("查询成功", list);
    }

    static JSONObject option(String id, String name) {
        JSONObject out = new JSONObject(true);
        out.put("id", id);
        out.put("idVal", name);
        out.put("sysCode", id);
        return out;
    }
}
