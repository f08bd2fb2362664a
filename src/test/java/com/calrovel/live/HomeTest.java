/*
 * Tests for the home tabs, search, daily sign-in and push handling, run from a logged-in launch.
 * Most tests first seed users and rooms into the shared `StubServer.state()`. They then drive the
 * UI through `AppDriver` by view id or visible text, and check either the screen or the server's
 * records: its `User` fields, follows, room viewers and the `requests()` log of "METHOD path"
 * strings. The main looper is paused, so every check polls with `waitUntil` under a millisecond
 * limit and reports `d.describe()` on failure. The push tests call `MyReceiver.onReceive` directly
 * and read the posted notifications from Robolectric's `NotificationManager` shadow.
 */
package com.calrovel.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrovel.live.jpush.MyReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import server.Room;
import server.State;
import server.StubServer;
import server.User;

/** Home: the room lists, search, the daily sign-in and the push notification, from the program's start. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class HomeTest {

    @Test
    public void hotTabListsTheRoomsAnchorsOpened() throws Exception {
        State state = StubServer.state();
        // The random hex suffix keeps this nickname apart from users other tests left in the
        // shared state, so the text check below only matches this anchor.
        User anchor = state.addUser(null, null, "Singer " + state.randomHex(2));
        // The room is opened before launch, so the first hot-list request already returns it.
        state.openRoom(anchor, "Songs tonight");
        AppDriver d = AppDriver.launchLoggedIn(AppDriver.newUser("Watcher"));
        // The sign-in dialog appears only on some launches; closing it when present keeps it from
        // covering the list.
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(anchor.nickname)));
        // Besides the rendered name, the request log proves the list came from the server's live
        // list endpoint.
        assertTrue(StubServer.requests().contains("POST live/livelist"));
    }

    @Test
    public void followTabFollowsARecommendedAnchor() throws Exception {
        State state = StubServer.state();
        User anchor = state.addUser(null, null, "Singer " + state.randomHex(2));
        state.openRoom(anchor, "Songs tonight");
        User fan = AppDriver.newUser("Fan");
        AppDriver d = AppDriver.launchLoggedIn(fan);
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        // `click` takes a visible text here and a view id elsewhere; this one switches to the
        // follow tab by its label.
        d.click("关注");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("iv_corn_follow")));
        d.click("iv_corn_follow");
        // Success is read from the server's follow records rather than from the button's look.
        assertTrue(d.describe(), d.waitUntil(10000, () -> state.following(fan.uid).contains(anchor.uid)));
    }

    @Test
    public void searchFindsAnAnchorByName() throws Exception {
        State state = StubServer.state();
        User anchor = state.addUser(null, null, "Findme " + state.randomHex(2));
        AppDriver d = AppDriver.launchLoggedIn(AppDriver.newUser("Seeker"));
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        d.click("btn_search");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btnSearch")));
        // The query is the anchor's full nickname, random suffix included, so only this user can
        // match.
        d.type("edit", anchor.nickname);
        d.click("btnSearch");
        // the box holds the name too: a result row is a second one
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().stream().filter(anchor.nickname::equals).count() >= 2));
    }

    @Test
    public void dailySignInPaysTheFirstDay() throws Exception {
        // The sign-in then takes the user into a random hot room: here the only living one has a password.
        State state = StubServer.state();
        // Closing every living room leaves the locked room as the only one the sign-in can send
        // the user into.
        for (Room r : state.livingRooms()) state.closeRoom(r);
        User anchor = state.addUser(null, null, "Locked " + state.randomHex(2));
        Room room = state.openRoom(anchor, "Private songs");
        room.password = "2468"; // as live/startlive sets it from the anchor's room_password
        User me = AppDriver.newUser("Daily");
        AppDriver d = AppDriver.launchLoggedIn(me);
        // The sign-in dialog is not closed here, because tapping its button is what this test
        // checks.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btn_attendance")));
        // Waiting for the anchor's name means the hot list holding the locked room has loaded
        // before the tap.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(anchor.nickname)));
        // Coins are read from the server's `User` object, which the sign-in request credits.
        long before = me.coins;
        d.click("btn_attendance");
        assertTrue(d.waitUntil(10000, () -> me.coins > before));
        // The password room asks for its password (DeblockingFragmentDialog) instead of being entered.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btn_affirm_deblocking")));
        // The user is still on the tabs screen and is not among the room's viewers, so the
        // password prompt stopped the entry.
        assertTrue(d.describe(), d.activity().getClass().getName().equals(AppDriver.TABS) && !room.viewers.contains(me.uid));
    }

    @Test
    public void dailySignInTakesAnotherTapAfterAFailure() throws Exception {
        User me = AppDriver.newUser("Twice");
        // set on an earlier run, so that no safety-account prompt covers the sign-in dialog
        AppDriver.data("q100/setSafetyAccount", "uid=" + me.uid + "&token=" + me.token + "&account=twice" + me.uid + "&psd=secret123");
        AppDriver d = AppDriver.launchLoggedIn(me);
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btn_attendance")));
        // Meanwhile the user signs in for today on another phone; this dialog's request then fails.
        AppDriver.data("q100/newUserSign", "uid=" + me.uid + "&token=" + me.token);
        // Counts earlier sign-in requests so that only this test's taps are measured. Two more
        // (one failing, one retried) show that the failure leaves the button usable.
        long sent = StubServer.requests().stream().filter("POST q100/newusersign"::equals).count();
        d.click("btn_attendance");
        // This toast text is the sign of the failed answer; the second tap must wait for it.
        assertTrue(d.describe(), d.waitUntil(10000, () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));
        d.click("btn_attendance");
        assertTrue(d.describe(), d.waitUntil(10000,
                () -> StubServer.requests().stream().filter("POST q100/newusersign"::equals).count() == sent + 2));
    }

    @Test
    public void liveNotificationOpensTheRoom() throws Exception {
        State state = StubServer.state();
        User anchor = state.addUser(null, null, "Singer " + state.randomHex(2));
        Room room = state.openRoom(anchor, "Songs");
        User fan = AppDriver.newUser("Fan");
        AppDriver d = AppDriver.launchLoggedIn(fan);
        Context app = RuntimeEnvironment.getApplication();
        // The intent is built to match what `MyReceiver` reads for a received notification: a
        // title plus a JSON extra.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", anchor.nickname + " 开播了");
        // In the extra, `host` and `steamurl` are JSON strings nested inside JSON, so they carry a
        // second level of escaping. For example, `host` decodes to a string that holds
        // {"uid":"…","username":"…"}.
        push.putExtra("cn.jpush.android.EXTRA", "{\"title\":\"Songs\",\"avRoomId\":\"" + room.id + "\",\"chatRoomId\":\"" + room.groupId
                + "\",\"host\":\"{\\\"uid\\\":\\\"" + anchor.uid + "\\\",\\\"username\\\":\\\"" + anchor.nickname + "\\\"}\","
                + "\"steamurl\":\"[\\\"rtmp://play/" + room.groupId + "\\\",\\\"http://play/" + room.groupId + ".flv\\\"]\"}");
        new MyReceiver().onReceive(app, push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last posted notification is the one this receiver just made; sending its
        // `contentIntent` acts as the user's tap.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.activity().getClass().getName().equals("com.calrovel.live.room.ViewerLiveActivity")
                && d.texts().contains(anchor.nickname)));
        // The server recording the fan as a viewer shows the room was really joined, not only
        // opened on screen.
        assertTrue(room.viewers.contains(fan.uid));
    }

    @Test
    public void customMessageIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.MESSAGE", "Tonight at eight");
        new MyReceiver().onReceive(app, push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A custom message is shown as a notification whose `EXTRA_TEXT` is the message body.
        assertTrue(shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "Tonight at eight".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }
}
