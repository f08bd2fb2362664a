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
import java.nio.charset.StandardCharsets;

/** The server stand-in's anchor paths over HTTP: identity check, go live, end live, PK, room managers. */
public class AnchorPkServerTest {

    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject ok(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    private static User newUser(String name) {
        StubServer.start();
        State st = StubServer.state();
        User u = st.addUser("137" + (10000000 + st.randomInt(89999999)), "pw", name);
        st.login(u);
        return u;
    }

    /** Verifies the user and starts a live; gives the room id. */
    private static String goLive(User u) throws Exception {
        ok(call("Openauth/cardRecognition", "uid=" + u.uid + "&token=" + u.token
                + "&name=Test&cardId=11010519491231002X&cellphone=13800000001"));
        String room = ok(call("live/avroom", "uid=" + u.uid + "&token=" + u.token))
                .getAsJsonObject("data").get("avRoomId").getAsString();
        ok(call("live/startlive", "uid=" + u.uid + "&avRoomId=" + room + "&chatRoomId=" + room + "&title=hi"));
        return room;
    }

    @Test
    public void identityCheckThenLiveShowsAndEnds() throws Exception {
        User a = newUser("anchor");
        assertEquals("未认证", ok(call("q100/getAuthInfo", "uid=" + a.uid)).getAsJsonObject("data").get("authName").getAsString());
        JsonObject bad = call("Openauth/cardRecognition", "uid=" + a.uid + "&token=" + a.token
                + "&name=Test&cardId=110105194912310021&cellphone=13800000001");
        assertEquals(400, bad.get("code").getAsInt());
        String room = goLive(a);
        assertEquals("已认证", ok(call("q100/getAuthInfo", "uid=" + a.uid)).getAsJsonObject("data").get("authName").getAsString());
        assertTrue(StubServer.state().room(room).living);
        assertTrue(StubServer.state().livingRooms().contains(StubServer.state().room(room)));
        String push = ok(call("slive/mypushurl", "uid=" + a.uid)).getAsJsonObject("data").get("pushUrl").getAsString();
        assertTrue(push.contains("livepush"));

        JsonObject end = ok(call("live/endlive", "uid=" + a.uid + "&watchCount=0&timeSpan=1")).getAsJsonObject("data");
        assertEquals(String.valueOf(a.uid), end.getAsJsonObject("record").getAsJsonObject("host").get("uid").getAsString());
        assertFalse(StubServer.state().room(room).living);
    }

    @Test
    public void pkRequestAcceptScoreAndRecord() throws Exception {
        User a = newUser("left");
        User b = newUser("right");
        User fan = newUser("fan");
        goLive(a);
        goLive(b);
        JsonArray list = ok(call("live/canPKLiveAnchorList", "uid=" + a.uid + "&type=1&search_uid=" + b.uid + "&cpi=1"))
                .getAsJsonArray("data");
        assertEquals(1, list.size());

        ok(call("live/sendPKRequest", "uid=" + a.uid + "&ruid=" + b.uid + "&is_match_pattern=0"));
        ok(call("live/receivePKRequest", "uid=" + a.uid + "&ruid=" + b.uid + "&status=3"));
        assertEquals(400, call("live/sendPKRequest", "uid=" + a.uid + "&ruid=" + b.uid + "&is_match_pattern=0").get("code").getAsInt());

        ok(call("live/sendPKRequest", "uid=" + b.uid + "&ruid=" + a.uid + "&is_match_pattern=0"));
        ok(call("live/receivePKRequest", "uid=" + b.uid + "&ruid=" + a.uid + "&status=1"));
        // a gift of 30 shells from fan to a, as the gift handlers book it: a's shells and its room's contrib table
        a.shells += 30;
        PkState.contrib(StubServer.state(), a.uid).merge(fan.uid, 30L, Long::sum);
        JsonObject now = ok(call("live/getPKBuyGrabTopUid", "uid=" + fan.uid + "&token=" + fan.token
                + "&auid=" + a.uid + "&isPushTime=0")).getAsJsonObject("data");
        assertEquals("30", now.getAsJsonObject("thisUidData").get("all_shell").getAsString());
        assertEquals(String.valueOf(fan.uid), now.getAsJsonObject("thisUidData").getAsJsonArray("topUid")
                .get(0).getAsJsonObject().get("uid").getAsString());

        JsonObject end = ok(call("live/endPKRequest", "auid=" + b.uid + "&is_abnormal=0")).getAsJsonObject("data");
        assertEquals(String.valueOf(a.uid), end.get("suid").getAsString());
        JsonObject rec = ok(call("live/myPKRecordList", "uid=" + a.uid + "&token=" + a.token)).getAsJsonObject("data");
        assertEquals("1", rec.getAsJsonObject("myResult").get("pk_num").getAsString());
        assertEquals("100", rec.getAsJsonObject("myResult").get("success_rate").getAsString());
    }

    @Test
    public void managersAtMostFive() throws Exception {
        User a = newUser("boss");
        goLive(a);
        for (int i = 0; i < LiveRoomManagerServiceHandler.MAX_ADMINS; i++) {
            ok(call("live/groupadmin", "uid=" + a.uid + "&type=add&adminUid=" + newUser("m" + i).uid + "&cpi=1"));
        }
        User sixth = newUser("m5");
        assertEquals(400, call("live/groupadmin", "uid=" + a.uid + "&type=add&adminUid=" + sixth.uid + "&cpi=1").get("code").getAsInt());
        JsonArray admins = ok(call("live/groupadmin", "uid=" + a.uid + "&type=get&adminUid=&cpi=1")).getAsJsonArray("data");
        assertEquals(LiveRoomManagerServiceHandler.MAX_ADMINS, admins.size());
        String first = admins.get(0).getAsJsonObject().get("uid").getAsString();
        ok(call("live/groupadmin", "uid=" + a.uid + "&type=del&adminUid=" + first + "&cpi=1"));
        assertEquals(LiveRoomManagerServiceHandler.MAX_ADMINS - 1,
                ok(call("live/groupadmin", "uid=" + a.uid + "&type=get&adminUid=&cpi=1")).getAsJsonArray("data").size());
    }
}
