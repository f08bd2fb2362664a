/*
 * Parses JSON responses and checks their sign against a shared key. parseDecrypted decrypts the
 * data field with AesCipher and checks the sign through SignUtils.verifySignature. parseAndVerify
 * checks the sign over the data string with SignUtils.verifyBody. Both return the parsed object on
 * success, and null for null input, unparseable JSON or a failed check.
 */
package com.sensetime.sensearsourcemanager.c;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensetime.sensearsourcemanager.constants.ApiKeys;
import com.sensetime.sensearsourcemanager.utils.AesCipher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ResponseVerifier {

    private static String signField = "sign";

    public static JSONObject parseDecrypted(String responseBody, String key) {
        if (responseBody == null) {
            return null;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(responseBody);
            // The params are copied before decryption, so the signature is checked against the
            // encrypted data string, not the decrypted object.
            Map<String, Object> params = new HashMap<>();
            Iterator jsonKeyIterator = json.keys();
            while (jsonKeyIterator.hasNext()) {
                String jsonKey = (String) jsonKeyIterator.next();
                params.put(jsonKey, json.getString(jsonKey));
            }
            try {
                // A missing data field throws here and is caught below, so json keeps no nested
                // data object.
                String decodedData = AesCipher.decrypt(json.getString("data"), key);
                json.remove("data");
                json.put("data", NBSJSONObjectInstrumentation.init(decodedData));
            } catch (Exception e) {
                // data is left as it is when it cannot be decrypted
            }
            if (SignUtils.verifySignature(params, key)) {
                return json;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject parseAndVerify(String responseBody, String key) {
        if (responseBody == null) {
            return null;
        }
        try {
            JSONObject jsonRoot = NBSJSONObjectInstrumentation.init(responseBody);

            // If there is no data field, trust server and return body directly
            String data = jsonRoot.optString(ApiKeys.dataKey, null);
            if (data == null) {
                return jsonRoot;
            }

            // The sign must equal the SHA-1 hex of the data string with the key appended. A
            // missing sign field throws JSONException, which leads to null.
            if (SignUtils.verifyBody(jsonRoot.getString(ApiKeys.signKey), data, key)) {
                // data goes back in as a plain string, not a parsed object, so callers parse it
                // themselves.
                jsonRoot.remove(ApiKeys.dataKey);
                jsonRoot.put(ApiKeys.dataKey, data);
                return jsonRoot;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
