// Stand-in for the REST backend (not available here): deptWorkstationController (the department
// workstation: its doctors, duties, duty records and patients).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * deptWorkstationController. Tables: "doctors" (doctorId, docName, mobile, sex, deptName,
 * departmentId, docTitle, academicTitle, headurl, wyyID, deptWorkstationId, isBind "1"/"0");
 * the duties are the consult slots of "consultSchedules" (see InquiryScheduleController) that
 * carry a deptWorkstationId, their nurseId being the doctor on duty, and "nurseConsults" book them
 * (see NursingConsultController); "visitRecords" (id, patientId, visitId, deptWorkstationId,
 * visitType 1 图文 / 2 语音 / 3 视频 / 4 面诊, visitRemark, doctorName, createTime); a patient's
 * recipes are "recipes" (see RecipeController) and consults "inquiries" (see ChatRecordController)
 * with the patients of "visits". A workstation id that is not sent means every workstation.
 */
public class DeptWorkstationController extends Handler {

    static final int PAGE_SIZE = 20;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    DeptWorkstationController(DataStore store) {
        super(store);
    }

    // ---- doctors ----

    /**
     * Doctors of workstation {deptWorkstationId}, bound ({isBind} "1") or bindable ("2" or "0"),
     * any when empty, filtered by a part of the name (myName), departmentId and academicTitle when
     * given; one page, as a plain array in data.
     */
    public JSONObject findDeptWorksDoctorList(JSONObject req) {
        final String station = str(req, "deptWorkstationId");
        final String isBind = str(req, "isBind");
        final String name = str(req, "myName");
        final String dept = str(req, "departmentId");
        final String title = str(req, "academicTitle");
        List<JSONObject> rows = store.where("doctors", r -> inStation(r, station)
                && (isBind.isEmpty() || ("1".equals(isBind) == same(r, "isBind", "1")))
                && (name.isEmpty() || str(r, "docName").contains(name))
                && (dept.isEmpty() || same(r, "departmentId", dept))
                && (title.isEmpty() || same(r, "academicTitle", title)));
        return ok("查询成功", pickAll(pageOf(rows, req, PAGE_SIZE), "doctorId", "docName", "mobile", "sex",
                "deptName", "docTitle", "headurl", "wyyID"));
    }

    /** The departments of the workstation's doctors: [{id, myname}]. */
    public JSONObject findDeptWorksDeptList(JSONObject req) {
        String station = str(req, "deptWorkstationId");
        Map<String, String> depts = new LinkedHashMap<>();
        for (JSONObject doctor : store.where("doctors", r -> inStation(r, station))) {
            depts.put(str(doctor, "departmentId"), str(doctor, "deptName"));
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, String> e : depts.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("id", e.getKey());
            row.put("myname", e.getValue());
            out.add(row);
        }
        return ok("查询成功", out);
    }

    /** Binds the doctors {doctorIds} (an array) to the workstation; a bound one is refused. */
    public JSONObject bindDoctor(JSONObject req) {
        JSONArray ids = req.getJSONArray("doctorIds");
        if (ids == null || ids.isEmpty()) {
            return fail("请选择要绑定的医生");
        }
        List<JSONObject> doctors = new ArrayList<>();
        for (Object id : ids) {
            JSONObject doctor = store.first("doctors", "doctorId", String.valueOf(id));
            if (doctor == null) {
                return fail("医生不存在");
            }
            if (same(doctor, "isBind", "1")) {
                return fail(str(doctor, "docName") + "已绑定");
            }
            doctors.add(doctor);
        }
        for (JSONObject doctor : doctors) {
            doctor.put("isBind", "1");
            if (!str(req, "deptWorkstationId").isEmpty()) {
                doctor.put("deptWorkstationId", str(req, "deptWorkstationId"));
            }
        }
        return ok("绑定成功");
    }

    /** Unbinds the doctor {doctorId}; one with duties still to come is refused. */
    public JSONObject unbindDoctor(JSONObject req) {
        JSONObject doctor = store.first("doctors", "doctorId", required(req, "doctorId"));
        if (doctor == null || !same(doctor, "isBind", "1")) {
            return fail("该医生未绑定");
        }
        String today = LocalDate.now().toString();
        if (!store.where("consultSchedules", r -> same(r, "nurseId", str(doctor, "doctorId")) && !same(r, "closed", "1")
                && NursingServiceController.date(str(r, "schDate")).compareTo(today) >= 0).isEmpty()) {
            return fail("该医生还有未完成的值班，不能解绑");
        }
        doctor.put("isBind", "0");
        return ok("解绑成功");
    }

    // ---- duties ----

    /**
     * The workstation's duties of today and the six days after it: per day {day, dutyArray: a day
     * header (type "1": day "MM-dd", week), then its duties (type "2": dutyId = schId, doctorId and nurseId,
     * doctorName, doctorHead, departmentName, duty "HH:mm-HH:mm", dutyTime (the date), schTime,
     * serviceMethod, faceType "1" open / "2" stopped, bookedNum, isModify "1" when it can no longer
     * change: started or booked), or one "no duty" entry (type "3")]}.
     */
    public JSONObject findDeptWorksDutyList(JSONObject req) {
        String station = str(req, "deptWorkstationId");
        JSONArray list = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.plusDays(i);
            JSONArray duty = new JSONArray();
            JSONObject header = new JSONObject(true);
            header.put("type", "1");
            header.put("day", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
            header.put("week", WEEK[day.getDayOfWeek().getValue() - 1]);
            duty.add(header);
            List<JSONObject> slots = duties(station, day.toString());
            for (JSONObject slot : slots) {
                duty.add(dutyRow(slot));
            }
            if (slots.isEmpty()) {
                JSONObject none = new JSONObject(true);
                none.put("type", "3");
                duty.add(none);
            }
            JSONObject entry = new JSONObject(true);
            entry.put("day", day.toString());
            entry.put("dutyArray", duty);
            list.add(entry);
        }
        return ok("查询成功", list);
    }

    /** A new duty of the bound doctor {doctorId} from {startTime} to {endTime} ("yyyy-MM-dd HH:mm", one day). */
    public JSONObject addDeptWorksDuty(JSONObject req) {
        JSONObject slot = new JSONObject(true);
        String problem = setDuty(slot, req);
        if (problem != null) {
            return fail(problem);
        }
        slot.put("schId", store.newId());
        slot.put("serviceMethod", "1");
        store.insert("consultSchedules", slot);
        return ok("发布成功");
    }

    /** Changes the duty {id} to the doctor and times sent (see addDeptWorksDuty); a booked one is refused. */
    public JSONObject updateDeptWorksDuty(JSONObject req) {
        JSONObject slot = duty(required(req, "id"));
        if (slot == null) {
            return fail("值班不存在");
        }
        if (booked(slot)) {
            return fail("已有患者预约，不能修改");
        }
        String problem = setDuty(slot, req);
        return problem == null ? ok("修改成功") : fail(problem);
    }

    /** Deletes the duty {id}; a booked one is refused. */
    public JSONObject removeDeptWorksDuty(JSONObject req) {
        JSONObject slot = duty(required(req, "id"));
        if (slot == null) {
            return fail("值班不存在");
        }
        if (booked(slot)) {
            return fail("已有患者预约，不能删除");
        }
        store.table("consultSchedules").remove(slot);
        return ok("删除成功");
    }

    /**
     * The duties of the workstation's bound doctors, of {doctorId} and {academicTitle} when given,
     * on days from {startTime} to {endTime} (yyyy-MM-dd, each when given), latest first, by page:
     * each {doctorId, doctorName, docTitle, deptName, doctorMobile, doctorSex, headurl, dutyTime,
     * patientCount, patientArray (the patients who booked it)}.
     */
    public JSONObject findDeptWorksDutySituation(JSONObject req) {
        String station = str(req, "deptWorkstationId");
        String doctorId = str(req, "doctorId");
        String title = str(req, "academicTitle");
        String from = str(req, "startTime");
        String to = str(req, "endTime");
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) {
            return fail("开始时间不能晚于结束时间");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject slot : store.where("consultSchedules", r -> r.containsKey("deptWorkstationId") && inStation(r, station))) {
            JSONObject doctor = store.first("doctors", "doctorId", str(slot, "nurseId"));
            String day = NursingServiceController.date(str(slot, "schDate"));
            if (doctor == null || (!doctorId.isEmpty() && !same(doctor, "doctorId", doctorId))
                    || (!title.isEmpty() && !same(doctor, "academicTitle", title))
                    || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
                continue;
            }
            JSONArray patients = new JSONArray();
            for (JSONObject consult : store.where("nurseConsults", r -> same(r, "schId", str(slot, "schId")))) {
                JSONObject visit = store.first("visits", "visitId", str(consult, "visitId"));
                JSONObject p = patient(visit == null ? consult : visit, doctor);
                p.put("createTime", day + " " + str(consult, "inquiryTime"));
                p.put("isReply", "2".equals(str(consult, "status")) || "3".equals(str(consult, "status")) ? "1" : "0");
                patients.add(p);
            }
            JSONObject row = new JSONObject(true);
            row.put("doctorId", str(doctor, "doctorId"));
            row.put("doctorName", str(doctor, "docName"));
            row.put("docTitle", str(doctor, "docTitle"));
            row.put("deptName", str(doctor, "deptName"));
            row.put("doctorMobile", str(doctor, "mobile"));
            row.put("doctorSex", str(doctor, "sex"));
            row.put("headurl", str(doctor, "headurl"));
            row.put("dutyTime", day + " " + str(slot, "startTime") + "-" + str(slot, "endTime"));
            row.put("patientCount", String.valueOf(patients.size()));
            row.put("patientArray", patients);
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "dutyTime")).reversed());
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    // ---- the week schedule per service ----

    /**
     * The workstation's week (today and six days on): per day {schDate, week, day, weekDay, isSch,
     * isUsed "1", isModify, type "1" when it has slots, serviceArray: for 图文/语音/视频 (serviceMethod 1/2/3) {serviceMethod,
     * serviceName, doctorId, doctorName (of its first slot), schArray (its slots)}}.
     */
    public JSONObject findDutyManageList(JSONObject req) {
        String station = str(req, "deptWorkstationId");
        String[] names = {"图文", "语音", "视频"};
        JSONArray days = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.plusDays(i);
            List<JSONObject> slots = duties(station, day.toString());
            JSONArray services = new JSONArray();
            for (int m = 1; m <= 3; m++) {
                String method = String.valueOf(m);
                JSONObject service = new JSONObject(true);
                service.put("serviceMethod", method);
                service.put("serviceName", names[m - 1]);
                JSONArray schArray = new JSONArray();
                for (JSONObject slot : slots) {
                    if (method.equals(str(slot, "serviceMethod").isEmpty() ? "1" : str(slot, "serviceMethod"))) {
                        JSONObject doctor = store.first("doctors", "doctorId", str(slot, "nurseId"));
                        if (!service.containsKey("doctorId") && doctor != null) {
                            service.put("doctorId", str(doctor, "doctorId"));
                            service.put("doctorName", str(doctor, "docName"));
                        }
                        JSONObject out = new JSONObject(true);
                        out.put("id", str(slot, "schId"));
                        out.put("schId", str(slot, "schId"));
                        out.put("schDate", day.toString());
                        out.put("startTimeStr", str(slot, "startTime"));
                        out.put("endTimeStr", str(slot, "endTime"));
                        out.put("schTime", str(slot, "startTime") + "-" + str(slot, "endTime"));
                        out.put("serviceMethod", method);
                        out.put("nurseId", str(slot, "nurseId"));
                        out.put("doctorName", doctor == null ? "" : str(doctor, "docName"));
                        out.put("isValid", "1");
                        out.put("isModify", booked(slot) || i == 0 ? "0" : "1");
                        schArray.add(out);
                    }
                }
                service.put("schArray", schArray);
                services.add(service);
            }
            JSONObject entry = new JSONObject(true);
            entry.put("schDate", day.toString());
            entry.put("week", WEEK[day.getDayOfWeek().getValue() - 1]);
            entry.put("day", String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
            entry.put("weekDay", String.valueOf(day.getDayOfWeek().getValue()));
            entry.put("isSch", slots.isEmpty() ? "0" : "1");
            entry.put("type", slots.isEmpty() ? "0" : "1");
            entry.put("isUsed", "1");
            entry.put("isModify", i == 0 ? "0" : "1");
            entry.put("serviceArray", services);
            days.add(entry);
        }
        return ok("查询成功", days);
    }

    /**
     * Releases the week {dateArray: [{schDate, isUsed, schArray: [{startTimeStr, endTimeStr,
     * serviceMethod, nurseId (the doctor on duty), schId of a slot already released}]}]}: each
     * day's slots that are not booked give way to the ones sent (none when isUsed is "0"); booked
     * ones stay as they are. Every slot needs a bound doctor, an end after
     * its start and no overlap with the same doctor's other slots; today can't change.
     */
    public JSONObject addReleaseScheduling(JSONObject req) {
        String station = str(req, "deptWorkstationId");
        JSONArray dateArray = req.getJSONArray("dateArray");
        if (dateArray == null || dateArray.isEmpty()) {
            return fail("没有可发布的排班");
        }
        String today = LocalDate.now().toString();
        List<JSONObject> added = new ArrayList<>();
        List<String> days = new ArrayList<>();
        for (Object item : dateArray) {
            JSONObject day = (JSONObject) item;
            String date = str(day, "schDate");
            JSONArray slots = day.getJSONArray("schArray");
            boolean open = !"0".equals(str(day, "isUsed"));
            if (date.compareTo(today) <= 0) {
                if (slots != null && !slots.isEmpty() && !date.equals(today)) {
                    return fail("不能发布过去的排班");
                }
                continue;
            }
            days.add(date);
            for (Object s : open && slots != null ? slots : new JSONArray()) {
                JSONObject slot = (JSONObject) s;
                JSONObject old = duty(str(slot, "schId").isEmpty() ? str(slot, "id") : str(slot, "schId"));
                if (old != null && booked(old)) {
                    continue;
                }
                JSONObject doctor = store.first("doctors", "doctorId", str(slot, "nurseId"));
                if (doctor == null || !same(doctor, "isBind", "1")) {
                    return fail(date + " 的时段请选择已绑定的值班医生");
                }
                String start = str(slot, "startTimeStr");
                String end = str(slot, "endTimeStr");
                if (start.isEmpty() || end.isEmpty() || start.compareTo(end) >= 0) {
                    return fail(date + " 的时段结束时间须晚于开始时间");
                }
                for (JSONObject other : added) {
                    if (date.equals(str(other, "schDate")) && same(other, "nurseId", str(slot, "nurseId"))
                            && start.compareTo(str(other, "endTime")) < 0 && str(other, "startTime").compareTo(end) < 0) {
                        return fail(date + " " + str(doctor, "docName") + "的时段重叠");
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("schId", store.newId());
                row.put("nurseId", str(slot, "nurseId"));
                row.put("deptWorkstationId", station);
                row.put("schDate", date);
                row.put("startTime", start);
                row.put("endTime", end);
                row.put("serviceMethod", str(slot, "serviceMethod").isEmpty() ? "1" : str(slot, "serviceMethod"));
                added.add(row);
            }
        }
        store.table("consultSchedules").removeIf(r -> r.containsKey("deptWorkstationId") && inStation(r, station)
                && days.contains(NursingServiceController.date(str(r, "schDate"))) && !booked(r));
        for (JSONObject row : added) {
            store.insert("consultSchedules", row);
        }
        return ok("发布成功");
    }

    /**
     * Moves the workstation's slot of {doctorId} on {schDate} for {serviceMethod} (the first one
     * not booked) to {startTimeStr}-{endTimeStr}; today's can't change.
     */
    public JSONObject updateDeptWorksSchedule(JSONObject req) {
        String station = str(req, "deptWorkstationId");
        String date = required(req, "schDate");
        String method = str(req, "serviceMethod");
        String start = required(req, "startTimeStr");
        String end = required(req, "endTimeStr");
        if (date.compareTo(LocalDate.now().toString()) <= 0) {
            return fail("当天及以前的排班不可修改");
        }
        if (start.compareTo(end) >= 0) {
            return fail("结束时间须晚于开始时间");
        }
        for (JSONObject slot : duties(station, date)) {
            if (same(slot, "nurseId", required(req, "doctorId")) && !booked(slot)
                    && (method.isEmpty() || method.equals(str(slot, "serviceMethod")))) {
                slot.put("startTime", start);
                slot.put("endTime", end);
                return ok("修改成功");
            }
        }
        return fail("没有可修改的排班");
    }

    // ---- a patient of the workstation ----

    /** The visit records of {visitId} at the workstation, latest first, by page: {table, rowCount, pageCount}. */
    public JSONObject getDeptWorksVisitRecodeInfo(JSONObject req) {
        String visitId = required(req, "visitId");
        String station = str(req, "deptWorkstationId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : store.where("visitRecords", r -> same(r, "visitId", visitId) && inStation(r, station))) {
            JSONObject visit = store.first("visits", "visitId", visitId);
            JSONObject row = pick(record, "id", "patientId", "visitType", "visitRemark", "doctorName", "createTime");
            row.put("visitName", visit == null ? "" : str(visit, "visitName"));
            row.put("patientHeadUrl", visit == null ? "" : str(visit, "patientHeadUrl"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "createTime")).reversed());
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    /** The recipes of {visitId} at the workstation, latest first, by page. */
    public JSONObject getDeptWorksRecipeInfoList(JSONObject req) {
        String visitId = required(req, "visitId");
        String station = str(req, "deptWorkstationId");
        List<JSONObject> rows = store.where("recipes", r -> same(r, "visitId", visitId) && inStation(r, station));
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "createTime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject recipe : rows) {
            JSONObject row = pick(recipe);
            row.put("signStatusStr", str(recipe, "signStatus"));
            row.put("recipeSign", "1".equals(str(recipe, "signStatus")) || "2".equals(str(recipe, "status")) ? "1" : "0");
            out.add(row);
        }
        return ok("查询成功", page(out, req, PAGE_SIZE));
    }

    /** The consults of {visitId} of {serviceType} (any when empty), latest first, by page. */
    public JSONObject getDeptWorksGraphicInquiryList(JSONObject req) {
        String visitId = required(req, "visitId");
        String serviceType = str(req, "serviceType");
        JSONObject visit = store.first("visits", "visitId", visitId);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject inquiry : store.where("inquiries", r -> same(r, "visitId", visitId)
                && (serviceType.isEmpty() || same(r, "serviceType", serviceType)))) {
            JSONObject doctor = store.first("doctors", "doctorId", str(inquiry, "doctorId"));
            JSONObject row = new JSONObject(true);
            row.put("id", str(inquiry, "inquiryId"));
            row.put("orderId", str(inquiry, "orderId").isEmpty() ? str(inquiry, "inquiryId") : str(inquiry, "orderId"));
            row.put("amount", str(inquiry, "amount").isEmpty() ? "0.00" : str(inquiry, "amount"));
            row.put("createTime", str(inquiry, "createTime"));
            row.put("doctorName", doctor == null ? "" : str(doctor, "docName"));
            row.put("docTitle", doctor == null ? "" : str(doctor, "docTitle"));
            row.put("visitName", visit == null ? "" : str(visit, "visitName"));
            row.put("patAccount", visit == null ? "" : str(visit, "wyyId"));
            row.put("patientHeadUrl", visit == null ? "" : str(visit, "patientHeadUrl"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "createTime")).reversed());
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    /** The patients diagnosed with {icdId} (see PatientModuleController), by page. */
    public JSONObject findDeptWorksPatientList(JSONObject req) {
        String icdId = required(req, "icdId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject visit : PatientModuleController.patientsWith(store, java.util.Collections.singletonList(icdId))) {
            rows.add(patient(visit, null));
        }
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    // ---- helpers ----

    /** A patient row (PatientBean) of a visit, with its doctor's name, title and mobile. */
    JSONObject patient(JSONObject visit, JSONObject doctor) {
        JSONObject row = pick(visit, "patientId", "visitId", "visitName", "visitSex", "visitAge", "visitMobile",
                "visitIdCardNo", "patientHeadUrl");
        row.put("visitSexStr", "1".equals(str(visit, "visitSex")) ? "男" : "女");
        row.put("patientMobile", str(visit, "visitMobile"));
        JSONObject latest = null;
        for (JSONObject inquiry : store.where("inquiries", r -> same(r, "visitId", str(visit, "visitId")))) {
            if (latest == null || str(inquiry, "createTime").compareTo(str(latest, "createTime")) > 0) {
                latest = inquiry;
            }
        }
        if (doctor == null && latest != null) {
            doctor = store.first("doctors", "doctorId", str(latest, "doctorId"));
        }
        row.put("doctorName", doctor == null ? "" : str(doctor, "docName"));
        row.put("docTitle", doctor == null ? "" : str(doctor, "docTitle"));
        row.put("doctorMobile", doctor == null ? "" : str(doctor, "mobile"));
        row.put("createTime", latest == null ? "" : str(latest, "createTime"));
        row.put("isReply", latest == null ? "0" : "1");
        return row;
    }

    private static boolean inStation(JSONObject row, String station) {
        return station.isEmpty() || same(row, "deptWorkstationId", station);
    }

    private List<JSONObject> duties(String station, String date) {
        List<JSONObject> slots = store.where("consultSchedules", r -> r.containsKey("deptWorkstationId")
                && inStation(r, station) && date.equals(NursingServiceController.date(str(r, "schDate"))));
        slots.sort(Comparator.comparing(r -> str(r, "startTime")));
        return slots;
    }

    private JSONObject duty(String id) {
        JSONObject slot = store.first("consultSchedules", "schId", id);
        return slot != null && slot.containsKey("deptWorkstationId") ? slot : null;
    }

    private boolean booked(JSONObject slot) {
        return !store.where("nurseConsults", r -> same(r, "schId", str(slot, "schId"))).isEmpty();
    }

    private JSONObject dutyRow(JSONObject slot) {
        JSONObject doctor = store.first("doctors", "doctorId", str(slot, "nurseId"));
        String date = NursingServiceController.date(str(slot, "schDate"));
        String times = str(slot, "startTime") + "-" + str(slot, "endTime");
        JSONObject out = new JSONObject(true);
        out.put("type", "2");
        out.put("dutyId", str(slot, "schId"));
        out.put("schId", str(slot, "schId"));
        out.put("doctorId", str(slot, "nurseId"));
        out.put("nurseId", str(slot, "nurseId"));
        out.put("doctorName", doctor == null ? "" : str(doctor, "docName"));
        out.put("doctorHead", doctor == null ? "" : str(doctor, "headurl"));
        out.put("departmentName", doctor == null ? "" : str(doctor, "deptName"));
        out.put("duty", times);
        out.put("dutyTime", date);
        out.put("schDate", date);
        out.put("schTime", times);
        out.put("serviceMethod", str(slot, "serviceMethod").isEmpty() ? "1" : str(slot, "serviceMethod"));
        out.put("faceType", same(slot, "closed", "1") ? "2" : "1");
        out.put("bookedNum", String.valueOf(store.where("nurseConsults", r -> same(r, "schId", str(slot, "schId"))).size()));
        boolean started = (date + " " + str(slot, "startTime")).compareTo(LocalDateTime.now().toString().replace('T', ' ')) <= 0;
        out.put("isModify", started || booked(slot) ? "1" : "0");
        return out;
    }

    /** Sets a duty's doctor and times from a request; the reason when they are refused. */
    private String setDuty(JSONObject slot, JSONObject req) {
        String station = str(req, "deptWorkstationId");
        JSONObject doctor = store.first("doctors", "doctorId", str(req, "doctorId"));
        if (doctor == null || !same(doctor, "isBind", "1")) {
            return "请选择已绑定的医生";
        }
        String start = required(req, "startTime");
        String end = required(req, "endTime");
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") || !end.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            return "时间格式有误";
        }
        if (!start.substring(0, 10).equals(end.substring(0, 10))) {
            return "值班的开始和结束须在同一天";
        }
        if (start.compareTo(end) >= 0) {
            return "结束时间须晚于开始时间";
        }
        String date = start.substring(0, 10);
        for (JSONObject other : duties(station.isEmpty() ? str(doctor, "deptWorkstationId") : station, date)) {
            if (other != slot && same(other, "nurseId", str(doctor, "doctorId"))
                    && start.substring(11).compareTo(str(other, "endTime")) < 0 && str(other, "startTime").compareTo(end.substring(11)) < 0) {
                return "该医生在此时段已有值班";
            }
        }
        slot.put("nurseId", str(doctor, "doctorId"));
        slot.put("deptWorkstationId", station.isEmpty() ? str(doctor, "deptWorkstationId") : station);
        slot.put("schDate", date);
        slot.put("startTime", start.substring(11));
        slot.put("endTime", end.substring(11));
        return null;
    }
}
