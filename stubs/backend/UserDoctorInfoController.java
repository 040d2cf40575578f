// Stand-in for the REST backend (not available here): userDoctorInfoController (SMS code, login,
// the doctor's own data).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * userDoctorInfoController: the nurse/doctor accounts (table "users": personId, accountId,
 * mobile, myName, clientId, userSig, idType, isAuthenticat, isSubject, hospitalId, hospitalName,
 * deptWorkstationId, uniqueId, openId, stampImg, ...).
 */
public class UserDoctorInfoController extends Handler {

    /** sendType of the login code. */
    static final String SEND_TYPE_LOGIN = "2";

    private final SecureRandom random = new SecureRandom();

    UserDoctorInfoController(DataStore store) {
        super(store);
    }

    /** Sends (here: issues and keeps) a 6-digit SMS code for {mobile, sendType}. */
    public JSONObject getCode(JSONObject req) {
        String mobile = str(req, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String sendType = str(req, "sendType");
        if ((sendType.isEmpty() || SEND_TYPE_LOGIN.equals(sendType)) && store.first("users", "mobile", mobile) == null) {
            return fail("该手机号未注册");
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
}
