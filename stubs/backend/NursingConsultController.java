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
    // (table "nurseConsults": id, nurseId, schId, status 1 waiting / 2 in progress / 3 done /
    // 4 evaluated / 5 cancelled / 6 refused, inquiryTime "HH:mm" (inquiryDate when it has no
    // slot), visitId, content, fileArray [{fileUrl}], visitName, visitSex, visitAge, patAccount, patientHeadUrl, inqPurpose, amount)
    // and the patients' evaluations (table "evaluations": id, doctorId, businessType 6 home
    // nursing / 7 consult, score 10/8/6/4/2, content, patientName, patientHeadUrl, createTime) ----

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * The nurse's {nurseId} schedule for the next {days} days from today (7 when empty): one entry
     * per day, {day, dutyArray: [a day header (type "1": day "MM-dd", week), then the day's slots
     * (type "2": schId, schDate, schTime and duty "HH:mm-HH:mm", doctorName, bookedNum, ...) or one "no schedule" entry (type "3")]}.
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
            List<JSONObject> slots = store.where("consultSchedules", r -> same(r, "nurseId", nurseId) && !same(r, "closed", "1")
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
                out.put("duty", out.getString("schTime"));
                out.put("doctorName", str(store.first("users", "personId", nurseId), "myName"));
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
     * The consults of the nurse {doctorId} (any when a slot is given), of the slot {serviceId} when given, of {status} when
     * given and on a day from {startTimeStr} to {endTimeStr} (yyyy-MM-dd, each when given; a
     * consult's day is its slot's), 10 a page: {rowCount, table}.
     */
    public JSONObject getAudioVideoManageList(JSONObject req) {
        String schId = str(req, "serviceId");
        String nurseId = schId.isEmpty() ? required(req, "doctorId") : str(req, "doctorId");
        String status = str(req, "status");
        String from = str(req, "startTimeStr");
        String to = str(req, "endTimeStr");
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) {
            return fail("开始日期不能晚于结束日期");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.where("nurseConsults", r -> (nurseId.isEmpty() || same(r, "nurseId", nurseId))
                && (schId.isEmpty() || same(r, "schId", schId)) && (status.isEmpty() || same(r, "status", status)))) {
            String day = consultDay(row);
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                JSONObject out = pick(row, "id", "schId", "status", "visitName", "visitSex", "visitAge", "patAccount",
                        "patientHeadUrl", "inqPurpose", "amount", "visitId");
                out.put("inquiryTime", (day + " " + str(row, "inquiryTime")).trim());
                out.put("remainTime", String.valueOf(remainMinutes(day, str(row, "inquiryTime"))));
                out.put("createTime", out.getString("inquiryTime"));
                rows.add(out);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "inquiryTime")));
        JSONObject page = page(rows, req, 10);
        page.remove("pageCount");
        return ok("查询成功", page);
    }

    /**
     * One consult {id}: its time, status, patient (visitId, visitName, visitSex, visitAge,
     * patAccount), content and images (fileArray [{fileUrl}]).
     */
    public JSONObject findNursingConsultInfo(JSONObject req) {
        JSONObject row = store.first("nurseConsults", "id", required(req, "id"));
        if (row == null) {
            return fail("咨询记录不存在");
        }
        JSONObject out = pick(row, "id", "status", "visitId", "visitName", "visitSex", "visitAge", "patAccount",
                "patientHeadUrl", "inqPurpose", "amount", "content");
        out.put("inquiryTime", (consultDay(row) + " " + str(row, "inquiryTime")).trim());
        out.put("fileArray", row.getJSONArray("fileArray") == null ? new JSONArray() : row.getJSONArray("fileArray"));
        return ok("查询成功", out);
    }

    /**
     * The consults of the nurse {doctorId} with the patient {visitId}, of {status} when given, 10 a
     * page, each with inqMethod (its slot's service method) and inquirystatus (its status's name).
     */
    public JSONObject findInquiryRecord(JSONObject req) {
        String nurseId = required(req, "doctorId");
        String visitId = str(req, "visitId");
        String status = str(req, "status");
        List<JSONObject> rows = store.where("nurseConsults", r -> same(r, "nurseId", nurseId)
                && (visitId.isEmpty() || same(r, "visitId", visitId)) && (status.isEmpty() || same(r, "status", status)));
        rows.sort(Comparator.comparing((JSONObject r) -> consultDay(r) + str(r, "inquiryTime")).reversed());
        JSONObject page = page(rows, req, 10, "id", "status", "visitId", "visitName", "visitSex", "visitAge",
                "patAccount", "patientHeadUrl", "inqPurpose", "inquiryTime", "amount");
        for (int i = 0; i < page.getJSONArray("table").size(); i++) {
            JSONObject row = page.getJSONArray("table").getJSONObject(i);
            JSONObject consult = store.first("nurseConsults", "id", str(row, "id"));
            JSONObject slot = store.first("consultSchedules", "schId", str(consult, "schId"));
            row.put("inquiryTime", (consultDay(consult) + " " + str(row, "inquiryTime")).trim());
            row.put("inqMethod", slot == null || str(slot, "serviceMethod").isEmpty() ? "1" : str(slot, "serviceMethod"));
            int code = parseInt(str(row, "status"), 0);
            row.put("inquirystatus", code > 0 && code < ConsultController.STATUS.length ? ConsultController.STATUS[code] : "");
        }
        return ok("查询成功", page);
    }

    /** A consult's day: its slot's date, else its own inquiryDate. */
    private String consultDay(JSONObject consult) {
        JSONObject slot = store.first("consultSchedules", "schId", str(consult, "schId"));
        return NursingServiceController.date(slot != null ? str(slot, "schDate") : str(consult, "inquiryDate"));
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

    /** Whole minutes from now until a consult's day and time "HH:mm" (0 when past or unknown). */
    static long remainMinutes(String day, String time) {
        try {
            java.time.LocalDateTime at = java.time.LocalDateTime.parse(day + "T" + time);
            return Math.max(0, java.time.Duration.between(java.time.LocalDateTime.now(), at).toMinutes());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
