// Stand-in for the BJCA signing SDK (not available here): certificate state kept in SharedPreferences, only the members this app calls.
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.org.bjca.sdk.core.values.EnvType;

/**
 * The doctor's signing certificate on this device. A certificate exists once certDown has
 * downloaded it for a clientId; it is valid for one year from its download or last update and its
 * owner's openId is that clientId. Every call about a certificate needs it downloaded for the
 * clientId it names. Besides the certificate the device keeps: a drawn stamp picture (Base64
 * PNG), a kept PIN (password-free signing for some days) and an auto-sign authorisation (the
 * systems it covers, when it ends, the signatures made under it). Answers are JSON: "status" "0"
 * for success, else an error status with a "message"; no screens are shown.
 */
public class BJCASDK {

    private static final String PREFS = "bjca_stand_in";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_DOWN_TIME = "downTime";
    private static final String KEY_STAMP = "stamp";
    private static final String KEY_PIN_UNTIL = "pinUntil";
    private static final String KEY_AUTO_END = "autoEnd";
    private static final String KEY_AUTO_TAGS = "autoTags";
    private static final String KEY_AUTO_TOTAL = "autoTotal";
    private static final String STATUS_OK = "0";
    private static final String STATUS_NO_CERT = "1";
    private static final String STATUS_REFUSED = "2";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** How long an auto-sign authorisation lasts. */
    private static final int AUTO_SIGN_DAYS = 30;
    /** The stamp the stand-in's drawing pad produces: a small red seal (32x32 PNG). */
    private static final String DRAWN_STAMP = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAAjklEQVR42u2XSw7AIAhEPYn3P1JvgyuTrioOg0wTF+z4PBUQmpm1Stk2eHq3L0kBWAWNwKQF90KkBfaCUN8ZsXM7YSUrBICW2DZA5LpRCPjkEd23PuSQqa8BgCReVH/aQM6YNktnzA54Af4JUJKEx8vwdkKJz6j8O5YYSCRGsvKhVGIsl1hMZFYzieU0UwYWFV6/x/CfbwAAAABJRU5ErkJggg==";

    private static final BJCASDK instance = new BJCASDK();

    /**
     * The signing service's record of the data (unique ids) signed so far, shared by every device;
     * the hospital's server (stubs/backend) asks it whether a recipe's data was signed.
     */
    private static final Set<String> signedIds = ConcurrentHashMap.newKeySet();

    /** Whether the data of this unique id was signed. */
    public static boolean isSigned(String uniqueId) {
        return signedIds.contains(uniqueId);
    }

    public static BJCASDK getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Chooses the signing service; there is only the one here, so nothing changes. */
    public void setServerUrl(EnvType envType) {
    }

    /** The openId of the certificate's owner, or null when no certificate is on the device. */
    public String getOpenId(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    /** Removes the certificate (and what hangs on it) from the device. */
    public void clearCert(Context context) {
        prefs(context).edit().clear().apply();
    }

    public boolean existsCert(Context context) {
        return prefs(context).contains(KEY_CLIENT_ID);
    }

    /** Downloads the certificate of clientId to this device, replacing any other. */
    public void certDown(Context context, String clientId, String phone, YWXListener listener) {
        if (clientId == null || clientId.isEmpty()) {
            answer(listener, STATUS_NO_CERT, "clientId为空", null);
            return;
        }
        if (!clientId.equals(getOpenId(context))) {
            prefs(context).edit().clear().apply();
        }
        prefs(context).edit()
                .putString(KEY_CLIENT_ID, clientId)
                .putString(KEY_PHONE, phone)
                .putLong(KEY_DOWN_TIME, System.currentTimeMillis())
                .apply();
        answer(listener, STATUS_OK, "证书下载成功", null);
    }

    /**
     * State of the certificate of clientId: its end time, the current time and whether it was
     * downloaded to this device.
     */
    public void getUserInfo(Context context, String clientId, YWXListener listener) {
        if (!hasCert(context, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在", null);
            return;
        }
        SharedPreferences prefs = prefs(context);
        JSONObject extra = new JSONObject();
        try {
            extra.put("openId", clientId);
            extra.put("phone", prefs.getString(KEY_PHONE, ""));
            extra.put("endTime", format(certEnd(context)));
            extra.put("nowTime", format(System.currentTimeMillis()));
            extra.put("deviceFit", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, STATUS_OK, "成功", extra);
    }

    /** Shows the certificate: here its holder's phone and end time, in the message. */
    public void showCertActivity(Activity activity, String clientId, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        answer(listener, STATUS_OK, "证书持有人" + prefs(activity).getString(KEY_PHONE, "") + "，有效期至"
                + format(certEnd(activity)), null);
    }

    /** Renews the certificate for a year from now. */
    public void certUpdate(Activity activity, String clientId, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        prefs(activity).edit().putLong(KEY_DOWN_TIME, System.currentTimeMillis()).apply();
        answer(listener, STATUS_OK, "证书更新成功，有效期至" + format(certEnd(activity)), null);
    }

    /** Resets the certificate's PIN; a kept PIN is dropped with it. */
    public void certResetPin(Activity activity, String clientId, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        prefs(activity).edit().remove(KEY_PIN_UNTIL).apply();
        answer(listener, STATUS_OK, "证书密码重置成功", null);
    }

    /** Draws the personal stamp (the stand-in's pad always draws the same seal) and keeps it. */
    public void drawStamp(Activity activity, String clientId, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        prefs(activity).edit().putString(KEY_STAMP, DRAWN_STAMP).apply();
        answer(listener, STATUS_OK, "印章设置成功", null);
    }

    /** The stamp picture as Base64, or null when none was drawn. */
    public String getStampPic(Activity activity) {
        return prefs(activity).getString(KEY_STAMP, null);
    }

    /** Password-free signing for the given number of days. */
    public void keepPin(Activity activity, String clientId, int days, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        if (days <= 0) {
            answer(listener, STATUS_REFUSED, "免密天数需大于0", null);
            return;
        }
        prefs(activity).edit().putLong(KEY_PIN_UNTIL, System.currentTimeMillis() + days * DAY_MS).apply();
        answer(listener, STATUS_OK, "已开启" + days + "天免密签名", null);
    }

    /** Ends password-free signing; false when there is no certificate to do it on. */
    public boolean clearPin(Activity activity) {
        if (!existsCert(activity)) {
            return false;
        }
        prefs(activity).edit().remove(KEY_PIN_UNTIL).apply();
        return true;
    }

    /** The auto-sign authorisation in force: data.signTotal and data.selfSignSession. */
    public void signAutoInfo(Activity activity, String clientId, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        if (!autoSignActive(activity)) {
            answer(listener, STATUS_REFUSED, "未开启自动签名授权", null);
            return;
        }
        SharedPreferences prefs = prefs(activity);
        JSONObject extra = new JSONObject();
        try {
            JSONObject session = new JSONObject();
            session.put("endTime", format(prefs.getLong(KEY_AUTO_END, 0)));
            session.put("sysTags", new JSONArray(autoTags(activity)));
            JSONObject data = new JSONObject();
            data.put("signTotal", String.valueOf(prefs.getInt(KEY_AUTO_TOTAL, 0)));
            data.put("selfSignSession", session);
            extra.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, STATUS_OK, "查询成功", extra);
    }

    /** Stops auto-signing for one system (sysTag), or for all when sysTag is empty. */
    public void stopSignAuto(Activity activity, String clientId, String sysTag, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        if (!autoSignActive(activity)) {
            answer(listener, STATUS_REFUSED, "未开启自动签名授权", null);
            return;
        }
        List<String> tags = autoTags(activity);
        if (sysTag != null && !sysTag.isEmpty()) {
            tags.remove(sysTag);
        } else {
            tags.clear();
        }
        if (tags.isEmpty()) {
            prefs(activity).edit().remove(KEY_AUTO_END).remove(KEY_AUTO_TAGS).remove(KEY_AUTO_TOTAL).apply();
        } else {
            prefs(activity).edit().putString(KEY_AUTO_TAGS, new JSONArray(tags).toString()).apply();
        }
        answer(listener, STATUS_OK, "已停止自动签名授权", null);
    }

    /**
     * Authorises auto-signing for the system named by the authorisation code's content, for
     * {@value #AUTO_SIGN_DAYS} days; a system already authorised keeps its session.
     */
    public void signForSignAuto(Activity activity, String clientId, String content, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        if (content == null || content.trim().isEmpty()) {
            answer(listener, STATUS_REFUSED, "授权二维码无效", null);
            return;
        }
        SharedPreferences.Editor editor = prefs(activity).edit();
        List<String> tags = new ArrayList<>();
        if (autoSignActive(activity)) {
            tags = autoTags(activity);
        } else {
            editor.putLong(KEY_AUTO_END, System.currentTimeMillis() + AUTO_SIGN_DAYS * DAY_MS).putInt(KEY_AUTO_TOTAL, 0);
        }
        if (!tags.contains(content.trim())) {
            tags.add(content.trim());
        }
        editor.putString(KEY_AUTO_TAGS, new JSONArray(tags).toString()).apply();
        answer(listener, STATUS_OK, "自动签名授权成功", null);
    }

    /** Signs the job of a signing code scanned on another system's screen. */
    public void qrDispose(Activity activity, String clientId, String qrText, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        if (qrText == null || qrText.trim().isEmpty()) {
            answer(listener, STATUS_REFUSED, "二维码无效", null);
            return;
        }
        countSignature(activity);
        answer(listener, STATUS_OK, "签名成功", null);
    }

    /** Signs the data of the given unique ids. */
    public void sign(Activity activity, String clientId, List<String> uniqueIds, YWXListener listener) {
        if (!hasCert(activity, clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        if (uniqueIds == null || uniqueIds.isEmpty()) {
            answer(listener, STATUS_REFUSED, "签名数据为空", null);
            return;
        }
        countSignature(activity);
        signedIds.addAll(uniqueIds);
        answer(listener, STATUS_OK, "签名成功", null);
    }

    private boolean hasCert(Context context, String clientId) {
        String owner = getOpenId(context);
        return owner != null && owner.equals(clientId);
    }

    private long certEnd(Context context) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(prefs(context).getLong(KEY_DOWN_TIME, System.currentTimeMillis()));
        end.add(Calendar.YEAR, 1);
        return end.getTimeInMillis();
    }

    private boolean autoSignActive(Context context) {
        return prefs(context).getLong(KEY_AUTO_END, 0) > System.currentTimeMillis();
    }

    private List<String> autoTags(Context context) {
        List<String> tags = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(KEY_AUTO_TAGS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                tags.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return tags;
    }

    /** A signature made while auto-signing is authorised counts towards it. */
    private void countSignature(Context context) {
        if (autoSignActive(context)) {
            SharedPreferences prefs = prefs(context);
            prefs.edit().putInt(KEY_AUTO_TOTAL, prefs.getInt(KEY_AUTO_TOTAL, 0) + 1).apply();
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(millis));
    }

    private void answer(YWXListener listener, String status, String message, JSONObject extra) {
        if (listener == null) {
            return;
        }
        JSONObject json = extra != null ? extra : new JSONObject();
        try {
            json.put("status", status);
            json.put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.callback(json.toString());
    }
}
