// Stand-in for the REST backend (not available here): userDoctorInfoController (SMS code, login,
// the doctor's own data).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * userDoctorInfoController: the nurse/doctor accounts (table "users": personId, accountId,
 * mobile, myName, clientId, userSig, idType, isAuthenticat, isSubject, hospitalId, hospitalName,
 * deptWorkstationId, uniqueId, openId, stampImg, ...; the real-name profile: sex "1"/"2", idCardNo,
 * workersType, academicTitle, departmentId, docInHosWorkDate, beGoodAt, personRemark, personHonor,
 * specialty, headUrl, serviceIds, checkState "0" none / "3" submitted, under review / "1" passed /
 * "2" refused, checkRemark; password, the one account deletion asks for). Uploaded pictures are
 * kept in table "pictures" (id, fileType, fileUrl, personId once an authentication uses them);
 * the titles in "academicTitles" (sysCode, idVal, workersType).
 */
public class UserDoctorInfoController extends Handler {

    private final SecureRandom random = new SecureRandom();

    UserDoctorInfoController(DataStore store) {
        super(store);
    }

    /**
     * Sends (here: issues and keeps) a 6-digit SMS code for {mobile, sendType}. sendType "2" serves
     * both the login and a referral booking's patient, so any mobile gets one; login refuses an
     * unregistered mobile.
     */
    public JSONObject getCode(JSONObject req) {
        String mobile = str(req, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.putSmsCode(mobile, code);
        return ok("验证码已发送");
    }

    /** Login with {mobile, smsCode, appVersion}: checks the code, then answers the account data. */
    public JSONObject login(JSONObject req) {
        String mobile = str(req, "mobile");
        String smsCode = str(req, "smsCode");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (smsCode.isEmpty()) {
            return fail("请输入验证码");
        }
        JSONObject user = store.first("users", "mobile", mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        String expected = store.pendingSmsCode(mobile);
        if (expected == null) {
            return fail("验证码已失效，请重新获取");
        }
        if (!expected.equals(smsCode)) {
            return fail("验证码错误");
        }
        store.consumeSmsCode(mobile);
        if (str(user, "personId").isEmpty()) {
            user.put("personId", store.newId());
        }
        if (str(user, "accountId").isEmpty()) {
            user.put("accountId", "nurse" + user.getString("personId"));
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        user.put("appVersion", str(req, "appVersion"));
        user.put("lastLoginTime", now());
        JSONObject data = pick(user, "accountId", "token", "clientId", "userSig", "personId", "hospitalId",
                "hospitalName", "deptWorkstationId", "uniqueId", "isAuthenticat", "isSubject", "idType", "openId");
        return ok("登录成功", data);
    }

    /** Whether the doctor {doctorId} has a signature stamp: data "1" yes, "0" no. */
    public JSONObject checkStampImg(JSONObject req) {
        JSONObject user = store.first("users", "personId", required(req, "doctorId"));
        if (user == null) {
            return fail("用户不存在");
        }
        return ok("查询成功", str(user, "stampImg").isEmpty() ? "0" : "1");
    }

    // ---- the nurse's own profile, real-name authentication and account (the me tab) ----

    /** The fields of the profile (infoJson) the app shows, besides the names looked up below. */
    private static final String[] PROFILE_FIELDS = {"myName", "headUrl", "idCardNo", "hospitalId", "departmentId",
            "academicTitle", "workersType", "docInHosWorkDate", "beGoodAt", "personRemark", "personHonor"};

    /** The user {id}, else refused. */
    private JSONObject user(String id) {
        JSONObject user = store.first("users", "personId", id);
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }

    /** The profile of a user as the app reads it (UserInfoBean): sex as its label, the names of its codes. */
    private JSONObject profile(JSONObject user) {
        // Fields not set yet are left out (null to the app), as the app expects of a new account.
        JSONObject info = pick(user, PROFILE_FIELDS);
        if (str(user, "workersType").isEmpty()) {
            // Until an authentication sets it, the worker type is the account's (idType).
            info.put("workersType", str(user, "idType"));
        }
        String sex = str(user, "sex");
        info.put("sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : null);
        JSONObject hospital = store.first("hospitals", "hospitalId", str(user, "hospitalId"));
        info.put("hospitalName", hospital != null ? hospital.getString("hospitalName") : user.getString("hospitalName"));
        JSONObject department = store.first("departments", "departmentId", str(user, "departmentId"));
        info.put("departmentName", department != null ? department.getString("departmentName") : user.getString("departmentName"));
        JSONObject title = store.first("academicTitles", "sysCode", str(user, "academicTitle"));
        info.put("academicTitleName", title != null ? title.getString("idVal") : user.getString("academicTitleName"));
        info.put("specialty", "1".equals(str(user, "specialty")) ? "1" : "0");
        info.put("isAuthenticat", "1".equals(str(user, "isAuthenticat")) ? "1" : "0");
        info.put("checkState", str(user, "checkState").isEmpty() ? "0" : str(user, "checkState"));
        info.put("checkRemark", str(user, "checkRemark"));
        return info;
    }

    /** The nursing services a user offers: {id, serviceId, serviceName}. */
    private JSONArray services(JSONObject user) {
        JSONArray out = new JSONArray();
        JSONArray ids = user.getJSONArray("serviceIds");
        if (ids == null) {
            return out;
        }
        for (int i = 0; i < ids.size(); i++) {
            JSONObject item = store.first("serviceItems", "serviceId", ids.getString(i));
            if (item != null) {
                JSONObject service = new JSONObject(true);
                service.put("id", item.getString("serviceId"));
                service.put("serviceId", item.getString("serviceId"));
                service.put("serviceName", item.getString("serviceName"));
                out.add(service);
            }
        }
        return out;
    }

    /** The profile of {id} (infoJson), its authentication pictures (picTable) and its services (seriveNur). */
    public JSONObject getPersonInfoByParam(JSONObject req) {
        String id = required(req, "id");
        JSONObject user = user(id);
        JSONObject data = new JSONObject(true);
        data.put("infoJson", profile(user));
        data.put("picTable", pickAll(store.where("pictures", r -> same(r, "personId", id)), "id", "fileType", "fileUrl"));
        data.put("seriveNur", services(user));
        return ok("查询成功", data);
    }

    /** The academic titles of a worker type {workersType} ("1" doctor, "2" nurse). */
    public JSONObject getAcademicTitleList(JSONObject req) {
        String workersType = required(req, "workersType");
        JSONArray list = new JSONArray();
        for (JSONObject row : store.where("academicTitles", r -> same(r, "workersType", workersType))) {
            list.add(HospitalController.option(row.getString("sysCode"), row.getString("idVal")));
        }
        return ok("查询成功", list);
    }

    /**
     * A picture for an authentication or a referral, a form {type, fileType, file}: kept unowned
     * until a submission names it; answers {fileId, fileUrl}.
     */
    public JSONObject uploadPicTemp(JSONObject req) {
        String url = str(req, "file");
        if (url.isEmpty()) {
            return fail("请选择图片");
        }
        JSONObject picture = new JSONObject(true);
        picture.put("id", store.newId());
        picture.put("type", str(req, "type"));
        picture.put("fileType", required(req, "fileType"));
        picture.put("fileUrl", url);
        picture.put("personId", "");
        picture.put("createTime", now());
        store.insert("pictures", picture);
        JSONObject data = new JSONObject(true);
        data.put("fileId", picture.getString("id"));
        data.put("fileUrl", url);
        return ok("上传成功", data);
    }

    /** The head picture of {id}, a form {id, headFile}: becomes the user's headUrl; answers its URL. */
    public JSONObject uploadPicHead(JSONObject req) {
        JSONObject user = user(required(req, "id"));
        String url = str(req, "headFile");
        if (url.isEmpty()) {
            return fail("请选择头像");
        }
        user.put("headUrl", url);
        return ok("头像上传成功", url);
    }

    /**
     * Real-name authentication of {id}: name, ID card, sex, worker type, title, hospital and
     * department, work start date, the four pictures (fileList: ID front and back, certificate,
     * licence) and the nursing services (serviceList). Sets the profile and leaves it under
     * review (isAuthenticat "1", checkState "3").
     */
    public JSONObject authByRealName(JSONObject req) {
        JSONObject user = user(required(req, "id"));
        String myName = required(req, "myName");
        String idCardNo = required(req, "idCardNo");
        if (!idCardNo.matches("\\d{17}[0-9Xx]")) {
            return fail("身份证号格式不正确");
        }
        String sex = required(req, "sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            return fail("性别不正确");
        }
        String workersType = required(req, "workersType");
        String academicTitle = required(req, "academicTitle");
        if (store.where("academicTitles", r -> same(r, "sysCode", academicTitle) && same(r, "workersType", workersType)).isEmpty()) {
            return fail("职称不存在");
        }
        String hospitalId = required(req, "hospitalId");
        if (store.first("hospitals", "hospitalId", hospitalId) == null) {
            return fail("医院不存在");
        }
        String departmentId = required(req, "departmentId");
        if (store.where("departments", r -> same(r, "departmentId", departmentId) && same(r, "hospitalId", hospitalId)).isEmpty()) {
            return fail("科室不存在");
        }
        String workDate = required(req, "docInHosWorkDate");
        if (!workDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return fail("执业开始日期格式不正确");
        }
        List<JSONObject> pictures = new ArrayList<>();
        Set<String> fileTypes = new HashSet<>();
        JSONArray fileList = req.getJSONArray("fileList");
        for (int i = 0; fileList != null && i < fileList.size(); i++) {
            JSONObject picture = store.first("pictures", "id", fileList.getString(i));
            if (picture == null || !(str(picture, "personId").isEmpty() || same(picture, "personId", user.getString("personId")))) {
                return fail("图片不存在，请重新上传");
            }
            pictures.add(picture);
            fileTypes.add(str(picture, "fileType"));
        }
        if (!fileTypes.containsAll(Arrays.asList("1", "2", "3", "4"))) {
            return fail("请上传身份证正反面、资格证书和执业证书");
        }
        JSONArray serviceIds = new JSONArray();
        JSONArray serviceList = req.getJSONArray("serviceList");
        for (int i = 0; serviceList != null && i < serviceList.size(); i++) {
            if (store.first("serviceItems", "serviceId", serviceList.getString(i)) == null) {
                return fail("服务项目不存在");
            }
            serviceIds.add(serviceList.getString(i));
        }
        user.put("myName", myName);
        user.put("idCardNo", idCardNo.toUpperCase());
        user.put("sex", sex);
        user.put("workersType", workersType);
        user.put("academicTitle", academicTitle);
        user.put("hospitalId", hospitalId);
        user.put("hospitalName", store.first("hospitals", "hospitalId", hospitalId).getString("hospitalName"));
        user.put("departmentId", departmentId);
        user.put("departmentName", store.first("departments", "departmentId", departmentId).getString("departmentName"));
        user.put("academicTitleName", store.where("academicTitles", r -> same(r, "sysCode", academicTitle)).get(0).getString("idVal"));
        user.put("docInHosWorkDate", workDate);
        user.put("beGoodAt", str(req, "beGoodAt"));
        user.put("personRemark", str(req, "personRemark"));
        user.put("personHonor", str(req, "personHonor"));
        user.put("specialty", "1".equals(str(req, "specialty")) ? "1" : "0");
        user.put("serviceIds", serviceIds);
        // The pictures named replace the ones of an earlier submission.
        String personId = user.getString("personId");
        store.table("pictures").removeIf(r -> same(r, "personId", personId) && !pictures.contains(r));
        for (JSONObject picture : pictures) {
            picture.put("personId", personId);
        }
        user.put("isAuthenticat", "1");
        user.put("checkState", "3");
        user.put("checkRemark", "");
        user.put("authTime", now());
        return ok("提交成功，请等待审核", "");
    }

    /**
     * The business card of {id}: its profile, the link it stands for (personCard) and a QR code
     * picture of that link (codeUrl), made once and kept in the file store.
     */
    public JSONObject myBusinessCard(JSONObject req) {
        JSONObject user = user(required(req, "id"));
        String link = "https://linquan.example/nurse/card?id=" + user.getString("personId");
        if (!link.equals(str(user, "cardLink")) || Uploads.get(str(user, "codeUrl")) == null) {
            user.put("codeUrl", Uploads.save("card.png", qrCode(link)));
            user.put("cardLink", link);
        }
        JSONObject data = new JSONObject(true);
        data.put("codeUrl", user.getString("codeUrl"));
        data.put("personCard", link);
        data.put("infoJson", profile(user));
        return ok("查询成功", data);
    }

    /** A PNG of the QR code of a text. */
    static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the account {doctorId} after checking its {password}; its pictures go with it. */
    public JSONObject logOff(JSONObject req) {
        JSONObject user = user(required(req, "doctorId"));
        String password = str(req, "password");
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        if (!password.equals(str(user, "password"))) {
            return fail("密码错误");
        }
        String personId = user.getString("personId");
        store.table("users").remove(user);
        store.table("pictures").removeIf(r -> same(r, "personId", personId));
        return ok("账号已注销");
    }

    /** The doctors (of department {departmentId} when given) as top-level doctorList. */
    public JSONObject getDoctor(JSONObject req) {
        String department = str(req, "departmentId");
        JSONArray list = new JSONArray();
        for (JSONObject d : store.where("doctors", d -> department.isEmpty() || same(d, "departmentId", department))) {
            JSONObject row = new JSONObject(true);
            row.put("myname", str(d, "docName"));
            row.put("id", str(d, "doctorId"));
            row.put("mobile", str(d, "mobile"));
            row.put("departmentid", str(d, "departmentId"));
            row.put("departmentName", str(d, "deptName"));
            row.put("academicTitleName", str(d, "docTitle"));
            row.put("wyyID", str(d, "wyyID"));
            row.put("headurl", imagePath(str(d, "headurl")));
            list.add(row);
        }
        JSONObject reply = ok("查询成功");
        reply.put("doctorList", list);
        return reply;
    }
}
