package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.WalletServerTest.call;
import static server.WalletServerTest.data;
import static server.WalletServerTest.list;
import static server.WalletServerTest.newUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The server stand-in's status paths over HTTP: noble prize, glories, levels, guards, charts, families, tasks. */
public class StatusServerTest {

    /** Gives {@code coins} from {@code fan} to the anchor's room, as the gift handlers count it. */
    @SuppressWarnings("unchecked")
    private static void contribute(User anchor, User fan, long coins) {
        Room r = StubServer.state().roomOf(anchor.uid);
        if (r == null) {
            r = StubServer.state().openRoom(anchor, "room");
        }
        ((Map<Integer, Long>) r.extra.computeIfAbsent("contrib", k -> new java.util.concurrent.ConcurrentHashMap<Integer, Long>()))
                .merge(fan.uid, coins, Long::sum);
        anchor.shells += coins;
    }

    @Test
    public void nobleTakesTheDailyPrizeOnce() throws Exception {
        User u = newUser("noble");
        assertEquals(403, call("live/honorDayGetPrize", "uid", u.uidString(), "token", u.token).get("code").getAsInt());
        u.extra.put("vipLevel", "2");
        JsonObject state = data(call("q100/vip_level", "uid", u.uidString(), "token", u.token));
        assertEquals("2", state.getAsJsonObject("viplevel").get("vip_level").getAsString());
        assertEquals(5, state.getAsJsonArray("items").size());
        assertEquals("30", state.get("vip_prize").getAsString());
        JsonObject prize = data(call("live/honorDayGetPrize", "uid", u.uidString(), "token", u.token));
        assertEquals(1, prize.get("getSuccess").getAsInt());
        assertEquals(30, u.coins);
        assertEquals(409, call("live/honorDayGetPrize", "uid", u.uidString(), "token", u.token).get("code").getAsInt());
        assertTrue(data(call("q100/vip_level", "uid", u.uidString(), "token", u.token)).get("has_get_today").getAsBoolean());
    }

    @Test
    public void gloriesAreEarnedAndWorn() throws Exception {
        User u = newUser("star");
        u.shells = 1500;
        JsonArray medals = list(call("Q100/myGlory", "uid", u.uidString(), "token", u.token, "type", "1"));
        assertEquals(3, medals.size());
        assertEquals("2", medals.get(1).getAsJsonObject().get("status").getAsString());
        assertEquals("0", medals.get(2).getAsJsonObject().get("status").getAsString());
        assertEquals(403, call("Q100/useGlory", "uid", u.uidString(), "token", u.token, "type", "1", "glory_id", "3",
                "status", "0").get("code").getAsInt());
        data(call("Q100/useGlory", "uid", u.uidString(), "token", u.token, "type", "1", "glory_id", "2", "status", "2"));
        medals = list(call("Q100/myGlory", "uid", u.uidString(), "token", u.token, "type", "1"));
        assertEquals("1", medals.get(1).getAsJsonObject().get("status").getAsString());
        data(call("Q100/useGlory", "uid", u.uidString(), "token", u.token, "type", "1", "glory_id", "2", "status", "1"));
        medals = list(call("Q100/myGlory", "uid", u.uidString(), "token", u.token, "type", "1"));
        assertEquals("2", medals.get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void levelsFollowExperienceAndCharm() throws Exception {
        User u = newUser("climber");
        u.level = 3;
        u.exp = 2500;
        u.shells = 2500;
        JsonObject level = data(call("q100/ulevel", "uid", u.uidString(), "token", u.token));
        assertEquals("3", level.get("lev").getAsString());
        assertEquals("500", level.get("nextexp").getAsString());
        JsonObject charm = data(call("q100/getAnchorLevelInfo", "uid", u.uidString(), "token", u.token));
        assertEquals("2", charm.get("level").getAsString());
        assertEquals("1500", charm.get("next_need_points").getAsString());
    }

    @Test
    public void guardsAndChartsRankTheGifts() throws Exception {
        User anchor = newUser("idol");
        User big = newUser("big");
        User small = newUser("small");
        contribute(anchor, big, 900);
        contribute(anchor, small, 100);
        JsonObject guards = call("q100/guardlist", "uid", anchor.uidString(), "type", "daily", "mid", big.uidString(), "cpi", "1");
        JsonArray rows = list(guards);
        assertEquals(2, rows.size());
        assertEquals("big", rows.get(0).getAsJsonObject().get("nickname").getAsString());
        assertEquals("1000", guards.get("total").getAsString());
        assertEquals(-1, guards.get("npi").getAsInt());

        JsonArray anchors = list(call("q101/chart", "uid", big.uidString(), "token", big.token, "posi", "consume", "type", "daily", "nfv", ""));
        Map<String, String> byUid = new HashMap<>();
        for (int i = 0; i < anchors.size(); i++) {
            byUid.put(anchors.get(i).getAsJsonObject().get("uid").getAsString(), anchors.get(i).getAsJsonObject().get("numval").getAsString());
        }
        assertEquals("1000", byUid.get(anchor.uidString()));
        JsonArray wealth = list(call("q101/chart", "uid", big.uidString(), "token", big.token, "posi", "recharge", "type", "week", "nfv", ""));
        int bigAt = -1;
        int smallAt = -1;
        for (int i = 0; i < wealth.size(); i++) {
            String uid = wealth.get(i).getAsJsonObject().get("uid").getAsString();
            if (uid.equals(big.uidString())) bigAt = i;
            if (uid.equals(small.uidString())) smallAt = i;
        }
        assertTrue(bigAt >= 0 && bigAt < smallAt);
    }

    @Test
    public void anAnchorJoinsAFamilyByItsCode() throws Exception {
        User head = newUser("head");
        User anchor = newUser("newcomer");
        String code = data(call("q101/familycode", "uid", head.uidString(), "token", head.token)).get("code").getAsString();
        assertEquals(404, call("q101/joinfamily", "uid", anchor.uidString(), "token", anchor.token, "code", "x" + code).get("code").getAsInt());
        assertEquals("head的家族", data(call("q101/joinfamily", "uid", anchor.uidString(), "token", anchor.token, "code", code))
                .get("familyname").getAsString());
        assertEquals(409, call("q101/joinfamily", "uid", anchor.uidString(), "token", anchor.token, "code", code).get("code").getAsInt());

        StubServer.state().openRoom(anchor, "family live");
        User viewer = newUser("viewer");
        JsonObject lives = data(call("q100/familyLiverNew", "uid", anchor.uidString(), "token", viewer.token));
        assertEquals("head的家族", lives.get("family").getAsString());
        assertEquals(1, lives.getAsJsonArray("liveList").size());
        JsonArray members = list(call("q101/chart", "uid", head.uidString(), "token", head.token, "posi", "family", "type", "daily", "nfv", "2"));
        assertEquals(2, members.size());
    }

    @Test
    public void dailyTaskRewardIsClaimedOnceWhenDone() throws Exception {
        User u = newUser("worker");
        User anchor = newUser("followed");
        JsonObject tasks = data(call("q101/myDailyTaskList", "uid", u.uidString()));
        JsonObject follow = tasks.getAsJsonArray("user").get(1).getAsJsonObject();
        assertEquals(0, follow.get("status").getAsInt());
        assertEquals(3, tasks.getAsJsonArray("vipUser").get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(400, call("q101/getDayTaskPrizeDo", "uid", u.uidString(), "task_id", "2").get("code").getAsInt());

        StubServer.state().follow(u.uid, anchor.uid);
        assertEquals(1, data(call("q101/myDailyTaskList", "uid", u.uidString())).getAsJsonArray("user").get(1)
                .getAsJsonObject().get("status").getAsInt());
        data(call("q101/getDayTaskPrizeDo", "uid", u.uidString(), "task_id", "2"));
        assertEquals(10, u.coins);
        assertEquals(409, call("q101/getDayTaskPrizeDo", "uid", u.uidString(), "task_id", "2").get("code").getAsInt());
        assertEquals(403, call("q101/getDayTaskPrizeDo", "uid", u.uidString(), "task_id", "102").get("code").getAsInt());
    }
}
