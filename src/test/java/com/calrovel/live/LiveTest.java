/*
 * Checks the anchor's side of broadcasting against the stub server, from going live through the
 * room's run to its end. The tabs, openSetup and startLive helpers are shared with PkTest: a
 * logged-in user gets past the optional dialogs, opens the go-live setup and starts a room, which
 * only counts once the server marks it living. Most tests then play other viewers' phones through
 * AppDriver.data and IM messages. Each test checks what the server recorded, such as ledgers, PK
 * settings, admins and link-mic answers, against what the anchor's screens show.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrovel.live.activity.FragmentMgrActivity;
import com.calrovel.live.room.LiverLiveActivity;
import com.calrovel.live.utils.Utility;
import com.quararen.beautify.BeautityManager;
import com.quararen.lifcycleliveav.pushplayer.LifecycleTXPusher;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import server.LiveLedger;
import server.PkState;
import server.Room;
import server.State;
import server.StubServer;
import server.User;

/** Broadcasting as anchor: going live from the tabs' centre button, the room's run and its end. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LiveTest {

    /** The main tabs of a logged-in user, past the daily sign-in and the safety account a new user is asked for. */
    static AppDriver tabs(User me) throws Exception {
        // Each optional dialog gets up to 3 seconds to appear; a false result from waitUntil just
        // skips that step, so users who already signed in or set an account pass straight through.
        AppDriver d = AppDriver.launchLoggedIn(me);
        if (d.waitUntil(3000, () -> d.shows("btn_close_attendance"))) d.click("btn_close_attendance");
        if (d.waitUntil(3000, () -> d.shows("etSafeNum"))) {
            // The account name includes the uid, so each new user's safety account is different.
            d.type("etSafeNum", "anchor" + me.uid);
            d.type("etSafePsd", "password1");
            d.click("tvConfirm");
        }
        return d;
    }

    /** From the tabs' centre button to the go-live setup. */
    static void openSetup(AppDriver d) throws Exception {
        d.click("img_live");
        // The setup shows only for users whose realNameAuth is set; otherwise the identity prompt
        // from identityNotYetCheckedIsAskedForFirst appears instead.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btn_secret_confirm")));
        d.click("btn_secret_confirm");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("startLive")));
    }

    /** 开始直播 on the setup, until the server's room is living. */
    static Room startLive(AppDriver d, User me) throws Exception {
        d.click("startLive");
        State state = StubServer.state();
        // roomOf is null until the app's start request reaches the server, so both checks are
        // needed before living can be read.
        assertTrue(d.describe(), d.waitUntil(5000, () -> state.roomOf(me.uid) != null && state.roomOf(me.uid).living));
        return state.roomOf(me.uid);
    }

    private static String text(AppDriver d, int id) {
        // Reads from the current activity only and casts directly, so a missing or non-TextView id
        // fails with an exception.
        return ((TextView) d.activity().findViewById(id)).getText().toString();
    }

    @Test
    public void goesLiveFromTheTabsThenEndsWithTheServersFigures() throws Exception {
        State state = StubServer.state();
        User me = AppDriver.newUser("Anchor");
        // Set directly on the server's user so the live button goes straight to the setup, not to
        // the identity form.
        me.realNameAuth = true;
        AppDriver d = tabs(me);
        openSetup(d);
        // the setup's beauty panel: the anchor drags the chosen item's bar (美白) and closes the panel
        d.click("btn_use_beauty");
        d.waitFor(500);
        // The beauty panel is found by its fragment tag "tag"; requireView throws if the panel has
        // not been laid out yet.
        SeekBar bar = ((FragmentActivity) d.activity()).getSupportFragmentManager().findFragmentByTag("tag")
                .requireView().findViewById(R.id.isb_seekbar);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // A press at half the bar's width, a move to 90% and a release, all at mid height, imitate
        // a drag that raises the 美白 value.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.5f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.9f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.9f, y, 0));
        // the 滤镜 tab: a filter other than entry 0 (none) sets the renderer's style and turns it on
        d.click("滤镜");
        d.waitFor(500);
        d.click("filter_text@2");
        // Entry 2 of the filter list maps to this model path on the renderer.
        assertEquals("filter_portrait/2_cool.model", BeautityManager.INSTANCE.getCameraDisplay().getFilterStyle());
        // back on 基础美颜 the renderer keeps the dragged 美白
        d.click("基础美颜");
        d.waitFor(500);
        d.back();
        // A drag to 90% of the width should land well past the middle, so a progress above 57
        // shows the drag moved the bar.
        assertTrue(bar.getProgress() > 57);
        // The renderer stores the value as a fraction: a progress of 90 must read 0.90 at index 2,
        // within 0.001.
        assertEquals(bar.getProgress() / 100f, BeautityManager.INSTANCE.getCameraDisplay().getBeautyParams()[2], 0.001f);
        Room room = startLive(d, me);
        assertTrue(state.livingRooms().contains(room));
        assertTrue(d.activity() instanceof LiverLiveActivity);
        assertTrue(d.describe(), d.waitUntil(5000, () ->
                ((LifecycleTXPusher) d.activity().findViewById(R.id.lifecyclepusher)).getMLivePusher().isPushing()));

        // Shells are added straight to the server's user, as gifts would add them, so the end
        // screen has a known figure of 120 to show.
        me.shells += 120; // what the viewers' gifts gave while live
        d.waitFor(1500);
        d.click("ivClose");
        // Closing asks for confirmation first, and button1 is that dialog's confirming button.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("button1")));
        d.click("button1");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("currentLiveTime")));
        assertFalse(room.living);
        LiveLedger.Day today = state.part(LiveLedger.class).today(me.uid);
        // The shown time must be the ledger's liveSeconds for today in the app's clock format, so
        // it comes from the server and not from a local timer.
        assertEquals(Utility.formatDurationClock((int) today.liveSeconds), text(d, R.id.currentLiveTime));
        // The 120 shells appear in the app's two-decimal count format.
        assertEquals(Utility.formatCountTwoDecimals("120"), text(d, R.id.strCoins));
        d.click("btnConfirm");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.activity().getClass().getName().equals(AppDriver.TABS)));
    }

    @Test
    public void identityNotYetCheckedIsAskedForFirst() throws Exception {
        User me = AppDriver.newUser("Newcomer");
        AppDriver d = tabs(me);
        d.click("img_live");
        // Without realNameAuth the live button shows this prompt instead of the setup.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains("开播前需要实名认证")));
        assertFalse(d.shows("btn_secret_confirm"));
        d.click("去认证");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("strCdCard")));
        d.type("relName", "张三");
        d.type("strCdCard", "110105194912310021");
        d.type("strPhone", "13800000001");
        // The first ID number is refused: realNameAuth stays false and the form stays open so the
        // number can be corrected.
        d.click("btnConfirm");
        d.waitFor(1000);
        assertFalse(me.realNameAuth);
        assertTrue(d.describe(), d.shows("strCdCard"));
        d.type("strCdCard", "11010519491231002X");
        d.click("btnConfirm");
        // The corrected number is accepted, which returns to the tabs and sets realNameAuth on the
        // server.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.activity().getClass().getName().equals(AppDriver.TABS)));
        assertTrue(me.realNameAuth);
        d.click("img_live");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btn_secret_confirm")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void liveSettingAndRoomManagersGoThroughTheServer() throws Exception {
        State state = StubServer.state();
        User me = AppDriver.newUser("Anchor");
        me.realNameAuth = true;
        User helper = AppDriver.newUser("Helper");
        AppDriver d = tabs(me);
        openSetup(d);
        Room room = startLive(d, me);
        d.click("btnMessage");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btnLivePkSetting")));
        d.click("btnLivePkSetting");
        // The PK setting button takes effect only on the server, which records the anchor in
        // PkState's closedToday set.
        assertTrue(d.describe(), d.waitUntil(5000, () -> state.part(PkState.class).closedToday.contains(me.uid)));

        // 直播间管理, as the Mine tab opens it
        Intent managers = new Intent(d.activity(), FragmentMgrActivity.class).putExtra("FRAGMENTNAME", "LiveRoomManagerFragment");
        // The manager page is started the way the Mine tab starts it, through FragmentMgrActivity
        // with the fragment's name as an extra.
        d.activity().startActivity(managers);
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btnManager")));
        d.click("btnManager");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("edit")));
        d.type("edit", helper.uidString());
        d.click("btnSearch");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains(helper.nickname)));
        // Searching by uid and adding makes the helper the room's only admin. The set is read once
        // here, so the later check depends on the server changing this same set and not replacing
        // it.
        Set<Integer> admins = (Set<Integer>) room.extra.get("admins");
        assertEquals(Set.of(helper.uid), admins);
        d.click("btnFollow");
        // btnFollow on the admin row removes the helper, both from the server's set and from the
        // list on screen.
        assertTrue(d.describe(), d.waitUntil(5000, () -> admins.isEmpty() && !d.texts().contains(helper.nickname)));
    }

    @Test
    public void aViewersChatLineReachesTheAnchor() throws Exception {
        User me = AppDriver.newUser("Anchor");
        me.realNameAuth = true;
        AppDriver d = tabs(me);
        openSetup(d);
        Room room = startLive(d, me);
        // the anchor's chat is up (the room's announcement shows) before the fan speaks: the server's room is
        // living a moment before the app's live page and its chat listener are there
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().stream().anyMatch(t -> t.startsWith("欢迎来到直播间"))));
        User fan = AppDriver.newUser("Fan");
        RoomTest.otherViewerSays(room, fan, "hello anchor");
        assertTrue(d.describe(), d.waitUntil(5000, () -> RoomTest.chatShows(d, fan.nickname + ": hello anchor")));
    }

    /** The link-mic request another viewer's phone sends the anchor over IM (action 100001, the request as its param). */
    private static void requestLinkMic(User guest, User anchor) throws Exception {
        // The request JSON is sent as a string inside the outer message's param field, so it is
        // serialised twice.
        JSONObject request = new JSONObject().put("uid", guest.uidString()).put("nickname", guest.nickname)
                .put("cover", "").put("level", "1").put("sex", "M")
                .put("steamUrl", "rtmp://livepush.localhost/live/" + guest.uid)
                .put("accelerateUrl", "rtmp://liveplay.localhost/live/" + guest.uid);
        TIMTextElem text = new TIMTextElem();
        text.setText(new JSONObject().put("userAction", 100001).put("userId", guest.uidString())
                .put("nickName", guest.nickname).put("headPic", "").put("param", request.toString()).toString());
        TIMMessage message = new TIMMessage();
        message.addElement(text);
        message.setSender(guest.uidString());
        // Sent on the anchor's C2C conversation with the guest as sender, so to the app it arrives
        // as the guest's message.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, anchor.uidString()).sendMessage(message, null);
    }

    /** The params of the link-mic messages of that action (100003 refusal, 100002 acceptance, 100006 end) the anchor's IM sent to the user. */
    @SuppressWarnings("unchecked")
    private static List<String> answersTo(User user, int userAction) throws Exception {
        // The conversation's sent messages are read through its private messages field by
        // reflection, because the test needs all of them and not only the last.
        Field messages = TIMConversation.class.getDeclaredField("messages");
        messages.setAccessible(true);
        List<String> answers = new ArrayList<>();
        for (TIMMessage m : (List<TIMMessage>) messages.get(TIMManager.getInstance().getConversation(TIMConversationType.C2C, user.uidString()))) {
            // Every message is taken to hold a text element first; any other kind of message would
            // throw here.
            JSONObject action = new JSONObject(((TIMTextElem) m.getElement(0)).getText());
            if (action.optInt("userAction") == userAction) answers.add(action.optString("param"));
        }
        return answers;
    }

    @Test
    public void linkMicRefusedIsAnsweredAndNotAskedAgainAnotherAcceptedIsLinkedUntilEnded() throws Exception {
        User me = AppDriver.newUser("Anchor");
        me.realNameAuth = true;
        User guest = AppDriver.newUser("Guest");
        User other = AppDriver.newUser("Other");
        AppDriver d = tabs(me);
        openSetup(d);
        Room room = startLive(d, me);
        requestLinkMic(guest, me);
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("refuseMac")));
        // The request dialog names the guest who asked.
        assertTrue(d.texts().contains(guest.nickname));
        d.click("refuseMac");
        assertFalse(d.shows("refuseMac"));
        // Refusing sends exactly one 100003 answer, and its param is the refusal text.
        assertEquals(List.of("主播拒绝了您的连麦请求"), answersTo(guest, 100003));

        requestLinkMic(guest, me);
        d.waitFor(1000);
        assertFalse(d.shows("refuseMac"));
        // A second request from the refused guest gets no dialog, yet a second 100003 answer is
        // still sent, so it is refused without asking the anchor again.
        assertEquals(2, answersTo(guest, 100003).size());
        // the other viewer's phone enters the room (the anchor's member list follows its line) and asks
        AppDriver.data("live/enterroom", "uid=" + other.uid + "&token=" + other.token + "&rid=" + room.id);
        RoomTest.otherViewerSays(room, other, "hi");
        assertTrue(d.describe(), d.waitUntil(5000, () -> RoomTest.chatShows(d, other.nickname + ": hi")));
        requestLinkMic(other, me);
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("refuseMac")));
        d.click("acceptMac");
        // Accepting sends one 100002 answer and opens the small video view for the linked guest.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("small_video_view")));
        assertEquals(1, answersTo(other, 100002).size());
        d.click("ivCloseLinkMac");
        assertFalse(d.describe(), d.shows("small_video_view"));
        // Ending the link closes the view and sends one 100006 message whose param is the guest's
        // uid.
        assertEquals(List.of(other.uidString()), answersTo(other, 100006));
    }
}
