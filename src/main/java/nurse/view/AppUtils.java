/*
 * Static helpers that read the installed app's version name, convert dp to pixels and build a
 * request signature. The signature path joins the map values in key order through sortMapToString,
 * appends the app key, the content type and PrefKeys.SIGN_KEY, sorts every character of that text,
 * removes spaces and hashes the result with md5.
 */
package nurse.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import config.PrefKeys;

public class AppUtils {
    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays empty when the package lookup throws, so callers get "" rather than an exception.
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results to nearest: 2dp at density 1.75
        // gives 3.5 + 0.5 = 4.0, so 4.
        return  (int) (dp * scale + 0.5f);
    }

    public static String sign(Map<String, Object> params, String appKey, String contentType) {
        if (params.size() < 0) {
            return "";
        }
        String paramsStr = sortMapToString(params);

        paramsStr = sortMapToString(params) + appKey + contentType + PrefKeys.SIGN_KEY;
        char[] oldNames = paramsStr.toCharArray();

        // Sorting the characters discards their order, so any inputs with the same characters give
        // the same signature, e.g. values "ab" and "ba".
        Arrays.sort(oldNames);
        String signStr = String.valueOf(oldNames).replace(" ", "");
        String sign = md5(signStr);
        Log.i("getSign", sign);
        return sign;
    }

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the client and the checking side must
            // encode the same way.
            byte[] bytes = md5.digest(str.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps the signed byte to 0–255; without it byte -1 would print
                // as "ffffffff".
                String temp = Integer.toHexString(b & 0xff);
                // Pads single digits, e.g. 0x0a gives "0a", so the result is always 32 hex
                // characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }

            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String sortMapToString(Map<String, Object> map) {
        String result = "";

        // 按键排序后拼接非空的值
        Object[] setKey = map.keySet().toArray();
        // Keys are sorted by String natural order; a null key would make the sort throw.
        Arrays.sort(setKey);
        for (int i = 0; i < setKey.length; i++) {
            if (map.get(setKey[i]) == null) {
                continue;
            }

            // Values are joined with no separator, so {a=1, b=23} and {a=12, b=3} both give "123".
            result += map.get(setKey[i]);
        }
        Log.i("sortMapByKey2", result);

        return result;
    }
}
