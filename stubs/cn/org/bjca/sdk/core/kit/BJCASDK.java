// Stand-in for the BJCA signing SDK (not available here): certificate state kept in SharedPreferences, only the members this app calls.
package cn.org.bjca.sdk.core.kit;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The doctor's signing certificate on this device. A certificate exists once certDown has
 * downloaded it for a clientId; it is valid for one year and its owner's openId is that clientId.
 * Answers are JSON: "status" "0" for success, else an error status with a "message".
 */
public class BJCASDK {

    private static final String PREFS = "bjca_stand_in";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_DOWN_TIME = "downTime";
    private static final String STATUS_OK = "0";
    private static final String STATUS_NO_CERT = "1";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final BJCASDK instance = new BJCASDK();

    public static BJCASDK getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The openId of the certificate's owner, or null when no certificate is on the device. */
    public String getOpenId(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    /** Removes the certificate from the device. */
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
        SharedPreferences prefs = prefs(context);
        String owner = prefs.getString(KEY_CLIENT_ID, null);
        if (owner == null || !owner.equals(clientId)) {
            answer(listener, STATUS_NO_CERT, "证书不存在", null);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(prefs.getLong(KEY_DOWN_TIME, System.currentTimeMillis()));
        end.add(Calendar.YEAR, 1);
        JSONObject extra = new JSONObject();
        try {
            extra.put("openId", owner);
            extra.put("phone", prefs.getString(KEY_PHONE, ""));
            extra.put("endTime", format.format(end.getTime()));
            extra.put("nowTime", format.format(new Date()));
            extra.put("deviceFit", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, STATUS_OK, "成功", extra);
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
