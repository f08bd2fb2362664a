package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The server stand-in over HTTP, without the app: host config, SMS register, login, auto-login, version. */
public class StubServerTest {

    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject data(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    @Test
    public void hostConfigPointsAtTheServer() throws Exception {
        JsonObject config = data(call("hostconfig?_sign=x", null));
        assertEquals(StubServer.origin(), config.get("qxapi").getAsString());
        assertEquals(StubServer.origin(), config.get("qxweb").getAsString());
    }

    @Test
    public void registerLoginAndAutoLogin() throws Exception {
        String phone = "1390000" + (1000 + StubServer.state().randomInt(9000));
        String smsid = data(call("live/sendsms", "cellphone=" + phone + "&type=1")).get("smsid").getAsString();
        State.Sms sms = StubServer.state().lastSms(phone);
        assertEquals(400, call("live/ureg", "cellphone=" + phone + "&password=secret1&code=x&cid=" + smsid).get("code").getAsInt());
        JsonObject user = data(call("live/ureg", "cellphone=" + phone + "&password=secret1&code=" + sms.code + "&cid=" + smsid));
        assertEquals(409, call("live/sendsms", "cellphone=" + phone + "&type=1").get("code").getAsInt());

        JsonObject wrong = call("Live/Login", "account=" + phone + "&password=nope");
        assertEquals(403, wrong.get("code").getAsInt());
        assertTrue(wrong.get("message").getAsString().length() > 0);
        JsonObject login = data(call("/live//login/", "account=" + phone + "&password=secret1&_sign=abc"));
        assertEquals(user.get("uid").getAsString(), login.get("uid").getAsString());
        assertNotEquals(user.get("token").getAsString(), login.get("token").getAsString());

        String uid = login.get("uid").getAsString();
        String token = login.get("token").getAsString();
        assertEquals(token, data(call("live/autologin", "uid=" + uid + "&token=" + token)).get("token").getAsString());
        assertEquals(401, call("live/autologin", "uid=" + uid + "&token=" + user.get("token").getAsString()).get("code").getAsInt());
    }

    @Test
    public void versionIsNewerAndItsFileIsServed() throws Exception {
        JsonObject version = data(call("live/version", "app=2&os=android&n=new"));
        assertTrue(Integer.parseInt(version.get("code").getAsString()) > 251);
        HttpURLConnection c = (HttpURLConnection) new URL(version.get("url").getAsString()).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getInputStream().readAllBytes().length > 0);
    }
}
