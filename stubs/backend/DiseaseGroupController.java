// Stand-in for the REST backend (not available here): diseaseGroupController (a doctor's disease
// groups).
package backend;

import com.alibaba.fastjson.JSONObject;

/** diseaseGroupController. Table "diseaseGroups": id, groupId, doctorId, icdName, createTime. */
public class DiseaseGroupController extends Handler {

    DiseaseGroupController(DataStore store) {
        super(store);
    }

    /** Adds the disease {icdName} to the doctor's group {groupId}; a disease is added once. */
    public JSONObject addGroupInfo(JSONObject req) {
        final String groupId = required(req, "groupId");
        final String icdName = required(req, "icdName");
        final String doctorId = required(req, "doctorId");
        if (!store.where("diseaseGroups", r -> same(r, "groupId", groupId) && same(r, "doctorId", doctorId)
                && same(r, "icdName", icdName)).isEmpty()) {
            return fail("该病种已添加");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", store.newId());
        row.put("groupId", groupId);
        row.put("doctorId", doctorId);
        row.put("icdName", icdName);
        row.put("createTime", now());
        store.insert("diseaseGroups", row);
        return ok("添加成功");
    }
}
