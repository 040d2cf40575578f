package com.netease.nim.uikit.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures checked by the backend: an upper-case MD5 over the parameters sorted by key
 * ("k1=v1&k2=v2...", keys with a null value and the "sign" key left out), then the nonce and the
 * timestamp when there are any, then the app key. A string value is taken as it is; any other
 * value as its JSON text with sorted keys, so a nested object or array signs the same on both
 * sides whatever its key order.
 */
public class ToolUtil {

    private static final String APP_KEY = "linquan-nurse-app";

    /** Sign of a packageParam envelope: the request body's fields, the nonce and the timestamp. */
    public static String getEnvelopeSign(Map<String, Object> params, String noncestr, String timestamp) {
        StringBuilder sb = new StringBuilder(join(params));
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append("noncestr=").append(noncestr).append("&timestamp=").append(timestamp);
        return md5(sb.append("&key=").append(APP_KEY).toString());
    }

    /** Sign of a flat request body (the fields sent next to "sign", with no envelope). */
    public static String getSign(Map<String, Object> params) {
        String joined = join(params);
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
            sb.append(entry.getKey()).append('=').append(valueText(entry.getValue()));
        }
        return sb.toString();
    }

    private static String valueText(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        return JSON.toJSONString(value, SerializerFeature.MapSortField, SerializerFeature.SortField);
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
