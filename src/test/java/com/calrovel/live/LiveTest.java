package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calrovel.live.room.LiverLiveActivity;
import com.calrovel.live.utils.Utility;
import com.quararen.lifcycleliveav.pushplayer.LifecycleTXPusher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import server.LiveLedger;
import server.Room;
import server.State;
import server.StubServer;
import server.User;

/** Broadcasting as anchor (P6): going live from the tabs' centre button, the room's run and its end. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LiveTest {

    /** The main tabs of a logged-in user, past the daily sign-in and the safety account a new user is asked for. */
    static AppDriver tabs(User me) throws Exception {
        AppDriver d = AppDriver.launchLoggedIn(me);
        if (d.waitUntil(3000, () -> d.shows("btn_close_attendance"))) d.click("btn_close_attendance");
        if (d.waitUntil(3000, () -> d.shows("etSafeNum"))) {
            d.type("etSafeNum", "anchor" + me.uid);
            d.type("etSafePsd", "password1");
            d.click("tvConfirm");
        }
        return d;
    }

    /** From the tabs' centre button through the go-live setup until the server's room is living. */
    static Room goLive(AppDriver d, User me) throws Exception {
        d.click("img_live");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btn_secret_confirm")));
        d.click("btn_secret_confirm");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("startLive")));
        d.click("startLive");
        State state = StubServer.state();
        assertTrue(d.describe(), d.waitUntil(5000, () -> state.roomOf(me.uid) != null && state.roomOf(me.uid).living));
        return state.roomOf(me.uid);
    }

    private static String text(AppDriver d, int id) {
        return ((TextView) d.activity().findViewById(id)).getText().toString();
    }

    @Test
    public void goesLiveFromTheTabsThenEndsWithTheServersFigures() throws Exception {
        State state = StubServer.state();
        User me = AppDriver.newUser("Anchor");
        me.realNameAuth = true;
        AppDriver d = tabs(me);
        Room room = goLive(d, me);
        assertTrue(state.livingRooms().contains(room));
        assertTrue(d.activity() instanceof LiverLiveActivity);
        assertTrue(d.describe(), d.waitUntil(5000, () ->
                ((LifecycleTXPusher) d.activity().findViewById(R.id.lifecyclepusher)).getMLivePusher().isPushing()));

        me.shells += 120; // what the viewers' gifts gave while live
        d.waitFor(1500);
        d.click("ivClose");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("button1")));
        d.click("button1");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("currentLiveTime")));
        assertFalse(room.living);
        LiveLedger.Day today = state.part(LiveLedger.class).today(me.uid);
        assertEquals(Utility.formatDurationClock((int) today.liveSeconds), text(d, R.id.currentLiveTime));
        assertEquals(Utility.formatCountTwoDecimals("120"), text(d, R.id.strCoins));
        d.click("btnConfirm");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.activity().getClass().getName().equals(AppDriver.TABS)));
    }
}
