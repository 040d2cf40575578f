// Stand-in for the NetEase NIM SDK (not available here): the stand-in's own helper, not an SDK
// class the app calls. It reads the data file of what the NIM servers would hold for the app.
package com.netease.nimlib.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The stand-in's data file (the setting "nim.data", by default stubs/nim/incoming-messages.json):
 * "users" (account -> {name, workType}: the other side's profile, workType "99" for a patient)
 * and "messages" waiting for the signed-in account, oldest first: {session, sessionType ("P2P"
 * or "Team"), from, and one of text, tip or card (a custom card's JSON {type, data})}. Its pictures
 * are named http://127.0.0.1/upload/NAME, as in the backend's data files: the backend's pictures.
 */
public final class StandInData {

    private static JSONObject data;

    private StandInData() {
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            File file = new File(System.getProperty("nim.data", "stubs/nim/incoming-messages.json"));
            try {
                String text = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "{}";
                // Pictures are named as the backend's data files name them, and served by the backend at its address.
                String server = System.getProperty("nurse.api.baseUrl", "http://127.0.0.1:8080/");
                data = JSON.parseObject(text.replace("http://127.0.0.1/upload/", (server.endsWith("/") ? server : server + "/") + "upload/"));
            } catch (IOException e) {
                throw new IllegalStateException("unreadable " + file, e);
            }
        }
        return data;
    }

    /** The profile of an account, never null (empty when the file does not know it). */
    public static JSONObject user(String account) {
        JSONObject users = data().getJSONObject("users");
        JSONObject user = users == null || account == null ? null : users.getJSONObject(account);
        return user == null ? new JSONObject() : user;
    }

    public static JSONArray messages() {
        JSONArray messages = data().getJSONArray("messages");
        return messages == null ? new JSONArray() : messages;
    }
}
