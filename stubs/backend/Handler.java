// Stand-in for the REST backend (not available here): what its controllers share.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the controller handlers. A handler is one class per backend controller; each public
 * method taking the request body (JSONObject) and returning the reply (JSONObject) answers the
 * path "FyHsopitalNurseProject-0.0.1-SNAPSHOT/controller/method" of the same name. Replies have
 * the shape the app's JSON* classes read: code ("0" success), message, data.
 */
abstract class Handler {

    protected final DataStore store;

    Handler(DataStore store) {
        this.store = store;
    }

    static JSONObject ok(String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        reply.put("message", message);
        return reply;
    }

    static JSONObject ok(String message, Object data) {
        JSONObject reply = ok(message);
        reply.put("data", data);
        return reply;
    }

    static JSONObject fail(String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", "1");
        reply.put("message", message);
        return reply;
    }

    /** The field as a trimmed string; "" when absent. */
    static String str(JSONObject req, String key) {
        Object value = req.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    /** The field as a non-empty string, else the request is refused. */
    static String required(JSONObject req, String key) {
        String value = str(req, key);
        if (value.isEmpty()) {
            throw new Refusal("缺少参数: " + key);
        }
        return value;
    }

    /** A picture's address as the path under the server, for the lists whose readers put the image base before it. */
    static String imagePath(String url) {
        return url.replaceFirst("^https?://[^/]+/", "");
    }

    /** A sex code ("1"/"2") as its label, as the app shows it; anything else as it is. */
    static String sexName(String code) {
        return "1".equals(code) ? "男" : "2".equals(code) ? "女" : code;
    }

    /** Whether a row's field equals value as strings. */
    static boolean same(JSONObject row, String field, String value) {
        return value.equals(row.getString(field));
    }

    /** A copy of a row with only the given fields (absent ones left out); all fields when none given. */
    static JSONObject pick(JSONObject row, String... fields) {
        JSONObject out = new JSONObject(true);
        if (fields.length == 0) {
            out.putAll(row);
            return out;
        }
        for (String field : fields) {
            if (row.containsKey(field)) {
                out.put(field, row.get(field));
            }
        }
        return out;
    }

    static JSONArray pickAll(List<JSONObject> rows, String... fields) {
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            out.add(pick(row, fields));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * One page of rows: page and pageSize as the app sends them (numbers or strings; an empty page
     * means all rows, an empty pageSize the default size). Returns the page's rows.
     */
    static List<JSONObject> pageOf(List<JSONObject> rows, JSONObject req, int defaultSize) {
        int[] p = paging(rows.size(), req, defaultSize);
        int from = Math.min(rows.size(), (p[0] - 1) * p[1]);
        int to = Math.min(rows.size(), from + p[1]);
        return new ArrayList<>(rows.subList(from, to));
    }

    /** A page object {table, rowCount, pageCount} of rows (see {@link #pageOf}). */
    static JSONObject page(List<JSONObject> rows, JSONObject req, int defaultSize, String... fields) {
        int[] p = paging(rows.size(), req, defaultSize);
        JSONObject out = new JSONObject(true);
        out.put("table", pickAll(pageOf(rows, req, defaultSize), fields));
        out.put("rowCount", String.valueOf(rows.size()));
        out.put("pageCount", String.valueOf(rows.isEmpty() ? 0 : (rows.size() + p[1] - 1) / p[1]));
        return out;
    }

    private static int[] paging(int total, JSONObject req, int defaultSize) {
        String pageText = str(req, "page");
        if (pageText.isEmpty()) {
            return new int[]{1, Math.max(1, total)};
        }
        int page = Math.max(1, parseInt(pageText, 1));
        int size = parseInt(str(req, "pageSize"), defaultSize);
        return new int[]{page, size > 0 ? size : defaultSize};
    }

    static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
