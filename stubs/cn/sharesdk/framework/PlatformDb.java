// Stand-in for MobTech ShareSDK (cn.sharesdk), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The signed-in account of one platform (userID, token, nickname, icon, gender, ...). */
public class PlatformDb {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** All values as one JSON object. */
    public String exportData() {
        return new JSONObject(values).toString();
    }

    void removeAccount() {
        values.clear();
    }
}
