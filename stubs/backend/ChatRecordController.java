// Stand-in for the REST backend (not available here): chatRecordController (visits, inquiries and
// their chat records).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * chatRecordController. Tables: "visits" (visit persons: visitId, patientId, wyyId (chat account),
 * visitName, visitSex, visitAge, visitMobile), "inquiries" (inquiryId, visitId, doctorId,
 * isFirstVisit "1"/"0", subseqVisitCert, diagnosisArray [{icdId, icdName}], createTime) and
 * "chatRecords" (id, visitId, doctorId, patientId, fromType "1" doctor/"0" patient, doctorName,
 * patientName, sendTime, messageType, contentChat (text as Base64)).
 */
public class ChatRecordController extends Handler {

    static final int PAGE_SIZE = 20;

    ChatRecordController(DataStore store) {
        super(store);
    }

    /** The visit of the chat partner {patientWyyId} and its latest inquiry with {doctorId}. */
    public JSONObject findVisitInfo(JSONObject req) {
        String wyyId = required(req, "patientWyyId");
        String doctorId = str(req, "doctorId");
        JSONObject visit = store.first("visits", "wyyId", wyyId);
        if (visit == null) {
            return fail("未查询到该患者的就诊信息");
        }
        JSONObject inquiry = latestInquiry(visit.getString("visitId"), doctorId);
        if (inquiry == null) {
            return fail("该患者暂无问诊记录");
        }
        JSONObject info = pick(visit, "visitId", "visitName", "patientId", "visitSex", "visitAge", "visitMobile");
        info.put("inquiryId", inquiry.getString("inquiryId"));
        JSONObject data = new JSONObject(true);
        data.put("infoJson", info);
        data.put("inquiryJson", pick(inquiry, "inquiryId", "isFirstVisit", "subseqVisitCert", "diagnosisArray"));
        return ok("查询成功", data);
    }

    /** Chat records of {visitId} (with {doctorId}), newest first when isOderByType is "1", by page. */
    public JSONObject findChatRecordList(JSONObject req) {
        final String visitId = required(req, "visitId");
        final String doctorId = str(req, "doctorId");
        List<JSONObject> rows = store.where("chatRecords",
                r -> same(r, "visitId", visitId) && (doctorId.isEmpty() || same(r, "doctorId", doctorId)));
        Comparator<JSONObject> byTime = Comparator.comparing(r -> str(r, "sendTime"));
        rows.sort("1".equals(str(req, "isOderByType")) ? byTime.reversed() : byTime);
        return ok("查询成功", page(rows, req, PAGE_SIZE, "id", "fromType", "doctorName", "patientName", "patientId",
                "sendTime", "messageType", "contentChat"));
    }

    /** Whether the latest inquiry of {visitId} with {doctorId} is a first visit (top-level inquiryJson). */
    public JSONObject findByIsFirstVisit(JSONObject req) {
        JSONObject inquiry = latestInquiry(required(req, "visitId"), str(req, "doctorId"));
        if (inquiry == null) {
            return fail("该患者暂无问诊记录");
        }
        JSONObject reply = ok("查询成功");
        reply.put("inquiryJson", pick(inquiry, "inquiryId", "isFirstVisit"));
        return reply;
    }

    private JSONObject latestInquiry(final String visitId, final String doctorId) {
        JSONObject latest = null;
        for (JSONObject row : store.where("inquiries",
                r -> same(r, "visitId", visitId) && (doctorId.isEmpty() || same(r, "doctorId", doctorId)))) {
            if (latest == null || str(row, "createTime").compareTo(str(latest, "createTime")) >= 0) {
                latest = row;
            }
        }
        return latest;
    }

    /** The visit of the chat partner {patientWyyId} whose latest inquiry is with {doctorId} (the advice action). */
    public JSONObject findNewestIinquiry(JSONObject req) {
        JSONObject visit = store.first("visits", "wyyId", required(req, "patientWyyId"));
        if (visit == null) {
            return fail("未查询到该患者的就诊信息");
        }
        if (latestInquiry(visit.getString("visitId"), str(req, "doctorId")) == null) {
            return fail("该患者暂无问诊记录");
        }
        return ok("查询成功", pick(visit, "visitId", "visitName", "visitSex", "visitAge", "visitMobile"));
    }
}
