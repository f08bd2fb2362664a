package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** The server stand-in's answers for the home (P3) and sign-in (P2) services, over HTTP. */
public class HomeListsHandlersTest {

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /** The body of a form POST to this server. */
    private static String text(String path, String form) throws Exception {
        HttpRequest post = HttpRequest.newBuilder(URI.create(StubServer.start() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HTTP.send(post, HttpResponse.BodyHandlers.ofString()).body();
    }

    private static JsonObject call(String path, String form) throws Exception {
        return JsonParser.parseString(text(path, form)).getAsJsonObject();
    }

    private static JsonObject ok(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    /** A new account (phone from the state's random numbers), logged in: "uid=..&token=..". */
    private static String login(User u) {
        return "uid=" + u.uid + "&token=" + StubServer.state().login(u);
    }

    private static User newUser(String nickname) {
        StubServer.start();
        String phone = "1370000" + (1000 + StubServer.state().randomInt(9000));
        while (StubServer.state().userByPhone(phone) != null) phone = "1370000" + (1000 + StubServer.state().randomInt(9000));
        return StubServer.state().addUser(phone, "secret1", nickname);
    }

    private static boolean listsRoom(JsonArray rooms, Room r) {
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getAsJsonObject().get("avRoomId").getAsString().equals(String.valueOf(r.id))) return true;
        }
        return false;
    }

    @Test
    public void liveListsFollowAndRecommendFromOpenedRooms() throws Exception {
        User anchor = newUser("Singer " + StubServer.state().randomHex(3));
        User other = newUser("Talker " + StubServer.state().randomHex(3));
        User viewer = newUser("Viewer");
        Room followed = StubServer.state().openRoom(anchor, "Songs");
        Room notFollowed = StubServer.state().openRoom(other, "Talk");
        StubServer.state().follow(viewer.uid, anchor.uid);
        String me = login(viewer);

        JsonArray gz = ok(call("live/livelist", me + "&posi=gz&limit=200&iscryptshow=1&cpi=1")).getAsJsonArray("data");
        assertTrue(listsRoom(gz, followed));
        assertFalse(listsRoom(gz, notFollowed));
        JsonArray hot = ok(call("live/livelist", me + "&posi=rm&limit=200&iscryptshow=1&cpi=1")).getAsJsonArray("data");
        assertTrue(listsRoom(hot, followed) && listsRoom(hot, notFollowed));
        JsonObject room = hot.get(0).getAsJsonObject();
        assertTrue(room.getAsJsonObject("host").has("uid"));
        assertTrue(room.get("cover").getAsString().startsWith(StubServer.origin()));

        notFollowed.password = "1234";
        JsonArray recommended = ok(call("live/livelist", me + "&posi=gxx&limit=6&iscryptshow=0&cpi=1")).getAsJsonArray("data");
        assertFalse("followed anchors are not recommended", listsRoom(recommended, followed));
        assertFalse("password rooms are hidden with iscryptshow=0", listsRoom(recommended, notFollowed));
        notFollowed.password = "";

        StubServer.state().closeRoom(followed);
        assertFalse(listsRoom(ok(call("live/livelist", me + "&posi=gz&limit=200&iscryptshow=1&cpi=1")).getAsJsonArray("data"), followed));
        assertEquals(400, call("live/livelist", me + "&posi=zz&limit=6&iscryptshow=1&cpi=1").get("code").getAsInt());
    }

    @Test
    public void bannersAndNearbyList() throws Exception {
        User viewer = newUser("Near");
        String me = login(viewer);
        JsonArray banners = ok(call("q100/lunbo", me)).getAsJsonArray("data");
        assertTrue(banners.size() > 0);
        assertTrue(banners.get(0).getAsJsonObject().get("img").getAsString().endsWith(".png"));

        User anchor = newUser("Neighbour");
        login(anchor);
        ok(call("live/getThreeRankAndNearList", "uid=" + anchor.uid + "&token=" + anchor.token + "&longitude=116.40&latitude=39.90"));
        Room r = StubServer.state().openRoom(anchor, "Next door");
        JsonArray near = ok(call("live/getThreeRankAndNearList", me + "&longitude=116.41&latitude=39.90")).getAsJsonArray("data");
        JsonObject first = near.get(0).getAsJsonObject();
        assertEquals(String.valueOf(r.id), first.get("avRoomId").getAsString());
        assertEquals("0.9", first.get("distance").getAsString());
        assertEquals(400, call("live/getThreeRankAndNearList", me + "&longitude=500&latitude=39.9").get("code").getAsInt());
        StubServer.state().closeRoom(r);
    }

    @Test
    public void searchFindsUsersAndTheirRooms() throws Exception {
        String tag = StubServer.state().randomHex(4);
        User anchor = newUser("Searchable " + tag);
        Room r = StubServer.state().openRoom(anchor, "Found me");
        String me = login(newUser("Seeker"));
        JsonArray hits = ok(call("q100/search", me + "&kws=" + tag + "&cpi=1")).getAsJsonArray("data");
        assertEquals(1, hits.size());
        assertEquals(String.valueOf(r.id), hits.get(0).getAsJsonObject().getAsJsonObject("avroom").get("avRoomId").getAsString());
        assertEquals(1, ok(call("q100/search", me + "&kws=" + anchor.uid + "&cpi=1")).getAsJsonArray("data").size());
        assertEquals(400, call("q100/search", me + "&kws=&cpi=1").get("code").getAsInt());

        JsonArray viewed = ok(call("q102/view_anchor_isliving", me + "&uids=" + anchor.uid)).getAsJsonArray("data");
        assertEquals(1, viewed.get(0).getAsJsonObject().get("status").getAsInt());
        StubServer.state().closeRoom(r);
        viewed = ok(call("q102/view_anchor_isliving", me + "&uids=" + anchor.uid)).getAsJsonArray("data");
        assertEquals(0, viewed.get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void dailySignInOncePerDayWithItsLog() throws Exception {
        User u = newUser("Signer");
        String me = login(u);
        JsonObject log = ok(call("q100/newSignLog", me)).getAsJsonObject("data");
        assertEquals(0, log.get("num").getAsInt());
        assertEquals(7, log.getAsJsonArray("coin_list").size());
        long before = u.coins;
        JsonObject signed = ok(call("q100/newUserSign", me)).getAsJsonObject("data");
        assertEquals(1, signed.get("num").getAsInt());
        assertEquals(before + signed.get("coin").getAsLong(), u.coins);
        JsonObject again = call("q100/newUserSign", me);
        assertEquals(400, again.get("code").getAsInt());
        assertEquals(1, ok(call("q100/newSignLog", me)).getAsJsonObject("data").get("num").getAsInt());

        User qqOnly = StubServer.state().addUser(null, null, "QQ user");
        qqOnly.openId = "qq:" + StubServer.state().randomHex(4);
        assertEquals(403, call("q100/newUserSign", login(qqOnly)).get("code").getAsInt());
    }

    @Test
    public void safetyAccountGuardsGoingLiveAndLinksWeChat() throws Exception {
        User u = newUser("Safe");
        login(u);
        String uid = "uid=" + u.uid;
        assertTrue(ok(call("q100/needSafetyAccount", uid)).getAsJsonObject("data").get("need_safety_account").getAsBoolean());
        assertEquals(400, call("q100/setSafetyAccount", uid + "&account=short&psd=psd123456").get("code").getAsInt());
        String account = "safe" + StubServer.state().randomHex(3);
        ok(call("q100/setSafetyAccount", uid + "&account=" + account + "&psd=psd123456"));
        assertEquals(409, call("q100/setSafetyAccount", uid + "&account=" + account + "&psd=psd123456").get("code").getAsInt());
        assertFalse(ok(call("q100/needSafetyAccount", uid)).getAsJsonObject("data").get("need_safety_account").getAsBoolean());

        StubServer.state().login(u);
        assertTrue(ok(call("live/clientNeedPopCheckTip", uid)).getAsJsonObject("data").get("needCheck").getAsBoolean());
        assertEquals(400, call("live/savetyAccountCheck", uid + "&save_account=" + account + "&save_psd=wrong1234").get("code").getAsInt());
        ok(call("live/savetyAccountCheck", uid + "&save_account=" + account + "&save_psd=psd123456"));
        assertFalse(ok(call("live/clientNeedPopCheckTip", uid)).getAsJsonObject("data").get("needCheck").getAsBoolean());

        String wx = StubServer.state().randomHex(6);
        assertEquals(400, call("live/wxTokenAccountCheck", "token=" + wx + "&save_account=" + account + "&save_psd=nope12345").get("code").getAsInt());
        ok(call("live/wxTokenAccountCheck", "token=" + wx + "&save_account=" + account + "&save_psd=psd123456"));
        JsonObject login = ok(call("live/openclientlogin", "referer=weixin&nickname=x&headimgurl=&sex=1&token=" + wx)).getAsJsonObject("data");
        assertEquals(u.uidString(), login.get("uid").getAsString());
    }

    @Test
    public void mainTabsStartData() throws Exception {
        User u = newUser("Starter");
        String me = login(u);
        assertTrue(ok(call("q100/announce", me)).getAsJsonArray("data").size() > 0);
        assertEquals(401, call("q100/announce", "uid=" + u.uid + "&token=bad").get("code").getAsInt());
        assertEquals(0, ok(call("live/getAnchorNewStar", me)).getAsJsonObject("data").get("newStar").getAsInt());
        assertTrue(ok(call("Q100/monthCardLunbo", me)).getAsJsonArray("data").size() > 0);
    }

    @Test
    public void spiderPageAndLogStorage() throws Exception {
        String page = text("pygethost", "");
        assertTrue(page, page.contains("renlenoliving=" + StubServer.origin() + "/"));
    }
}
