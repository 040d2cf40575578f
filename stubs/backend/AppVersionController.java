// Stand-in for the REST backend (not available here): appVersionController (the version check).
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * appVersionController: the released app versions (table "appVersions": appType, version (the
 * number the versions are ordered by), versionNumber ("1.0.0"), downUrl, isForce "0"/"1").
 */
public class AppVersionController extends Handler {

    AppVersionController(DataStore store) {
        super(store);
    }

    /** The latest version record of {appType} (default "1"). */
    public JSONObject getAppVersionInfo(JSONObject req) {
        String appType = str(req, "appType").isEmpty() ? "1" : str(req, "appType");
        JSONObject latest = null;
        for (JSONObject row : store.table("appVersions")) {
            String type = str(row, "appType");
            if (!type.isEmpty() && !type.equals(appType)) {
                continue;
            }
            if (latest == null || newer(row, latest)) {
                latest = row;
            }
        }
        if (latest == null) {
            return fail("暂无版本信息");
        }
        return ok("查询成功", pick(latest, "version", "versionNumber", "downUrl", "isForce"));
    }

    private static boolean newer(JSONObject a, JSONObject b) {
        int byCode = Integer.compare(parseInt(str(a, "version"), 0), parseInt(str(b, "version"), 0));
        if (byCode != 0) {
            return byCode > 0;
        }
        String[] x = str(a, "versionNumber").split("\\.");
        String[] y = str(b, "versionNumber").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseInt(x[i], 0) : 0;
            int q = i < y.length ? parseInt(y[i], 0) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
