// Stand-in for the REST backend (not available here): deptWorkstationController (the department
// workstation's doctors).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * deptWorkstationController. Table "doctors": doctorId, docName, mobile, sex, deptName,
 * departmentId, docTitle, academicTitle, headurl, wyyID, deptWorkstationId, isBind "1"/"0".
 */
public class DeptWorkstationController extends Handler {

    static final int PAGE_SIZE = 20;

    DeptWorkstationController(DataStore store) {
        super(store);
    }

    /**
     * Doctors of workstation {deptWorkstationId}, filtered by isBind, a part of the name (myName),
     * departmentId and academicTitle when given; one page, as a plain array in data.
     */
    public JSONObject findDeptWorksDoctorList(JSONObject req) {
        final String station = required(req, "deptWorkstationId");
        final String isBind = str(req, "isBind");
        final String name = str(req, "myName");
        final String dept = str(req, "departmentId");
        final String title = str(req, "academicTitle");
        List<JSONObject> rows = store.where("doctors", r -> same(r, "deptWorkstationId", station)
                && (isBind.isEmpty() || same(r, "isBind", isBind))
                && (name.isEmpty() || str(r, "docName").contains(name))
                && (dept.isEmpty() || same(r, "departmentId", dept))
                && (title.isEmpty() || same(r, "academicTitle", title)));
        return ok("查询成功", pickAll(pageOf(rows, req, PAGE_SIZE), "doctorId", "docName", "mobile", "sex",
                "deptName", "docTitle", "headurl", "wyyID"));
    }
}
