/*
 * Each test builds users and server state directly in the stub server, starts the app with a saved
 * login, and drives the screens by view id or by shown text. It then checks the server objects
 * that the app's requests changed. Two helpers bring the app to a start point, either the Mine tab
 * or a live room. Server objects such as User, Room and Family are changed in place, so the waits
 * can poll their fields to see what the app's requests did.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.galmeto.base.helper.UserInfoManager;

import server.Room;
import server.StubServer;
import server.UnionServiceHandler;
import server.User;

/** The status jobs from the program's start, through the Mine tab: honours, my level, guards, family, nobility;
 * and in a room: red packets and the daily tasks. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StatusJobsTest {

    /** A user with a saved login (as after an earlier run), started into the Mine tab, once it shows the user. */
    private static AppDriver startInMine(User user) throws Exception {
        AppDriver d = AppDriver.launchLoggedIn(user);
        // The click switches to the Mine tab, and waiting for "我的等级" makes sure its user data has
        // loaded before the caller clicks further.
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("我的等级")));
        return d;
    }

    /** Posts a form to the server as {@code user} does from another device (uid, token, then {@code fields}). */
    private static void post(User user, String path, String fields) throws Exception {
        // Callers pass fields starting with "&" because they are appended straight after the
        // token; an empty string sends only uid and token.
        AppDriver.data(path, "uid=" + user.uid + "&token=" + user.token + fields);
    }

    /** A viewer started into the room that {@code anchor} has just gone live in, found by name among the new rooms (新星). */
    private static AppDriver startInRoom(User viewer, User anchor) throws Exception {
        // The room is opened before launch so that the room list fetched at start already includes
        // it.
        StubServer.state().openRoom(anchor, "live");
        AppDriver d = AppDriver.launchLoggedIn(viewer);
        // The attendance dialog is closed only if it is already showing; there is no wait for it
        // here.
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        d.click("新星");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(anchor.nickname)));
        d.click(anchor.nickname);
        // The appearance of dailtBtn, the room's task button, marks that the room screen is ready.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("dailtBtn")));
        return d;
    }

    @Test
    public void aRedPacketInTheRoomIsSnatched() throws Exception {
        User anchor = AppDriver.newUser("RedGiver");
        User viewer = AppDriver.newUser("Lucky");
        anchor.coins = 100;
        // The anchor sends 50 of its 100 coins as 5 packets before the viewer arrives, so the
        // packet exists when the room loads, and the final check expects 100 − 50 = 50 coins left.
        post(anchor, "red/sendRed", "&amount=50&number=5&red_type=0&live_id=" + anchor.uid);
        AppDriver d = startInRoom(viewer, anchor);
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("ll_live_room_packet"))); // the room has a packet
        d.click("ll_live_room_packet");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("抢红包")));
        d.click("btn_packet");
        // The wait covers both the server balance and the screen text, since the payout and the
        // screen update arrive separately.
        assertTrue(d.describe(), d.waitUntil(10000, () -> viewer.coins > 0 && d.texts().contains("已抢过")));
        assertEquals(50, anchor.coins);
    }

    @Test
    public void aDoneDailyTaskIsPaid() throws Exception {
        User viewer = AppDriver.newUser("Tasker");
        AppDriver d = startInRoom(viewer, AppDriver.newUser("TaskHost"));
        d.click("dailtBtn");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("领取"))); // entering a room is done
        d.click("领取");
        // The wait expects the viewer's coins to be exactly 10 once the claimed task is paid, and
        // the button text to change to the claimed state.
        assertTrue(d.describe(), d.waitUntil(10000, () -> viewer.coins == 10 && d.texts().contains("已领取")));
    }

    @Test
    public void anEarnedMedalIsWorn() throws Exception {
        User user = AppDriver.newUser("Medalist");
        user.shells = 1500;
        AppDriver d = startInMine(user);
        d.click("llMyHonor");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("人气勋章")));
        d.click("佩戴");
        // the first medal (everyone has it) is the first one offered for wearing
        assertTrue(d.describe(), d.waitUntil(10000, () -> "1".equals(user.extra.get("gloryInUse1"))));
    }

    @Test
    public void myLevelShowsWhatIsStillNeeded() throws Exception {
        User user = AppDriver.newUser("Climber");
        // Level 3 with 2500 exp, and the page is expected to show 500 still needed, so the next
        // level's threshold works out to 2500 + 500 = 3000.
        user.level = 3;
        user.exp = 2500;
        AppDriver d = startInMine(user);
        d.click("我的等级");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("距离下一级还需：500")));
        assertTrue(d.texts().contains("LV.3"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myGuardsAreListed() throws Exception {
        User anchor = AppDriver.newUser("Idol");
        User fan = AppDriver.newUser("Guardian");
        Room room = StubServer.state().openRoom(anchor, "live");
        ((Map<Integer, Long>) room.extra.computeIfAbsent("contrib", k -> new ConcurrentHashMap<Integer, Long>()))
                .merge(fan.uid, 520L, Long::sum);
        AppDriver d = startInMine(anchor);
        d.click("iv_guard_rank");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("Guardian")));
    }

    @Test
    public void anAnchorJoinsAFamilyWithItsCode() throws Exception {
        User head = AppDriver.newUser("Head");
        User anchor = AppDriver.newUser("Newcomer");
        // The head first asks the server for a family code, which sets up the family that the next
        // line looks up by the head's uid.
        post(head, "q101/familycode", "");
        UnionServiceHandler.Family family = StubServer.state().part(UnionServiceHandler.Families.class).of(head.uid);
        AppDriver d = startInMine(anchor);
        d.click("我的公会");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnConfirm")));
        d.type("code", family.code);
        d.click("btnConfirm");
        // Membership is checked on the same Family object the server changes when it accepts the
        // code.
        assertTrue(d.describe(), d.waitUntil(10000, () -> family.members.contains(anchor.uid)));
        // A lookup by the anchor's uid must now return the same family as the head's.
        assertEquals(family, StubServer.state().part(UnionServiceHandler.Families.class).of(anchor.uid));
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(family.name))); // back on my page
    }

    @Test
    public void aNobleIsShownTheLevelTheServerKeeps() throws Exception {
        User user = AppDriver.newUser("Duke");
        // vipLevel is set before launch, so the app's user info must already carry it once the
        // Mine tab shows.
        user.extra.put("vipLevel", "2"); // as after a paid purchase
        AppDriver d = startInMine(user);
        assertEquals("2", UserInfoManager.INSTANCE.getUserInfo().getVip_level());
        d.click("iv_order_vip"); // the nobility page, where a purchase is paid
        // The nobility page is recognised by its url, which shows up among the texts the driver
        // collects.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().toString().contains("func/nobility?")));
    }
}
