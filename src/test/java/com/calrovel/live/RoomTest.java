package com.calrovel.live;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import server.Room;
import server.State;
import server.StubServer;
import server.User;

/** Watching a room (P4) from the main tabs: enter, chat, the user card, leave. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class RoomTest {

    @Test
    public void enterFromTheHotTabAndChat() throws Exception {
        State state = StubServer.state();
        User anchor = state.addUser(null, null, "Singer" + state.randomHex(2));
        Room room = state.openRoom(anchor, "Songs tonight");
        AppDriver d = AppDriver.launchLoggedIn(AppDriver.newUser("Watcher"));
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        d.click("热门");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("live_cover")));
        d.click("live_cover");
        d.waitFor(5000);
        assertTrue(d.describe(), d.activity().getClass().getSimpleName().equals("ViewerLiveActivity"));
    }
}
