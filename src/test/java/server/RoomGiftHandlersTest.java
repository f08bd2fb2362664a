package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The room, gift and lucky star paths of the server stand-in, over HTTP as the app calls them: entering
 * and leaving counts the viewers, gifts take coins (too few coins is refused with the code the gift panel
 * shows as "余额不足"), a bag gift takes one from the bag, a lucky gift starts a lucky star, and only a
 * room's managers may mute or kick.
 */
public class RoomGiftHandlersTest {
    private String base;
    private User anchor;
    private User viewer;
    private Room room;

    @Before
    public void setUp() {
        base = StubServer.start();
        State s = StubServer.state();
        long n = System.nanoTime() % 100000000L;
        anchor = s.addUser("137" + String.format("%08d", n), "pw", "anchor" + n);
        viewer = s.addUser("139" + String.format("%08d", n), "pw", "viewer" + n);
        s.login(anchor);
        s.login(viewer);
        room = s.openRoom(anchor, "test room");
    }

    private JsonObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(buf);
        }
        return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
    }

    private int memberCount() throws Exception {
        return post("live/roommember", "rid", room.groupId, "cpi", "1", "uid", viewer.uidString(), "is_list", "0")
                .get("count").getAsInt();
    }

    @Test
    public void enteringAndLeavingCountsTheViewers() throws Exception {
        JsonObject enter = post("live/enterroom", "rid", room.groupId, "uid", viewer.uidString(), "token", viewer.token);
        assertEquals(200, enter.get("code").getAsInt());
        assertEquals(1, memberCount());
        post("live/outroom", "rid", room.groupId, "uid", viewer.uidString());
        assertEquals(0, memberCount());
    }

    @Test
    public void aGiftTakesItsPriceAndTooFewCoinsIsRefused() throws Exception {
        viewer.coins = 15;
        JsonObject ok = post("q100/buygrab", "uid", viewer.uidString(), "auid", anchor.uidString(), "isliver", "false",
                "grabid", "2", "seq", "1", "num", "1", "is_new_lucky_star", "1", "isMystical", "0");
        assertEquals(200, ok.get("code").getAsInt());
        assertEquals("5", ok.getAsJsonObject("data").get("remainCoins").getAsString());
        assertEquals(10, anchor.shells);
        JsonObject refused = post("q100/buygrab", "uid", viewer.uidString(), "auid", anchor.uidString(), "isliver", "false",
                "grabid", "2", "seq", "2", "num", "1", "is_new_lucky_star", "1", "isMystical", "0");
        assertEquals(RoomPlay.NO_COINS, refused.get("code").getAsInt());
        assertEquals("余额不足请充值", refused.get("message").getAsString());
        assertEquals(5, viewer.coins);
    }

    @Test
    public void aBagGiftTakesOneFromTheBag() throws Exception {
        JsonObject bag = post("q101/newRucksack", "uid", viewer.uidString());
        String pid = bag.getAsJsonObject("data").getAsJsonArray("prop").get(0).getAsJsonObject().get("pid").getAsString();
        assertEquals("3", bag.getAsJsonObject("data").getAsJsonArray("prop").get(0).getAsJsonObject().get("num").getAsString());
        JsonObject used = post("q100/useMyPackageGoods", "uid", viewer.uidString(), "rucksack_id", pid,
                "auid", anchor.uidString(), "seq", "1", "useNum", "1", "is_new_lucky_star", "1", "isMystical", "0");
        assertEquals("2", used.getAsJsonObject("data").getAsJsonObject("propBean").get("num").getAsString());
        JsonObject tooMany = post("q100/useMyPackageGoods", "uid", viewer.uidString(), "rucksack_id", pid,
                "auid", anchor.uidString(), "seq", "2", "useNum", "5", "is_new_lucky_star", "1", "isMystical", "0");
        assertEquals(Fail.BAD_REQUEST, tooMany.get("code").getAsInt());
    }

    @Test
    public void aLuckyGiftStartsALuckyStarThatPaysItsMultiple() throws Exception {
        viewer.coins = 100;
        JsonObject sent = post("q100/buygrab", "uid", viewer.uidString(), "auid", anchor.uidString(), "isliver", "false",
                "grabid", "3", "seq", "1", "num", "1");
        JsonObject star = sent.getAsJsonObject("data").getAsJsonObject("lucky_star");
        assertTrue(star.get("luckyStar").getAsBoolean());
        String id = star.get("lucky_star_id").getAsString();
        post("q100/sendLuckyStarGiftNew", "contents", "", "seq", "2", "lucky_star_id", id, "token", viewer.token);
        post("q100/sendLuckyStarGiftNew", "contents", "", "seq", "3", "lucky_star_id", id, "token", viewer.token);
        assertEquals(100 - 20 * 3, viewer.coins);
        JsonObject result = post("q100/luckyStarResultNew", "uid", viewer.uidString(), "lucky_star_id", id);
        assertEquals(40, result.getAsJsonObject("data").get("gain").getAsInt());
        assertEquals(100 - 60 + 40, viewer.coins);
    }

    @Test
    public void onlyManagersMuteAndKick() throws Exception {
        JsonObject denied = post("live/setnospeaking", "uid", viewer.uidString(), "delluid", anchor.uidString(),
                "crid", room.groupId, "type", "oneroom", "timespan", "600");
        assertEquals(Fail.DENIED, denied.get("code").getAsInt());
        post("live/setnospeaking", "uid", anchor.uidString(), "delluid", viewer.uidString(),
                "crid", room.groupId, "type", "oneroom", "timespan", "600");
        JsonObject muted = post("live/enterroom", "rid", room.groupId, "uid", viewer.uidString(), "token", viewer.token);
        assertTrue(muted.getAsJsonObject("data").get("isNoWords").getAsBoolean());
        post("live/groupmanage", "uid", anchor.uidString(), "adminUid", anchor.uidString(), "command", "1",
                "type", "1", "dellUid", viewer.uidString(), "cpi", "1");
        JsonObject kicked = post("live/enterroom", "rid", room.groupId, "uid", viewer.uidString(), "token", viewer.token);
        assertTrue(kicked.getAsJsonObject("data").get("is_blacked").getAsBoolean());
        assertEquals(0, memberCount());
    }
}
