package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The server stand-in's wallet paths over HTTP: income, exchange, safe box, red packets, bind phone. */
public class WalletServerTest {

    static JsonObject call(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject data(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    static JsonArray list(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonArray("data");
    }

    static User newUser(String name) {
        StubServer.start();
        State st = StubServer.state();
        User u = st.addUser("139" + (10000000 + st.randomInt(89999999)), "pw", name);
        st.login(u);
        return u;
    }

    @Test
    public void incomeAndShellsToCoins() throws Exception {
        User u = newUser("earner");
        u.shells = 1200;
        u.coins = 5;
        JsonObject capital = data(call("q100/mycapital", "uid", u.uidString(), "token", u.token));
        assertEquals("1200", capital.get("shell").getAsString());
        assertEquals("120", capital.get("cash").getAsString());
        assertEquals(4, list(call("q100/shell2coinList", "uid", u.uidString(), "token", u.token)).size());

        JsonObject after = data(call("q100/shell2coin", "uid", u.uidString(), "token", u.token, "shell", "1000"));
        assertEquals("200", after.get("shell").getAsString());
        assertEquals("105", after.get("coin").getAsString());
        assertEquals(105, u.coins);
        assertEquals(400, call("q100/shell2coin", "uid", u.uidString(), "token", u.token, "shell", "500").get("code").getAsInt());
        assertEquals(400, call("q100/shell2coin", "uid", u.uidString(), "token", u.token, "shell", "7").get("code").getAsInt());
    }

    @Test
    public void safeBoxKeepsCoinsBehindItsPassword() throws Exception {
        User u = newUser("saver");
        u.coins = 300;
        String uid = u.uidString();
        assertFalse(data(call("q100/myWealthBox", "uid", uid)).get("hasBox").getAsBoolean());
        assertEquals(403, call("q100/saveCoin", "uid", uid, "coin", "10").get("code").getAsInt());
        assertEquals(400, call("q100/setWealthBoxPassword", "uid", uid, "pwd", "123456", "re_pwd", "654321").get("code").getAsInt());
        data(call("q100/setWealthBoxPassword", "uid", uid, "pwd", "123456", "re_pwd", "123456"));

        JsonObject saved = data(call("q100/saveCoin", "uid", uid, "coin", "200"));
        assertEquals("100", saved.get("coin_remain").getAsString());
        assertEquals("200", saved.get("coin_box").getAsString());
        assertEquals(400, call("q100/saveCoin", "uid", uid, "coin", "101").get("code").getAsInt());

        JsonObject wrong = call("q100/takeCoin", "uid", uid, "coin", "50", "pwd", "000000");
        assertEquals(403, wrong.get("code").getAsInt());
        assertTrue(wrong.get("message").getAsString(), wrong.get("message").getAsString().contains("4"));
        assertEquals(1, data(call("q100/passwordWrongTimes", "uid", uid)).get("wrong_times").getAsInt());

        JsonObject taken = data(call("q100/takeCoin", "uid", uid, "coin", "50", "pwd", "123456"));
        assertEquals("150", taken.get("coin_remain").getAsString());
        assertEquals("150", taken.get("coin_box").getAsString());
        assertEquals(150, u.coins);
    }

    @Test
    public void frozenBoxIsResetWithTheSmsCode() throws Exception {
        User u = newUser("forgetful");
        u.coins = 100;
        String uid = u.uidString();
        data(call("q100/setWealthBoxPassword", "uid", uid, "pwd", "111111", "re_pwd", "111111"));
        data(call("q100/saveCoin", "uid", uid, "coin", "100"));
        for (int i = 0; i < 4; i++) call("q100/takeCoin", "uid", uid, "coin", "1", "pwd", "999999");
        assertEquals(401, call("q100/takeCoin", "uid", uid, "coin", "1", "pwd", "999999").get("code").getAsInt());
        assertTrue(data(call("q100/myWealthBox", "uid", uid)).get("is_locked").getAsBoolean());
        assertEquals(401, call("q100/takeCoin", "uid", uid, "coin", "1", "pwd", "111111").get("code").getAsInt());

        String smsid = data(call("live/sendsms", "uid", uid, "token", u.token, "cellphone", u.cellphone, "type", "3"))
                .get("smsid").getAsString();
        String code = StubServer.state().lastSms(u.cellphone).code;
        data(call("q100/resetWealthBoxPassword", "uid", uid, "pwd", "222222", "re_pwd", "222222",
                "cellphone", u.cellphone, "code", code, "cid", smsid));
        assertFalse(data(call("q100/myWealthBox", "uid", uid)).get("is_locked").getAsBoolean());
        assertEquals("1", data(call("q100/takeCoin", "uid", uid, "coin", "1", "pwd", "222222")).get("coin_remain").getAsString());
    }

    @Test
    public void redPacketCoinsMoveFromSenderToReceivers() throws Exception {
        User anchor = newUser("anchor");
        User a = newUser("fanA");
        User b = newUser("fanB");
        User c = newUser("fanC");
        anchor.coins = 100;
        String live = anchor.uidString();
        JsonObject config = data(call("red/getRedConfig", "uid", live));
        assertEquals(1, config.get("red_min_num").getAsInt());
        assertEquals(400, call("red/sendRed", "uid", live, "token", anchor.token, "amount", "500", "number", "2",
                "red_type", "0", "live_id", live).get("code").getAsInt());
        assertEquals("40", data(call("red/sendRed", "uid", live, "token", anchor.token, "amount", "60", "number", "2",
                "red_type", "0", "live_id", live)).get("myCoins").getAsString());

        assertEquals(1, RedPacketServiceHandler.open(StubServer.state(), anchor.uid));
        JsonArray packets = list(call("red/redList", "uid", a.uidString(), "token", a.token, "live_id", live));
        assertEquals(1, packets.size());
        String id = packets.get(0).getAsJsonObject().get("id").getAsString();
        long gotA = data(call("red/receiveRed", "uid", a.uidString(), "token", a.token, "live_id", live, "red_id", id))
                .get("amount").getAsLong();
        assertEquals(409, call("red/receiveRed", "uid", a.uidString(), "token", a.token, "live_id", live, "red_id", id)
                .get("code").getAsInt());
        long gotB = data(call("red/receiveRed", "uid", b.uidString(), "token", b.token, "live_id", live, "red_id", id))
                .get("amount").getAsLong();
        assertEquals(60, gotA + gotB);
        assertEquals(gotA, a.coins);
        assertEquals(gotB, b.coins);
        assertEquals(500, call("red/receiveRed", "uid", c.uidString(), "token", c.token, "live_id", live, "red_id", id)
                .get("code").getAsInt());
        assertEquals(0, list(call("red/redList", "uid", c.uidString(), "token", c.token, "live_id", live)).size());
        assertEquals(0, RedPacketServiceHandler.open(StubServer.state(), anchor.uid));

        JsonObject record = data(call("red/getRedPackagePrizeList", "uid", a.uidString(), "token", a.token, "red_id", id));
        assertEquals(2, record.getAsJsonArray("list").size());
        assertEquals("anchor", record.getAsJsonObject("send_red_info").get("nickname").getAsString());
    }

    @Test
    public void aSharePacketOpensOnceTheRoomIsShared() throws Exception {
        User anchor = newUser("sharedAnchor");
        User fan = newUser("sharingFan");
        anchor.coins = 10;
        String live = anchor.uidString();
        data(call("red/sendRed", "uid", live, "token", anchor.token, "amount", "10", "number", "1", "red_type", "1", "live_id", live));
        JsonObject packet = list(call("red/redList", "uid", fan.uidString(), "token", fan.token, "live_id", live)).get(0).getAsJsonObject();
        assertEquals(0, packet.get("can_recevice").getAsInt());
        String id = packet.get("id").getAsString();
        JsonObject refused = call("red/receiveRed", "uid", fan.uidString(), "token", fan.token, "live_id", live, "red_id", id);
        assertEquals(403, refused.get("code").getAsInt());
        assertEquals("分享主播即可领取", refused.get("message").getAsString());

        data(call("q101/sharecallback", "uid", live, "sharer", fan.uidString(), "share_type", "1"));
        assertEquals("10", data(call("red/receiveRed", "uid", fan.uidString(), "token", fan.token, "live_id", live, "red_id", id))
                .get("amount").getAsString());
        assertEquals(10, fan.coins);
    }

    @Test
    public void bindPhoneWithTheSmsCode() throws Exception {
        User u = newUser("binder");
        String phone = "13" + (100000000 + StubServer.state().randomInt(899999999));
        String smsid = data(call("live/sendsms", "uid", u.uidString(), "token", u.token, "cellphone", phone, "type", "4"))
                .get("smsid").getAsString();
        assertEquals(400, call("q100/bindMobilePhone", "uid", u.uidString(), "token", u.token, "code", "000000x",
                "cellphone", phone, "smsid", smsid).get("code").getAsInt());
        smsid = data(call("live/sendsms", "uid", u.uidString(), "token", u.token, "cellphone", phone, "type", "4"))
                .get("smsid").getAsString();
        JsonObject bound = call("q100/bindMobilePhone", "uid", u.uidString(), "token", u.token,
                "code", StubServer.state().lastSms(phone).code, "cellphone", phone, "smsid", smsid);
        data(bound);
        assertEquals("绑定成功", bound.get("message").getAsString());
        assertEquals(phone, u.cellphone);
        assertEquals(phone, data(call("q100/myWealthBox", "uid", u.uidString())).get("cellphone").getAsString());
    }
}
