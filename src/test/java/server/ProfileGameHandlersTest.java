package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** P10/P11 handlers over HTTP: profile, follows, feedback, WeChat binding, the tribute game and prop exchange. */
public class ProfileGameHandlersTest {

    private static String raw(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject call(String path, String form) throws Exception {
        return JsonParser.parseString(raw(path, form)).getAsJsonObject();
    }

    private static JsonElement data(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.get("data");
    }

    private static User newUser(String name) {
        User u = StubServer.state().addUser(null, "pw", name + StubServer.state().randomHex(3));
        StubServer.state().login(u);
        return u;
    }

    private static String as(User u) throws Exception {
        return "uid=" + u.uid + "&token=" + URLEncoder.encode(u.token, "UTF-8");
    }

    @After
    public void realClock() {
        StubServer.state().part(Sanguo.class).fixedNow = null;
    }

    @Test
    public void editProfileIsKeptAndShown() throws Exception {
        User u = newUser("ed");
        data(call("q100/updateUserInfo", as(u) + "&nickname=NewName" + u.uid + "&sign=hello&sex=2&age=1990-01-02"));
        JsonObject me = data(call("q100/settingcenter", as(u))).getAsJsonObject();
        assertEquals("NewName" + u.uid, me.get("nickname").getAsString());
        assertEquals("hello", me.get("sign").getAsString());
        assertEquals("2", me.get("sex").getAsString());
        assertEquals("", me.get("familyname").getAsString());
        // free renames run out
        for (int i = 0; i < EditInfoServiceHandler.FREE_RENAMES; i++) {
            data(call("q100/updateNickname", as(u) + "&nickname=n" + i + u.uid));
        }
        assertEquals("0", data(call("q100/getFreeUpdateNicknameNum", as(u))).getAsJsonObject().get("freeNum").getAsString());
        assertEquals(403, call("q100/updateNickname", as(u) + "&nickname=late" + u.uid).get("code").getAsInt());
        assertEquals(400, call("q100/updateUserInfo", as(u) + "&nickname=%20").get("code").getAsInt());
    }

    @Test
    public void followShowsOnTheOtherPageAndInTheLists() throws Exception {
        User fan = newUser("fan");
        User star = newUser("star");
        data(call("q100/follow", as(fan) + "&followuid=" + star.uid + "&type=follow"));
        JsonObject page = data(call("q100/homepage", "uid=" + star.uid + "&token=" + fan.token + "&muid=" + fan.uid)).getAsJsonObject();
        assertTrue(page.get("myconcern").getAsBoolean());
        assertEquals("1", page.get("fans").getAsString());
        JsonArray fans = data(call("q100/myfans", "uid=" + star.uid + "&token=" + fan.token + "&muid=" + fan.uid + "&cpi=1")).getAsJsonArray();
        assertEquals(String.valueOf(fan.uid), fans.get(0).getAsJsonObject().get("uid").getAsString());
        JsonArray follows = data(call("q100/myconcern", as(fan) + "&muid=" + fan.uid + "&cpi=1")).getAsJsonArray();
        assertEquals(1, follows.size());
        data(call("q100/follow", as(fan) + "&followuid=" + star.uid + "&type=cancel"));
        assertFalse(data(call("q100/homepage", "uid=" + star.uid + "&token=" + fan.token + "&muid=" + fan.uid)).getAsJsonObject().get("myconcern").getAsBoolean());
    }

    @Test
    public void feedbackNeedsContentAndWechatBindsOnce() throws Exception {
        User u = newUser("fb");
        assertEquals(400, call("q101/feedBack", as(u) + "&contact=qq1&content=").get("code").getAsInt());
        data(call("q101/feedBack", as(u) + "&contact=qq1&content=too+slow"));
        assertTrue(StubServer.state().part(FeedbackServiceHandler.Feedback.class).items.contains(u.uid + "|qq1|too slow"));
        JsonObject bound = call("third_user/uidBindWeiXin", "uid=" + u.uid + "&token=wx-" + u.uid);
        assertEquals("绑定成功", bound.get("message").getAsString());
        assertEquals(409, call("third_user/uidBindWeiXin", "uid=" + u.uid + "&token=wx-" + u.uid).get("code").getAsInt());
    }

    @Test
    public void betsUsePropsThenCoinsAndTheLeastBackedCampWins() throws Exception {
        Sanguo game = StubServer.state().part(Sanguo.class);
        long base = (System.currentTimeMillis() / 60000 + 1000) * 60000;
        game.fixedNow = base + 1000; // second 1: prepare
        User u = newUser("bet");
        assertEquals(400, call("q102/newsgchipincoin", as(u) + "&camp=1&prid=6&seq=0&num=1").get("code").getAsInt());
        game.fixedNow = base + 10000; // second 10: bets
        assertEquals(10, data(call("q102/sgsecond", as(u))).getAsJsonObject().get("sgsecond").getAsInt());
        JsonObject bet = data(call("q102/newsgchipincoin", as(u) + "&camp=1&prid=6&seq=0&num=10")).getAsJsonObject();
        assertEquals(10, bet.get("ruck_remain").getAsInt()); // 20 silver to start
        JsonObject noCoins = call("q102/newsgchipincoin", as(u) + "&camp=2&prid=6&seq=1&num=100");
        assertEquals(RoomPlay.NO_COINS, noCoins.get("code").getAsInt());
        assertEquals("余额不足请充值", noCoins.get("message").getAsString());
        u.coins = 1000;
        bet = data(call("q102/newsgchipincoin", as(u) + "&camp=2&prid=6&seq=1&num=100")).getAsJsonObject();
        assertEquals(0, bet.get("ruck_remain").getAsInt());
        assertEquals(100, bet.get("coin_remain").getAsLong()); // 10 from the bag, 90 x 10 coins
        game.fixedNow = base + 57000; // second 57: the result; camp 3 has nothing on it
        JsonObject result = data(call("q102/newsgdisplay", as(u))).getAsJsonObject();
        assertEquals("3", result.get("result").getAsString());
        assertFalse(result.get("is_bingo").getAsBoolean());
        assertTrue(result.get("has_ya_zhu").getAsBoolean());
        assertTrue(raw("csd/records?uid=" + u.uid, null).contains("银元宝×100"));
    }

    @Test
    public void propsAreBoughtAndExchangedForGifts() throws Exception {
        User u = newUser("ex");
        u.coins = 250;
        JsonObject mine = data(call("q100/myProp", as(u))).getAsJsonObject();
        assertEquals("5", mine.getAsJsonArray("prop_list").get(0).getAsJsonObject().get("prid").getAsString());
        assertEquals(RoomPlay.NO_COINS, call("q100/exchangeProp", as(u) + "&target_prid=7&num=3&type=use_coin").get("code").getAsInt());
        data(call("q100/exchangeProp", as(u) + "&target_prid=7&num=2&type=use_coin"));
        assertEquals(50, u.coins);
        data(call("q100/exchangeProp", as(u) + "&target_prid=7&num=1&type=use_copper")); // 100 of 1000 copper
        assertEquals(3L, (long) Sanguo.props(u).get(7));
        JsonArray shop = data(call("q100/specialProp", as(u))).getAsJsonArray();
        String giftId = shop.get(1).getAsJsonObject().get("id").getAsString(); // 10 coins each
        JsonObject ex = data(call("q100/exchangeSpecialProp", as(u) + "&target_prid=" + giftId + "&num=25&origin_prid=7"))
                .getAsJsonObject();
        assertEquals("0", ex.get("origin_remain").getAsString()); // 250 coins of gifts take 3 gold (300)
        assertEquals("25", ex.get("target_remain").getAsString());
        assertEquals(400, call("q100/exchangeSpecialProp", as(u) + "&target_prid=" + giftId + "&num=1&origin_prid=7")
                .get("code").getAsInt());
    }

    @Test
    public void sharesCompleteTheDailyTaskOnceAndPagesCallTheBridge() throws Exception {
        User u = newUser("sh");
        assertEquals(200, call("q101/sharecallback", "uid=1&sharer=" + u.uid + "&share_type=0&auid_red_id=").get("code").getAsInt());
        assertEquals(201, call("q101/sharecallback", "uid=1&sharer=" + u.uid + "&share_type=0&auid_red_id=").get("code").getAsInt());
        String share = data(call("q100/usershare", as(u))).getAsJsonObject().get("share_path").getAsString();
        assertTrue(raw(share.substring(StubServer.origin().length() + 1), null).contains("appInterface.shareBtn"));
        u.coins = 42;
        String recharge = raw("func/rechargeCoin?uid=" + u.uid, null);
        assertTrue(recharge.contains("42 欢币") && recharge.contains("weixin://") && recharge.contains("alipays://"));
    }

    @Test
    public void avatarUploadIsServedAndShown() throws Exception {
        User u = newUser("av");
        String boundary = "b0undary";
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + u.uid + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"avatar\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        body.write(jpeg);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + "/q100/updateUserInfo").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        JsonObject answer;
        try (InputStream in = c.getInputStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String avatar = data(answer).getAsJsonObject().get("avatar").getAsString();
        assertEquals(avatar, data(call("q100/settingcenter", as(u))).getAsJsonObject().get("avatar").getAsString());
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(java.util.Arrays.equals(jpeg, in.readAllBytes()));
        }
    }

    @Test
    public void aBetOnTheLeastBackedCampIsPaidTwiceOnce() throws Exception {
        Sanguo game = StubServer.state().part(Sanguo.class);
        long base = (System.currentTimeMillis() / 60000 + 2000) * 60000;
        game.fixedNow = base + 20000;
        User crowd = newUser("crowd");
        User lone = newUser("lone");
        data(call("q102/newsgchipincoin", as(crowd) + "&camp=1&prid=6&seq=0&num=5"));
        data(call("q102/newsgchipincoin", as(crowd) + "&camp=2&prid=6&seq=1&num=5"));
        data(call("q102/newsgchipincoin", as(lone) + "&camp=3&prid=6&seq=0&num=2"));
        JsonArray others = data(call("q102/newsgstart", as(lone))).getAsJsonObject().getAsJsonArray("chip");
        assertEquals("5", others.get(0).getAsJsonArray().get(0).getAsJsonObject().get("num").getAsString());
        game.fixedNow = base + 58000;
        JsonObject win = data(call("q102/newsgdisplay", as(lone))).getAsJsonObject();
        assertEquals("3", win.get("result").getAsString());
        assertTrue(win.get("is_bingo").getAsBoolean());
        assertEquals(40, lone.coins); // 2 silver of 10 coins, paid twice
        data(call("q102/newsgdisplay", as(lone)));
        assertEquals(40, lone.coins);
    }
}
