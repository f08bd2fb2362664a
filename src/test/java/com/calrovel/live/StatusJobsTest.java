package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.galmeto.base.helper.UserInfoManager;

import server.Room;
import server.StubServer;
import server.UnionServiceHandler;
import server.User;

/** The status jobs (P9) from the program's start, through the Mine tab: honours, my level, guards, family, nobility. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StatusJobsTest {

    /** A user with a saved login (as after an earlier run), started into the Mine tab, once it shows the user. */
    private static AppDriver startInMine(User user) throws Exception {
        AppDriver d = AppDriver.launchLoggedIn(user);
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("我的等级")));
        return d;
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
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + "q101/familycode").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("uid=" + head.uid + "&token=" + head.token).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
        UnionServiceHandler.Family family = StubServer.state().part(UnionServiceHandler.Families.class).of(head.uid);
        AppDriver d = startInMine(anchor);
        d.click("我的公会");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnConfirm")));
        d.type("code", family.code);
        d.click("btnConfirm");
        assertTrue(d.describe(), d.waitUntil(10000, () -> family.members.contains(anchor.uid)));
        assertEquals(family, StubServer.state().part(UnionServiceHandler.Families.class).of(anchor.uid));
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(family.name))); // back on my page
    }

    @Test
    public void aNobleIsShownTheLevelTheServerKeeps() throws Exception {
        User user = AppDriver.newUser("Duke");
        user.extra.put("vipLevel", "2"); // as after a paid purchase
        startInMine(user);
        assertEquals("2", UserInfoManager.INSTANCE.getUserInfo().getVip_level());
    }
}
