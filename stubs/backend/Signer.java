// Stand-in for the REST backend (not available here): the request signature check, the same rule the
// app's ToolUtil signs with.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Upper-case MD5 over "k1=v1&k2=v2..." (keys sorted, null values and "sign" left out; strings as
 * they are, anything else as JSON with sorted keys), then "&noncestr=..&timestamp=.." for an
 * envelope, then "&key=" and the app key.
 */
final class Signer {

    private static final String APP_KEY = "linquan-nurse-app";

    private Signer() {
    }

    /** Sign of a packageParam envelope over its request body. */
    static String envelopeSign(Map<String, Object> requestBody, String noncestr, String timestamp) {
        String joined = join(requestBody);
        String text = (joined.isEmpty() ? "" : joined + "&") + "noncestr=" + noncestr + "&timestamp=" + timestamp;
        return md5(text + "&key=" + APP_KEY);
    }

    /** Sign of a flat body (fields next to "sign"). */
    static String flatSign(Map<String, Object> fields) {
        String joined = join(fields);
        return md5((joined.isEmpty() ? "" : joined + "&") + "key=" + APP_KEY);
    }

    private static String join(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || "sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(entry.getKey()).append('=').append(value instanceof String ? (String) value
                    : JSON.toJSONString(value, SerializerFeature.MapSortField, SerializerFeature.SortField));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
