// Stand-in for the REST backend (not available here): nursingConsultController (the nurse's consults, their statistics and evaluations).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * nursingConsultController: the nurse's consults, their statistics and evaluations. One public method per call: JSONObject method(JSONObject req).
 */
public class NursingConsultController extends Handler {

    NursingConsultController(DataStore store) {
        super(store);
    }

    // ---- the nurse's consult schedule (table "consultSchedules": schId, nurseId, schDate (a date,
    // or "today+N" in a data file), startTime, endTime, serviceMethod), the consults booked in it
    // (table "nurseConsults": id, nurseId, schId, status 1 waiting / 2 in progress / 3 done,
    // inquiryTime, visitName, visitSex, visitAge, patAccount, patientHeadUrl, inqPurpose, amount)
    // and the patients' evaluations (table "evaluations": id, doctorId, businessType 6 home
    // nursing / 7 consult, score 10/8/6/4/2, content, patientName, patientHeadUrl, createTime) ----

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * The nurse's {nurseId} schedule for the next {days} days from today (7 when empty): one entry
     * per day, {day, dutyArray: [a day header (type "1": day "MM-dd", week), then the day's slots
     * (type "2": schId, schDate, schTime, bookedNum, ...) or one "no schedule" entry (type "3")]}.
     */
    public JSONObject getAudioVideoManageInfo(JSONObject req) {
        String nurseId = required(req, "nurseId");
        int days = parseInt(str(req, "days"), 7);
        if (days < 1 || days > 31) {
            return fail("天数有误");
        }
        JSONArray list = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < days; i++) {
            LocalDate day = today.plusDays(i);
            JSONArray duty = new JSONArray();
            JSONObject header = new JSONObject(true);
            header.put("type", "1");
            header.put("day", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
            header.put("week", WEEK[day.getDayOfWeek().getValue() - 1]);
            header.put("schDate", day.toString());
            duty.add(header);
            List<JSONObject> slots = store.where("consultSchedules", r -> same(r, "nurseId", nurseId)
                    && day.toString().equals(NursingServiceController.date(r.getString("schDate"))));
            slots.sort(Comparator.comparing(r -> str(r, "startTime")));
            for (JSONObject slot : slots) {
                JSONObject out = new JSONObject(true);
                String schId = slot.getString("schId");
                int booked = store.where("nurseConsults", r -> same(r, "schId", schId)).size();
                out.put("type", "2");
                out.put("schId", schId);
                out.put("nurseId", nurseId);
                out.put("schDate", day.toString());
                out.put("startTimeStr", str(slot, "startTime"));
                out.put("endTimeStr", str(slot, "endTime"));
                out.put("schTime", str(slot, "startTime") + "-" + str(slot, "endTime"));
                out.put("serviceMethod", str(slot, "serviceMethod").isEmpty() ? "1" : str(slot, "serviceMethod"));
                out.put("bookedNum", String.valueOf(booked));
                out.put("isModify", booked == 0 ? "1" : "0");
                duty.add(out);
            }
            if (slots.isEmpty()) {
                JSONObject none = new JSONObject(true);
                none.put("type", "3");
                none.put("schDate", day.toString());
                duty.add(none);
            }
            JSONObject entry = new JSONObject(true);
            entry.put("day", day.toString());
            entry.put("dutyArray", duty);
            list.add(entry);
        }
        return ok("查询成功", list);
    }

    /**
     * The consults of the nurse {doctorId}, of the slot {serviceId} when given and of {status}
     * when given, 10 a page: {rowCount, table}.
     */
    public JSONObject getAudioVideoManageList(JSONObject req) {
        String nurseId = required(req, "doctorId");
        String schId = str(req, "serviceId");
        String status = str(req, "status");
        List<JSONObject> rows = store.where("nurseConsults", r -> same(r, "nurseId", nurseId)
                && (schId.isEmpty() || same(r, "schId", schId)) && (status.isEmpty() || same(r, "status", status)));
        rows.sort(Comparator.comparing(r -> str(r, "inquiryTime")));
        JSONObject page = page(rows, req, 10, "id", "schId", "status", "inquiryTime", "visitName", "visitSex",
                "visitAge", "patAccount", "patientHeadUrl", "inqPurpose", "amount");
        page.remove("pageCount");
        return ok("查询成功", page);
    }

    /**
     * The evaluations of the nurse {doctorId} in {businessType}: the counts per score (rowCount =
     * all of them, verySatisfied 10, satisfied 8, commonly 6, poor 4, veryPoor 2) and one page
     * (10) of those with {score} (all when empty), newest first.
     */
    public JSONObject findInquiryEvaluation(JSONObject req) {
        String nurseId = required(req, "doctorId");
        String type = str(req, "businessType");
        String score = str(req, "score");
        if (!score.isEmpty() && !score.matches("10|8|6|4|2")) {
            return fail("评分有误");
        }
        List<JSONObject> all = store.where("evaluations", r -> same(r, "doctorId", nurseId)
                && (type.isEmpty() || same(r, "businessType", type)));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : all) {
            if (score.isEmpty() || same(row, "score", score)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "createTime")).reversed());
        JSONObject data = page(rows, req, 10, "id", "score", "content", "patientName", "patientHeadUrl", "createTime");
        data.put("rowCount", String.valueOf(all.size()));
        String[][] levels = {{"verySatisfied", "10"}, {"satisfied", "8"}, {"commonly", "6"}, {"poor", "4"}, {"veryPoor", "2"}};
        for (String[] level : levels) {
            int n = 0;
            for (JSONObject row : all) {
                if (same(row, "score", level[1])) {
                    n++;
                }
            }
            data.put(level[0], String.valueOf(n));
        }
        return ok("查询成功", data);
    }
}
