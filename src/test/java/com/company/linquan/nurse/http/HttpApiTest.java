/*
 * Checks two ends of the HTTP layer. HttpApi.packageParam wraps a parameter object in a JSON
 * envelope, and its sign must equal what backend.Signer.envelopeSign computes from the same body,
 * nonce and timestamp. Gson maps a paged reply into JSONPatient with its code, message, counts and
 * rows. The envelope is read back by writing the OkHttp RequestBody into an okio Buffer and
 * parsing the UTF-8 text with fastjson.
 */
package com.company.linquan.nurse.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

/**
 * The gateway's request envelope (as the backend replacement checks it) and the page replies as
 * Gson reads them.
 */
public class HttpApiTest {

    @Test
    public void packageParamWrapsTheParamWithASignTheBackendAccepts() throws Exception {
        JSONObject param = new JSONObject();
        param.put("doctorId", "1001");
        param.put("page", 2);

        // packageParam returns a RequestBody rather than text, so bodyText turns it into a string
        // before fastjson parses it.
        JSONObject envelope = JSON.parseObject(bodyText(HttpApi.packageParam(param)));

        String noncestr = envelope.getString("noncestr");
        String timestamp = envelope.getString("timestamp");
        // The nonce must be exactly five digits and the timestamp all digits; the actual value is
        // the failure message when either check fails.
        assertTrue(noncestr, noncestr.matches("\\d{5}"));
        assertTrue(timestamp, timestamp.matches("\\d+"));
        assertEquals(param, envelope.getJSONObject("requestbody"));
        // The verifier recomputes the sign from the envelope's own body, nonce and timestamp, so
        // this passes only if both sides sign the same fields in the same way.
        assertEquals(verifierSign(envelope.getJSONObject("requestbody"), noncestr, timestamp),
                envelope.getString("sign"));

        // The same envelope with one field changed no longer carries a matching sign.
        JSONObject changed = envelope.getJSONObject("requestbody");
        // Only the body changes and nonce and timestamp stay the same, so any difference in the
        // sign comes from that one field.
        changed.put("doctorId", "1002");
        assertFalse(verifierSign(changed, noncestr, timestamp).equals(envelope.getString("sign")));
    }

    @Test
    public void pageReplyGivesItsRowsAndCounts() {
        String reply = "{\"code\":\"0\",\"message\":\"成功\",\"data\":{\"rowCount\":\"3\",\"pageCount\":\"2\","
                + "\"table\":[{\"patientId\":\"p1\",\"visitName\":\"张三\"},{\"patientId\":\"p2\",\"visitName\":\"李四\"}]}}";

        JSONPatient patients = new Gson().fromJson(reply, JSONPatient.class);

        assertEquals("0", patients.getCode());
        // The message field of the reply is read through getMsgBox.
        assertEquals("成功", patients.getMsgBox());
        assertNotNull(patients.getData());
        // Counts stay strings, exactly as the reply sends them.
        assertEquals("3", patients.getData().getRowCount());
        assertEquals("2", patients.getData().getPageCount());
        assertEquals(2, patients.getData().getTable().size());
        assertEquals("张三", patients.getData().getTable().get(0).getVisitName());
        assertEquals("p2", patients.getData().getTable().get(1).getPatientId());
    }

    private static String bodyText(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    /** The backend replacement's own check (package-private in backend.Signer). */
    private static String verifierSign(Map<String, Object> requestBody, String noncestr, String timestamp)
            throws Exception {
        // Reflection reaches the package-private method, and setAccessible lifts the access check.
        // invoke gets null as its receiver because the method is static.
        Method sign = Class.forName("backend.Signer")
                .getDeclaredMethod("envelopeSign", Map.class, String.class, String.class);
        sign.setAccessible(true);
        return (String) sign.invoke(null, requestBody, noncestr, timestamp);
    }
}
