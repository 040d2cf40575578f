// Stand-in for the REST backend (not available here): referralController (downward and upward referrals).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * referralController: downward referrals (a nurse sends a discharged patient to another hospital's
 * receiving doctor), upward referrals (a booking with a doctor's slot) and the referrals a nurse
 * receives. Tables:
 * - "referralHospitals": id, thisName, address, and the receiving doctor doctorId, doctorName,
 *   doctorMobile (doctorId "" when the hospital has none: it takes no referral);
 * - "leaveHospitals", the discharge summaries of the hospital's HIS: id, jzlsh (就诊流水号),
 *   ksmc, ch, zyysxm, zzysxm, ryzd, cyzd, ryzztz, zlgc, cyqk, cyyz, rysj, cysj ("yyyy-MM-dd HH:mm:ss",
 *   "today-N" allowed);
 * - "referrals": id, gotoLevel ("1" downward, "2" upward), doctorId (the sender, a users row),
 *   toDoctorId, hospitalId, the patient (visitId, patientId, visitName, visitSex "1"/"2", visitAge,
 *   visitMobile, visitIdCardNo), visitFromHospital (a hospitals id, or a name), leaveId, toRemark,
 *   picIds (pictures rows), checkState ("0" waiting, "1" received, "2" refused), checkRemark,
 *   reportTime, toTime (when it was sent; "today-N" allowed); an upward one also schedulingId,
 *   departmentId, gotoDate, admitRange, isVisitingCard, visitingCardNo, payType, payState.
 */
public class ReferralController extends Handler {

    private static final int PAGE_SIZE = 20;

    ReferralController(DataStore store) {
        super(store);
    }

    /** The hospitals whose name contains {thisName}. */
    public JSONObject getReferralHospitalList(JSONObject req) {
        String name = str(req, "thisName");
        return ok("查询成功", pickAll(store.where("referralHospitals", r -> str(r, "thisName").contains(name))));
    }

    /** The discharge summaries of the visit serial number {jzlsh}. */
    public JSONObject getHisLeaveHospital(JSONObject req) {
        String jzlsh = required(req, "jzlsh");
        List<JSONObject> rows = store.where("leaveHospitals", r -> same(r, "jzlsh", jzlsh));
        if (rows.isEmpty()) {
            return fail("未查询到该就诊流水号的出院小结");
        }
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.add(summary(row));
        }
        return ok("查询成功", out);
    }

    /** The discharge summary {leaveId}, as a list of one. */
    public JSONObject findLeaveHospital(JSONObject req) {
        JSONObject row = store.first("leaveHospitals", "id", required(req, "leaveId"));
        if (row == null) {
            return fail("出院小结不存在");
        }
        return ok("查询成功", Collections.singletonList(summary(row)));
    }

    /**
     * A downward referral from {doctorId} to the receiving doctor {toDoctorId} of {hospitalId},
     * with the discharge summary {jzlsh} and the remark {toRemark}, of the patient {visitId} or,
     * without one, of a new patient {visitName, visitIdCardNo, visitMobile}: answers its id.
     */
    public JSONObject addDownReferral(JSONObject req) {
        String doctorId = required(req, "doctorId");
        JSONObject hospital = store.first("referralHospitals", "id", required(req, "hospitalId"));
        if (hospital == null) {
            return fail("医院不存在");
        }
        if (str(hospital, "doctorId").isEmpty()) {
            return fail("当前医院暂无接收医生");
        }
        if (!same(hospital, "doctorId", str(req, "toDoctorId"))) {
            return fail("接收医生不是该医院的接诊医生");
        }
        String jzlsh = str(req, "jzlsh");
        JSONObject leave = store.first("leaveHospitals", "jzlsh", jzlsh);
        if (leave == null) {
            return fail(jzlsh.isEmpty() ? "请先获取出院小结" : "未查询到该就诊流水号的出院小结");
        }
        JSONObject referral = new JSONObject(true);
        referral.put("id", store.newId());
        String visitId = str(req, "visitId");
        if (!visitId.isEmpty()) {
            JSONObject visit = store.first("visits", "visitId", visitId);
            if (visit == null) {
                return fail("患者不存在");
            }
            referral.putAll(pick(visit, "visitId", "patientId", "visitName", "visitSex", "visitAge", "visitMobile", "visitIdCardNo"));
        } else {
            referral.putAll(newPatient(req));
        }
        referral.put("gotoLevel", "1");
        referral.put("doctorId", doctorId);
        referral.put("toDoctorId", hospital.getString("doctorId"));
        referral.put("hospitalId", hospital.getString("id"));
        referral.put("visitFromHospital", str(req, "visitFromHospital"));
        referral.put("leaveId", leave.getString("id"));
        referral.put("toRemark", str(req, "toRemark"));
        referral.put("checkState", "0");
        referral.put("toTime", now());
        store.insert("referrals", referral);
        return ok("提交成功", referral.getString("id"));
    }

    /** The downward referral {referralId}: its state, hospital, patient and discharge summary. */
    public JSONObject downReferralDetails(JSONObject req) {
        JSONObject referral = referral(required(req, "referralId"), "1");
        if (referral == null) {
            return fail("转诊记录不存在");
        }
        JSONObject hospital = store.first("referralHospitals", "id", referral.getString("hospitalId"));
        JSONObject out = pick(referral, "id", "checkState", "checkRemark", "visitName", "visitAge",
                "visitMobile", "visitIdCardNo", "visitFromHospital");
        out.put("visitSex", sexName(str(referral, "visitSex")));
        out.put("reportTime", time(str(referral, "reportTime")));
        out.put("toTime", time(str(referral, "toTime")));
        out.put("toHospitalName", str(hospital, "thisName"));
        out.put("toHospitalAddress", str(hospital, "address"));
        out.put("toDoctorName", str(hospital, "doctorName"));
        out.put("toDoctorMobile", str(hospital, "doctorMobile"));
        out.put("leaveJson", summary(store.first("leaveHospitals", "id", referral.getString("leaveId"))));
        return ok("查询成功", out);
    }

    /**
     * The referrals {doctorId} received of level {gotoLevel} and state {checkState} (any when
     * empty) sent from {startTime} to {endTime} (days, "yyyy-MM-dd"), latest first, by page.
     */
    public JSONObject findReceptionRecord(JSONObject req) {
        String doctorId = required(req, "doctorId");
        String level = str(req, "gotoLevel");
        String state = str(req, "checkState");
        String start = str(req, "startTime");
        String end = str(req, "endTime");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : store.where("referrals", r -> same(r, "toDoctorId", doctorId)
                && (level.isEmpty() || same(r, "gotoLevel", level)) && (state.isEmpty() || same(r, "checkState", state)))) {
            String sent = time(str(r, "toTime"));
            String day = sent.length() < 10 ? sent : sent.substring(0, 10);
            if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            JSONObject sender = sender(r);
            JSONObject row = pick(r, "id", "checkState", "visitName", "visitSex", "visitAge");
            row.put("toTimeStr", sent);
            row.put("visitFromHospital", fromHospital(r));
            row.put("doctorName", str(sender, "myName"));
            row.put("deptName", str(sender, "departmentName"));
            row.put("hospitalName", str(sender, "hospitalName"));
            row.put("doctorHeadUrl", imagePath(str(sender, "headUrl")));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "toTimeStr")).reversed());
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    /** The upward referral {referralId}: infoJson (payment, booking, sender, patient) and referralJson (pictures, remark). */
    public JSONObject upReferralDetails(JSONObject req) {
        JSONObject referral = referral(required(req, "referralId"), "2");
        if (referral == null) {
            return fail("转诊记录不存在");
        }
        JSONObject sender = sender(referral);
        JSONObject info = pick(referral, "id", "checkState", "payType", "payState", "visitName", "visitMobile", "visitIdCardNo");
        info.put("register", (NursingServiceController.date(str(referral, "gotoDate")) + " " + str(referral, "admitRange")).trim());
        info.put("visitSex", sexName(str(referral, "visitSex")));
        info.put("visitFromHospital", fromHospital(referral));
        info.put("fromDoctorName", str(sender, "myName"));
        info.put("fromDeptName", str(sender, "departmentName"));
        info.put("fromAcademicTitle", str(sender, "academicTitleName"));
        JSONArray pictures = new JSONArray();
        JSONArray ids = referral.getJSONArray("picIds");
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject picture = store.first("pictures", "id", String.valueOf(id));
            if (picture != null) {
                JSONObject out = pick(picture, "fileType", "fileUrl");
                out.put("picUrl", picture.getString("fileUrl"));
                pictures.add(out);
            }
        }
        JSONObject side = new JSONObject(true);
        side.put("picTable", pictures);
        side.put("toRemark", str(referral, "toRemark"));
        JSONObject data = new JSONObject(true);
        data.put("infoJson", info);
        data.put("referralJson", side);
        return ok("查询成功", data);
    }

    /**
     * An upward referral: the booking {toDoctorId, hospitalId, schedulingId, departmentId, gotoDate,
     * admitRange} of {doctorId} for the patient {visitName, visitIdCardNo, visitMobile, visitSex},
     * from the hospital {visitFromHospital}, with the reason {toRemark} and the uploaded pictures
     * {picSignIdList} (comma-separated, at most nine); the SMS code {smsCode} sent to visitMobile
     * must match. Answers its id.
     */
    public JSONObject addUpwardReferral(JSONObject req) {
        String doctorId = required(req, "doctorId");
        String toDoctorId = required(req, "toDoctorId");
        JSONObject patient = newPatient(req);
        if (str(req, "visitFromHospital").isEmpty()) {
            return fail("请选择患者来源医院");
        }
        String remark = required(req, "toRemark");
        List<String> picIds = Arrays.asList(required(req, "picSignIdList").split(","));
        if (picIds.size() > 9) {
            return fail("最多上传9张图片");
        }
        for (String id : picIds) {
            if (store.first("pictures", "id", id) == null) {
                return fail("图片不存在");
            }
        }
        String mobile = patient.getString("visitMobile");
        String code = store.pendingSmsCode(mobile);
        if (code == null) {
            return fail("验证码已失效，请重新获取");
        }
        if (!code.equals(str(req, "smsCode"))) {
            return fail("验证码错误");
        }
        store.consumeSmsCode(mobile);
        JSONObject referral = new JSONObject(true);
        referral.put("id", store.newId());
        referral.put("gotoLevel", "2");
        referral.put("doctorId", doctorId);
        referral.put("toDoctorId", toDoctorId);
        for (String key : new String[]{"hospitalId", "schedulingId", "departmentId", "gotoDate", "admitRange",
                "isVisitingCard", "visitingCardNo", "visitFromHospital"}) {
            referral.put(key, str(req, key));
        }
        referral.putAll(patient);
        if (str(req, "visitSex").matches("[12]")) {
            referral.put("visitSex", str(req, "visitSex"));
        }
        referral.put("toRemark", remark);
        referral.put("picIds", new JSONArray(new ArrayList<>(picIds)));
        referral.put("checkState", "0");
        referral.put("payType", "");
        referral.put("payState", "未支付");
        referral.put("toTime", now());
        store.insert("referrals", referral);
        return ok("提交成功", referral.getString("id"));
    }

    // ---- helpers ----

    private JSONObject referral(String id, String level) {
        JSONObject row = store.first("referrals", "id", id);
        return row != null && same(row, "gotoLevel", level) ? row : null;
    }

    /** The users row of the referral's sender (empty when unknown). */
    private JSONObject sender(JSONObject referral) {
        JSONObject user = store.first("users", "personId", str(referral, "doctorId"));
        return user == null ? new JSONObject() : user;
    }

    /** The name of the patient's source hospital: a hospitals row by id, else the text sent. */
    private String fromHospital(JSONObject referral) {
        JSONObject hospital = store.first("hospitals", "hospitalId", str(referral, "visitFromHospital"));
        return hospital == null ? str(referral, "visitFromHospital") : hospital.getString("hospitalName");
    }

    /** A patient typed in: {visitName, visitIdCardNo, visitMobile}; sex and age from the ID card. */
    private static JSONObject newPatient(JSONObject req) {
        String name = required(req, "visitName");
        String idCard = required(req, "visitIdCardNo");
        String mobile = required(req, "visitMobile");
        LocalDate birth;
        try {
            birth = idCard.matches("\\d{17}[\\dXx]") ? LocalDate.parse(idCard.substring(6, 10) + "-"
                    + idCard.substring(10, 12) + "-" + idCard.substring(12, 14)) : null;
        } catch (DateTimeParseException e) {
            birth = null;
        }
        if (birth == null) {
            throw new Refusal("身份证号不正确");
        }
        JSONObject patient = new JSONObject(true);
        patient.put("visitId", "");
        patient.put("patientId", "");
        patient.put("visitName", name);
        patient.put("visitSex", (idCard.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        patient.put("visitAge", String.valueOf(Period.between(birth, LocalDate.now()).getYears()));
        patient.put("visitMobile", mobile);
        patient.put("visitIdCardNo", idCard);
        return patient;
    }

    /** A discharge summary with its times resolved and their day forms rysjStr, cysjStr. */
    private static JSONObject summary(JSONObject row) {
        JSONObject out = pick(row == null ? new JSONObject() : row);
        for (String key : new String[]{"rysj", "cysj"}) {
            String time = time(str(out, key));
            out.put(key, time);
            out.put(key + "Str", time.length() < 10 ? time : time.substring(0, 10));
        }
        return out;
    }

    /** A time whose leading "today-N" is resolved. */
    private static String time(String text) {
        int space = text.indexOf(' ');
        return space < 0 ? NursingServiceController.date(text)
                : NursingServiceController.date(text.substring(0, space)) + text.substring(space);
    }
}
