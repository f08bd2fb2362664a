package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrovel.live.jpush.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import server.State;
import server.StubServer;
import server.User;

/** Home (P3): the room lists, search, the daily sign-in and the push notification, from the program's start. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class HomeTest {

    @Test
    public void hotTabListsTheRoomsAnchorsOpened() throws Exception {
        State state = StubServer.state();
        User anchor = state.addUser(null, null, "Singer " + state.randomHex(2));
        state.openRoom(anchor, "Songs tonight");
        AppDriver d = AppDriver.launchLoggedIn(AppDriver.newUser("Watcher"));
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(anchor.nickname)));
        assertTrue(StubServer.requests().contains("POST live/livelist"));
    }

    @Test
    public void searchFindsAnAnchorByName() throws Exception {
        State state = StubServer.state();
        User anchor = state.addUser(null, null, "Findme " + state.randomHex(2));
        AppDriver d = AppDriver.launchLoggedIn(AppDriver.newUser("Seeker"));
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        d.click("btn_search");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btnSearch")));
        d.type("edit", anchor.nickname);
        d.click("btnSearch");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(anchor.nickname)));
    }

    @Test
    public void dailySignInPaysTheFirstDay() throws Exception {
        User me = AppDriver.newUser("Daily");
        AppDriver d = AppDriver.launchLoggedIn(me);
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btn_attendance")));
        long before = me.coins;
        d.click("btn_attendance");
        assertTrue(d.waitUntil(10000, () -> me.coins > before));
    }

    @Test
    public void liveNotificationOpensTheRoom() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Singer is live");
        push.putExtra("cn.jpush.android.EXTRA", "{\"title\":\"Songs\",\"avRoomId\":\"800123\",\"chatRoomId\":\"room800123\","
                + "\"host\":\"{\\\"uid\\\":\\\"100009\\\",\\\"username\\\":\\\"Singer\\\"}\",\"steamurl\":\"[]\"}");
        new MyReceiver().onReceive(app, push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertNotNull(n.contentIntent);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.calrovel.live.room.ViewerLiveActivity", open.getComponent().getClassName());
    }
}
