// Stand-in for the REST backend (not available here): healthEdu (health-education articles and
// their shares).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * healthEdu. Tables "healthEduGroups" (groupId, groupName), "healthEdus" (id, groupId, title,
 * publishManName, createTime, imgUrl, partContent, content, deptWorkstationId) and
 * "healthEduShares" (id, eduId, groupId, title, patientName, publishManName, createTime, imgUrl,
 * partContent, deptWorkstationId). Times may be written "today-N HH:mm:ss" in a data file.
 */
public class HealthEduController extends Handler {

    static final int PAGE_SIZE = 20;

    private static final String[] ARTICLE_FIELDS = {"id", "groupId", "groupName", "title", "publishManName",
            "createTime", "imgUrl", "partContent"};

    HealthEduController(DataStore store) {
        super(store);
    }

    /** The article groups. */
    public JSONObject group(JSONObject req) {
        return ok("查询成功", pickAll(store.table("healthEduGroups"), "groupId", "groupName"));
    }

    /** One article {eduId} with its content. */
    public JSONObject healthEdu(JSONObject req) {
        JSONObject edu = store.first("healthEdus", "id", required(req, "eduId"));
        if (edu == null) {
            return fail("文章不存在");
        }
        JSONObject out = pick(edu, "id", "groupId", "title", "publishManName", "createTime", "imgUrl",
                "partContent", "content");
        out.put("groupName", groupName(str(edu, "groupId")));
        out.put("createTime", time(str(edu, "createTime")));
        return ok("查询成功", out);
    }

    /** Articles of workstation {deptWorkstationId} in group {groupId} ("" = all), newest first, by page. */
    public JSONObject healthEduList(JSONObject req) {
        final String station = str(req, "deptWorkstationId");
        final String groupId = str(req, "groupId");
        List<JSONObject> rows = store.where("healthEdus", r -> (station.isEmpty() || str(r, "deptWorkstationId").isEmpty()
                || same(r, "deptWorkstationId", station)) && (groupId.isEmpty() || same(r, "groupId", groupId)));
        rows.sort((a, b) -> time(str(b, "createTime")).compareTo(time(str(a, "createTime"))));
        JSONObject page = withGroupNames(page(rows, req, PAGE_SIZE, ARTICLE_FIELDS));
        page.put("healthList", page.remove("table"));
        page.put("totalNum", page.getString("rowCount"));
        return ok("查询成功", page);
    }

    /**
     * Shares of workstation {deptWorkstationId}, of article {eduId} and group {groupId} when given,
     * shared between startTime and endTime (dates, inclusive) when given; newest first, by page. A row's id is its
     * article's (eduId), which the app opens.
     */
    public JSONObject shareList(JSONObject req) {
        final String station = str(req, "deptWorkstationId");
        final String eduId = str(req, "eduId");
        final String groupId = str(req, "groupId");
        final String start = str(req, "startTime");
        final String end = str(req, "endTime");
        List<JSONObject> rows = store.where("healthEduShares", r -> (station.isEmpty() || str(r, "deptWorkstationId").isEmpty()
                || same(r, "deptWorkstationId", station))
                && (eduId.isEmpty() || same(r, "eduId", eduId))
                && (groupId.isEmpty() || same(r, "groupId", groupId))
                && (start.isEmpty() || day(time(str(r, "createTime"))).compareTo(day(start)) >= 0)
                && (end.isEmpty() || day(time(str(r, "createTime"))).compareTo(day(end)) <= 0));
        rows.sort((a, b) -> time(str(b, "createTime")).compareTo(time(str(a, "createTime"))));
        JSONObject page = withGroupNames(page(rows, req, PAGE_SIZE, "id", "eduId", "groupId", "title", "patientName",
                "publishManName", "createTime", "imgUrl", "partContent"));
        page.getJSONArray("table").forEach(row -> ((JSONObject) row).put("id", ((JSONObject) row).getString("eduId")));
        page.put("shareList", page.remove("table"));
        page.put("totalNum", page.getString("rowCount"));
        return ok("查询成功", page);
    }

    private JSONObject withGroupNames(JSONObject page) {
        for (int i = 0; i < page.getJSONArray("table").size(); i++) {
            JSONObject row = page.getJSONArray("table").getJSONObject(i);
            row.put("groupName", groupName(str(row, "groupId")));
            row.put("createTime", time(str(row, "createTime")));
        }
        return page;
    }

    /** A time as written in the data, with a leading "today+N" / "today-N" made a date. */
    static String time(String text) {
        int space = text.indexOf(' ');
        return space < 0 ? NursingServiceController.date(text)
                : NursingServiceController.date(text.substring(0, space)) + text.substring(space);
    }

    /** The date part ("yyyy-MM-dd") of a time. */
    private static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private String groupName(String groupId) {
        JSONObject group = store.first("healthEduGroups", "groupId", groupId);
        return group == null ? "" : str(group, "groupName");
    }
}
