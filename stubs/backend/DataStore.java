// Stand-in for the REST backend (not available here): its in-memory records.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The backend's records: named tables of JSON objects, plus the SMS codes it has issued. It
 * starts empty; {@link #load} adds the tables of a JSON file ({"users": [...], "appVersions":
 * [...], ...}). Tables used so far: users, appVersions, visits, inquiries, chatRecords, doctors,
 * diseaseGroups, groups, groupMembers, medicalAdvices, healthEduGroups, healthEdus,
 * healthEduShares, questTemplates, questShareRecords (see sample-data.json for their fields).
 * Handlers run one at a time (the server locks the store around each request).
 */
public class DataStore {

    /** How long an SMS code stays valid. */
    static final long SMS_CODE_TTL_MS = 5 * 60 * 1000L;

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final Map<String, String[]> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private long nextId = 100000;

    /** Drops every record and every issued code. */
    public synchronized void reset() {
        tables.clear();
        pendingCodes.clear();
        lastCodes.clear();
        nextId = 100000;
    }

    /**
     * Adds the tables of a JSON file: an object whose keys are table names and values arrays of
     * records (keys with other values, like "_comment", are skipped).
     */
    public synchronized void load(File file) throws IOException {
        loadJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Adds the tables of a JSON text (see {@link #load}); its stored files' addresses point at the server. */
    public synchronized void loadJson(String json) {
        JSONObject root = JSON.parseObject(Uploads.local(json));
        for (String name : root.keySet()) {
            Object value = root.get(name);
            if (!(value instanceof JSONArray)) {
                continue;
            }
            JSONArray rows = (JSONArray) value;
            for (int i = 0; i < rows.size(); i++) {
                table(name).add(rows.getJSONObject(i));
            }
        }
    }

    /** The rows of a table (created empty on first use); the list itself, so callers may edit it. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Rows of a table that match. */
    public synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals value (compared as strings), or null. */
    public synchronized JSONObject first(String name, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JSONObject row : table(name)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row and returns it. */
    public synchronized JSONObject insert(String name, JSONObject row) {
        table(name).add(row);
        return row;
    }

    /** A new unique id (numeric string). */
    public synchronized String newId() {
        String id;
        do {
            id = String.valueOf(++nextId);
        } while (idInUse(id));
        return id;
    }

    private boolean idInUse(String id) {
        for (List<JSONObject> rows : tables.values()) {
            for (JSONObject row : rows) {
                if (row.containsValue(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Remembers a code issued to a mobile; it replaces any earlier one. */
    public synchronized void putSmsCode(String mobile, String code) {
        pendingCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastCodes.put(mobile, code);
    }

    /** The pending code of a mobile if it has not expired, else null. */
    public synchronized String pendingSmsCode(String mobile) {
        String[] entry = pendingCodes.get(mobile);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() - Long.parseLong(entry[1]) > SMS_CODE_TTL_MS) {
            pendingCodes.remove(mobile);
            return null;
        }
        return entry[0];
    }

    /** Uses up the pending code of a mobile. */
    public synchronized void consumeSmsCode(String mobile) {
        pendingCodes.remove(mobile);
    }

    /** The last code issued to a mobile (used or not), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }
}
