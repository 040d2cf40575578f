// Stand-in for the REST backend (not available here): checkExamineController (supplementary
// medical advice).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * checkExamineController. Table "medicalAdvices": id, doctorId, visitId, visitName, regId,
 * deptName, createTime, executeTime, itemArray [{itemId, itemName, specName, itemNum, remarks,
 * deptName}].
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
}
