// Stand-in for the REST backend (not available here): inquiryScheduleController (the nurse's own consult schedule).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * inquiryScheduleController: the nurse's consult schedule for the coming week, her weekly common
 * schedule and her common periods. Tables: "consultSchedules" (schId, nurseId, schDate, startTime,
 * endTime, serviceMethod; closed "1" once stopped; see NursingConsultController, whose
 * "nurseConsults" book them), "consultDays" (nurseId, schDate, isUsed "1" open / "0" closed;
 * a day without a row is open), "commonSchedules" (id, nurseId, weekDay 1 Monday .. 7 Sunday,
 * startTime, endTime, serviceMethod) and "commonPeriods" (id, nurseId, startTime, endTime; at
 * most five). Times are "HH:mm", between 06:30 and 22:00; a day holds at most three slots that
 * don't overlap. Today's schedule can't change; booked slots can't change or go.
 */
public class InquiryScheduleController extends Handler {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    InquiryScheduleController(DataStore store) {
        super(store);
    }

    // ---- the week (today and the six days after it) ----

    /**
     * The week of the nurse {nurseId}: per day {schDate, week, day "MM-dd", weekDay, isSch,
     * isUsed, isModify (day: "0" today, "3" some slot booked, "1" free), schArray (the slots, or
     * one placeholder with isValid "0"), serviceArray [{serviceMethod "1", schArray}]}.
     */
    public JSONObject findInquiryScheduleList(JSONObject req) {
        String nurseId = required(req, "nurseId");
        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            String date = today.plusDays(i).toString();
            JSONArray slots = new JSONArray();
            String dayModify = i == 0 ? "0" : "1";
            for (JSONObject slot : slots(nurseId, date)) {
                JSONObject out = slotOut(slot, date);
                boolean booked = booked(slot);
                out.put("isModify", i == 0 ? "0" : booked ? "3" : "1");
                if (booked && i > 0) {
                    dayModify = "3";
                }
                slots.add(out);
            }
            JSONObject day = dayOut(nurseId, date, slots, true);
            day.put("isUsed", isUsed(nurseId, date));
            day.put("isModify", dayModify);
            days.add(day);
        }
        return ok("查询成功", days);
    }

    /**
     * Releases the week: {nurseId, dutyArray: [{schDate, isUsed, schArray: [{schId (empty for a
     * new slot), startTimeStr, endTimeStr, serviceMethod}]}]}. Each listed day after today gets
     * exactly the sent slots (booked ones stay whatever is sent) and its open flag; today stays as
     * it is. A bad time or a fourth slot refuses the whole release.
     */
    public JSONObject addOneClickInquirySchedule(JSONObject req) {
        String nurseId = required(req, "nurseId");
        JSONArray duty = req.getJSONArray("dutyArray");
        if (duty == null || duty.isEmpty()) {
            return fail("请选择要发布的排班");
        }
        String today = LocalDate.now().toString();
        List<JSONObject> days = new ArrayList<>();
        List<List<JSONObject>> daySlots = new ArrayList<>();
        for (int i = 0; i < duty.size(); i++) {
            JSONObject day = duty.getJSONObject(i);
            String date = required(day, "schDate");
            if (date.compareTo(today) < 0) {
                return fail("不能发布过去日期的排班");
            }
            JSONArray sent = day.getJSONArray("schArray");
            List<JSONObject> keep = new ArrayList<>();
            for (int k = 0; sent != null && k < sent.size(); k++) {
                JSONObject slot = sent.getJSONObject(k);
                if ("0".equals(str(slot, "isValid"))) {
                    continue;
                }
                String problem = badTimes(str(slot, "startTimeStr"), str(slot, "endTimeStr"), keep);
                if (problem != null) {
                    return fail(date + " " + problem);
                }
                keep.add(slot);
            }
            if (!date.equals(today)) {
                days.add(day);
                daySlots.add(keep);
            }
        }
        for (int i = 0; i < days.size(); i++) {
            String date = str(days.get(i), "schDate");
            List<String> kept = new ArrayList<>();
            for (JSONObject slot : daySlots.get(i)) {
                JSONObject row = store.first("consultSchedules", "schId", str(slot, "schId"));
                if (row == null || !same(row, "nurseId", nurseId) || same(row, "closed", "1")) {
                    row = new JSONObject(true);
                    row.put("schId", store.newId());
                    row.put("nurseId", nurseId);
                    row.put("schDate", date);
                    store.insert("consultSchedules", row);
                }
                if (!booked(row)) {
                    row.put("startTime", str(slot, "startTimeStr"));
                    row.put("endTime", str(slot, "endTimeStr"));
                    row.put("serviceMethod", str(slot, "serviceMethod").isEmpty() ? "1" : str(slot, "serviceMethod"));
                }
                kept.add(row.getString("schId"));
            }
            store.table("consultSchedules").removeIf(r -> same(r, "nurseId", nurseId) && !kept.contains(str(r, "schId"))
                    && date.equals(NursingServiceController.date(str(r, "schDate"))) && !booked(r));
            setUsed(nurseId, date, "0".equals(str(days.get(i), "isUsed")) ? "0" : "1");
        }
        return ok("发布成功");
    }

    /** Moves the slot {id} to {startTimeStr}-{endTimeStr}. */
    public JSONObject addOrModifyInquirySchedule(JSONObject req) {
        JSONObject slot = openSlot(required(req, "id"));
        String date = NursingServiceController.date(str(slot, "schDate"));
        if (date.equals(LocalDate.now().toString())) {
            return fail("当天排班不可修改");
        }
        if (booked(slot)) {
            return fail("已有人预约不可修改");
        }
        List<JSONObject> others = slots(str(slot, "nurseId"), date);
        others.remove(slot);
        String problem = badTimes(required(req, "startTimeStr"), required(req, "endTimeStr"), slotTimes(others));
        if (problem != null) {
            return fail(problem);
        }
        slot.put("startTime", str(req, "startTimeStr"));
        slot.put("endTime", str(req, "endTimeStr"));
        return ok("修改成功");
    }

    /** Stops the slot {id}: it no longer shows in any schedule. A booked slot can't be stopped. */
    public JSONObject closeInquirySchedule(JSONObject req) {
        JSONObject slot = openSlot(required(req, "id"));
        if (booked(slot)) {
            return fail("已有人预约不可停诊");
        }
        slot.put("closed", "1");
        return ok("停诊成功");
    }

    /** Deletes the slot {id} of the week (not today's, not a booked one), or of the common schedule. */
    public JSONObject deleteInquirySchedule(JSONObject req) {
        String id = required(req, "id");
        JSONObject common = store.first("commonSchedules", "id", id);
        if (common != null) {
            store.table("commonSchedules").remove(common);
            return ok("删除成功");
        }
        JSONObject slot = openSlot(id);
        if (NursingServiceController.date(str(slot, "schDate")).equals(LocalDate.now().toString())) {
            return fail("当天排班不可删除");
        }
        if (booked(slot)) {
            return fail("已有人预约不可删除");
        }
        store.table("consultSchedules").remove(slot);
        return ok("删除成功");
    }

    /** Deletes the unbooked slots of the nurse {nurseId} on {schDate} (not today). */
    public JSONObject deleteByDaySchedule(JSONObject req) {
        String nurseId = required(req, "nurseId");
        String date = required(req, "schDate");
        if (date.equals(LocalDate.now().toString())) {
            return fail("当天排班不可删除");
        }
        store.table("consultSchedules").removeIf(r -> same(r, "nurseId", nurseId)
                && date.equals(NursingServiceController.date(str(r, "schDate"))) && !booked(r));
        return ok("删除成功", dayOut(nurseId, date, slotsOut(slots(nurseId, date), date), true));
    }

    // ---- the common schedule (one set of slots per weekday) ----

    /**
     * The common schedule of {nurseId} laid on the coming week (tomorrow and the six days after):
     * per day {schDate, week, day, weekDay, isSch, schArray: [{id, startTimeStr, endTimeStr,
     * schTime, serviceMethod, isValid "1"}]}.
     */
    public JSONObject findInquiryCommUsedSchList(JSONObject req) {
        String nurseId = required(req, "nurseId");
        JSONArray days = new JSONArray();
        for (int i = 1; i <= 7; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            String weekDay = String.valueOf(day.getDayOfWeek().getValue());
            List<JSONObject> rows = store.where("commonSchedules", r -> same(r, "nurseId", nurseId) && same(r, "weekDay", weekDay));
            rows.sort(Comparator.comparing(r -> str(r, "startTime")));
            JSONArray slots = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject out = timesOut(row);
                out.put("id", row.getString("id"));
                out.put("weekDay", weekDay);
                slots.add(out);
            }
            days.add(dayOut(nurseId, day.toString(), slots, false));
        }
        return ok("查询成功", days);
    }

    /**
     * Saves the common schedule: {nurseId, dateArray: [{schDate, serviceArray: [{schArray: [...]}]}]};
     * each listed day's weekday gets the valid slots sent.
     */
    public JSONObject addInquiryCommUsedSch(JSONObject req) {
        String nurseId = required(req, "nurseId");
        JSONArray dates = req.getJSONArray("dateArray");
        if (dates == null || dates.isEmpty()) {
            return fail("缺少参数: dateArray");
        }
        List<Object[]> plan = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            JSONObject day = dates.getJSONObject(i);
            String weekDay = String.valueOf(LocalDate.parse(required(day, "schDate")).getDayOfWeek().getValue());
            List<JSONObject> keep = new ArrayList<>();
            JSONArray services = day.getJSONArray("serviceArray");
            for (int s = 0; services != null && s < services.size(); s++) {
                JSONArray sent = services.getJSONObject(s).getJSONArray("schArray");
                for (int k = 0; sent != null && k < sent.size(); k++) {
                    JSONObject slot = sent.getJSONObject(k);
                    if (!"0".equals(str(slot, "isValid"))) {
                        String problem = badTimes(str(slot, "startTimeStr"), str(slot, "endTimeStr"), keep);
                        if (problem != null) {
                            return fail(str(day, "schDate") + " " + problem);
                        }
                        keep.add(slot);
                    }
                }
            }
            plan.add(new Object[]{weekDay, keep});
        }
        for (Object[] entry : plan) {
            String weekDay = (String) entry[0];
            store.table("commonSchedules").removeIf(r -> same(r, "nurseId", nurseId) && same(r, "weekDay", weekDay));
            @SuppressWarnings("unchecked")
            List<JSONObject> keep = (List<JSONObject>) entry[1];
            for (JSONObject slot : keep) {
                JSONObject row = new JSONObject(true);
                row.put("id", store.newId());
                row.put("nurseId", nurseId);
                row.put("weekDay", weekDay);
                row.put("startTime", str(slot, "startTimeStr"));
                row.put("endTime", str(slot, "endTimeStr"));
                row.put("serviceMethod", str(slot, "serviceMethod").isEmpty() ? "1" : str(slot, "serviceMethod"));
                store.insert("commonSchedules", row);
            }
        }
        return ok("保存成功");
    }

    /** Clears the common schedule of {nurseId} on {weekDay}. */
    public JSONObject deleteCommonByDaySchedule(JSONObject req) {
        String nurseId = required(req, "nurseId");
        String weekDay = required(req, "weekDay");
        if (!weekDay.matches("[1-7]")) {
            return fail("星期有误");
        }
        store.table("commonSchedules").removeIf(r -> same(r, "nurseId", nurseId) && same(r, "weekDay", weekDay));
        JSONObject data = new JSONObject(true);
        data.put("weekDay", weekDay);
        data.put("isSch", "0");
        return ok("删除成功", data);
    }

    // ---- common periods ----

    /** The common periods of {nurseId}, earliest first: [{id, startTime, endTime, time}]. */
    public JSONObject findCommonPeriod(JSONObject req) {
        String nurseId = required(req, "nurseId");
        List<JSONObject> rows = store.where("commonPeriods", r -> same(r, "nurseId", nurseId));
        rows.sort(Comparator.comparing(r -> str(r, "startTime")));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject period = pick(row, "id", "startTime", "endTime");
            period.put("time", str(row, "startTime") + "-" + str(row, "endTime"));
            out.add(period);
        }
        return ok("查询成功", out);
    }

    /** Adds a common period ({id} empty) or changes the period {id}: {nurseId, startTime, endTime}. */
    public JSONObject addCommonPeriod(JSONObject req) {
        String nurseId = required(req, "nurseId");
        String id = str(req, "id");
        List<JSONObject> mine = store.where("commonPeriods", r -> same(r, "nurseId", nurseId));
        JSONObject row = id.isEmpty() ? null : store.first("commonPeriods", "id", id);
        if (!id.isEmpty() && (row == null || !mine.contains(row))) {
            return fail("常用时段不存在");
        }
        if (row == null && mine.size() >= 5) {
            return fail("最多设置五个常用时段");
        }
        String problem = badTimes(required(req, "startTime"), required(req, "endTime"), new ArrayList<>());
        if (problem != null) {
            return fail(problem);
        }
        if (row == null) {
            row = new JSONObject(true);
            row.put("id", store.newId());
            row.put("nurseId", nurseId);
            store.insert("commonPeriods", row);
        }
        row.put("startTime", str(req, "startTime"));
        row.put("endTime", str(req, "endTime"));
        return ok("保存成功");
    }

    /** Deletes the common period {id}. */
    public JSONObject deleteCommonPeriod(JSONObject req) {
        JSONObject row = store.first("commonPeriods", "id", required(req, "id"));
        if (row == null) {
            return fail("常用时段不存在");
        }
        store.table("commonPeriods").remove(row);
        return ok("删除成功");
    }

    // ---- helpers ----

    /** The open (not stopped) slots of a nurse on a date, earliest first. */
    private List<JSONObject> slots(String nurseId, String date) {
        List<JSONObject> rows = store.where("consultSchedules", r -> same(r, "nurseId", nurseId) && !same(r, "closed", "1")
                && date.equals(NursingServiceController.date(str(r, "schDate"))));
        rows.sort(Comparator.comparing(r -> str(r, "startTime")));
        return rows;
    }

    private JSONObject openSlot(String schId) {
        JSONObject slot = store.first("consultSchedules", "schId", schId);
        if (slot == null || same(slot, "closed", "1")) {
            throw new Refusal("排班不存在");
        }
        return slot;
    }

    private boolean booked(JSONObject slot) {
        return !store.where("nurseConsults", r -> same(r, "schId", str(slot, "schId"))).isEmpty();
    }

    private String isUsed(String nurseId, String date) {
        for (JSONObject row : store.where("consultDays", r -> same(r, "nurseId", nurseId))) {
            if (date.equals(NursingServiceController.date(str(row, "schDate")))) {
                return "0".equals(str(row, "isUsed")) ? "0" : "1";
            }
        }
        return "1";
    }

    private void setUsed(String nurseId, String date, String used) {
        store.table("consultDays").removeIf(r -> same(r, "nurseId", nurseId) && date.equals(NursingServiceController.date(str(r, "schDate"))));
        JSONObject row = new JSONObject(true);
        row.put("nurseId", nurseId);
        row.put("schDate", date);
        row.put("isUsed", used);
        store.insert("consultDays", row);
    }

    /** Why the times can't be a slot beside the given ones ({startTimeStr, endTimeStr}), or null. */
    private static String badTimes(String start, String end, List<JSONObject> beside) {
        if (!start.matches("([01]\\d|2[0-3]):[0-5]\\d") || !end.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return "时间格式有误";
        }
        if (start.compareTo(end) >= 0) {
            return "结束时间须晚于开始时间";
        }
        if (start.compareTo("06:30") < 0 || end.compareTo("22:00") > 0) {
            return "时段须在06:30至22:00之间";
        }
        if (beside.size() >= 3) {
            return "一天最多设置三个时段的排班";
        }
        for (JSONObject other : beside) {
            if (start.compareTo(str(other, "endTimeStr")) < 0 && str(other, "startTimeStr").compareTo(end) < 0) {
                return "时段重叠";
            }
        }
        return null;
    }

    private static List<JSONObject> slotTimes(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(timesOut(row));
        }
        return out;
    }

    private static JSONObject timesOut(JSONObject row) {
        JSONObject out = new JSONObject(true);
        out.put("startTimeStr", str(row, "startTime"));
        out.put("endTimeStr", str(row, "endTime"));
        out.put("schTime", str(row, "startTime") + "-" + str(row, "endTime"));
        out.put("serviceMethod", str(row, "serviceMethod").isEmpty() ? "1" : str(row, "serviceMethod"));
        out.put("isValid", "1");
        return out;
    }

    private static JSONObject slotOut(JSONObject slot, String date) {
        JSONObject out = timesOut(slot);
        out.put("schId", slot.getString("schId"));
        out.put("nurseId", slot.getString("nurseId"));
        out.put("schDate", date);
        out.put("weekDay", String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue()));
        return out;
    }

    private JSONArray slotsOut(List<JSONObject> slots, String date) {
        JSONArray out = new JSONArray();
        for (JSONObject slot : slots) {
            out.add(slotOut(slot, date));
        }
        return out;
    }

    /** A day entry with its slots (when none and asked, a placeholder with isValid "0" that a picked time fills). */
    private static JSONObject dayOut(String nurseId, String date, JSONArray slots, boolean placeholder) {
        LocalDate day = LocalDate.parse(date);
        JSONObject out = new JSONObject(true);
        out.put("nurseId", nurseId);
        out.put("schDate", date);
        out.put("week", WEEK[day.getDayOfWeek().getValue() - 1]);
        out.put("day", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
        out.put("weekDay", String.valueOf(day.getDayOfWeek().getValue()));
        out.put("isSch", slots.isEmpty() ? "0" : "1");
        out.put("isUsed", "1");
        JSONArray shown = slots;
        if (slots.isEmpty() && placeholder) {
            JSONObject none = new JSONObject(true);
            none.put("isValid", "0");
            none.put("serviceMethod", "1");
            shown = new JSONArray();
            shown.add(none);
        }
        out.put("schArray", shown);
        JSONObject service = new JSONObject(true);
        service.put("serviceMethod", "1");
        service.put("schArray", shown);
        JSONArray services = new JSONArray();
        services.add(service);
        out.put("serviceArray", services);
        return out;
    }
}
