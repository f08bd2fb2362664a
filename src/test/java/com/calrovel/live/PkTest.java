/*
 * Tests for PK battles between anchor `a`, who goes live in the app, and anchor `b`. Anchor `b`'s
 * side is played by the test: its server calls go through `AppDriver.data`, and its IM actions are
 * written into the IM conversation by `sendAs`. The setup helpers build on each other.
 * `liveAndTapPk` puts `a` live and opens the PK panel; `liveAndAsk` first puts `b` live and then
 * sends it a request from the list. `matchingAlone` ends every other broadcast and starts a random
 * match. The tests read what `a` sent with `lastSentTo`, inspect the server's `PkState`, and move
 * the app's timers forward with `pass`.
 */
package com.calrovel.live;

import static com.calrovel.live.AppDriver.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.calrovel.live.fragment.pklive.PkMatchingFragment;
import com.galmeto.base.bean.pk.RequestPKModel;
import com.galmeto.base.bean.pk.ResponsePKModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararen.lifcycleliveav.pushplayer.LifecycleTXPusher;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import server.Gift;
import server.PkState;
import server.Room;
import server.StubServer;
import server.User;

/**
 * PK battles: a live anchor asks another live anchor for a PK from the PK panel. The other anchor's phone is
 * played through the server stand-in and the IM stand-in: its answers to the server, and its messages over IM.
 */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class PkTest {

    /**
     * One Gson instance serialises `b`'s `ResponsePKModel` answers and reads `a`'s
     * `RequestPKModel`.
     */
    private final Gson gson = new Gson();

    /** The other anchor, live from its own phone (its requests to the server stand-in: AppDriver.data). */
    private static User otherAnchorLive() throws Exception {
        User b = AppDriver.newUser("Right");
        b.realNameAuth = true;
        // `b` asks the server for a room id and then starts live with it as both the AV room and
        // the chat room, so the server lists `b` as a live anchor.
        String room = data("live/avroom", "token=" + b.token).getAsJsonObject().get("avRoomId").getAsString();
        data("live/startlive", "uid=" + b.uid + "&avRoomId=" + room + "&chatRoomId=" + room + "&title=pk");
        return b;
    }

    /** The last IM message the app sent to that user, as JSON. */
    private static JsonObject lastSentTo(User to) {
        // `getLastMsgs(1).get(0)` fails if the app has sent nothing to this user yet. The
        // conversation is the C2C one keyed by the recipient's uid string.
        TIMMessage m = TIMManager.getInstance().getConversation(TIMConversationType.C2C, to.uidString()).getLastMsgs(1).get(0);
        // The message's first element is a text element whose text is the JSON action.
        return JsonParser.parseString(((TIMTextElem) m.getElement(0)).getText()).getAsJsonObject();
    }

    /** An IM action (PK, link-mic) of another phone to the user, as its MessageSender writes it. */
    static void sendAs(User from, User to, int userAction, String param) {
        JsonObject json = new JsonObject();
        json.addProperty("userAction", userAction);
        json.addProperty("userId", from.uidString());
        json.addProperty("nickName", from.nickname);
        json.addProperty("headPic", from.avatar);
        // `param` is itself a JSON string, such as the output of `response`, so it arrives
        // double-encoded inside the action.
        json.addProperty("param", param);
        TIMTextElem text = new TIMTextElem();
        text.setText(json.toString());
        TIMMessage m = new TIMMessage();
        m.addElement(text);
        m.setSender(from.uidString());
        // The sender is set to `from` and the message goes into the conversation addressed to
        // `to`, so the app logged in as `to` receives it as coming from `from`.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, to.uidString()).sendMessage(m, null);
    }

    /** The anchor's answer to an invitation, as the other phone's LiverLiveActivity makes it. */
    private String response(User b, String message, String endTime) throws Exception {
        ResponsePKModel res = new ResponsePKModel();
        res.setUid(b.uidString());
        res.setMessage(message);
        res.setPkEndTime(endTime);
        // The accelerate URL is `b`'s play URL taken from the server, which `a`'s app uses to show
        // `b`'s video in the battle.
        res.setAccelerateUrl(data("slive/mypushurl", "uid=" + b.uid).getAsJsonObject().get("playUrl").getAsString());
        return gson.toJson(res);
    }

    /**
     * `a` is set by `liveAndTapPk`, and `b` only by `liveAndAsk`; the matching tests leave `b`
     * unset.
     */
    private User a;
    private User b;

    /** The anchor goes live in the app and, once pushing, taps PK. */
    private AppDriver liveAndTapPk() throws Exception {
        a = AppDriver.newUser("Left");
        a.realNameAuth = true;
        AppDriver d = LiveTest.tabs(a);
        LiveTest.openSetup(d);
        LiveTest.startLive(d, a);
        // The PK button is tapped only after the pusher reports pushing, so the panel opens on a
        // running broadcast.
        assertTrue(d.describe(), d.waitUntil(5000, () ->
                ((LifecycleTXPusher) d.activity().findViewById(R.id.lifecyclepusher)).getMLivePusher().isPushing()));
        d.click("btnLivePk");
        return d;
    }

    /** The anchor, the only one live, taps random match; the matching dialog shows. */
    private AppDriver matchingAlone() throws Exception {
        // The anchors still live from the other tests end their broadcasts: nobody is there to match.
        for (Room r : StubServer.state().livingRooms()) data("live/endlive", "uid=" + r.anchorUid);
        AppDriver d = liveAndTapPk();
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("ivPkModelMatch")));
        d.click("ivPkModelMatch");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("llCancelMatch")));
        return d;
    }

    /** The anchor goes live in the app, opens the PK panel, picks the other anchor (live too) and asks; the wait shows. */
    private AppDriver liveAndAsk() throws Exception {
        b = otherAnchorLive();
        AppDriver d = liveAndTapPk();
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("ivPkModelSelect")));
        d.click("ivPkModelSelect");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("tv_request_pk")));
        assertTrue(d.describe(), d.texts().contains(b.uidString()));
        // The rows are the server's list (anchors still live from other tests too).
        JsonArray rows = data("live/canPKLiveAnchorList", "uid=" + a.uid + "&type=0&search_uid=&cpi=1").getAsJsonArray();
        int row = 0;
        while (!rows.get(row).getAsJsonObject().get("uid").getAsString().equals(b.uidString())) row++;
        // The "id@index" form clicks the view with that id in the given row.
        d.click("tv_request_pk@" + row);
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("tv_pk_cancel")));
        // The server's `pending` map pairs the requester's uid with the asked anchor's uid.
        assertEquals(Integer.valueOf(b.uid), StubServer.state().part(PkState.class).pending.get(a.uid));
        return d;
    }

    /** Lets the main looper's clock run that long at once (the app's timers and animations follow it). */
    private static void pass(AppDriver d, int seconds) throws Exception {
        // `idleFor` advances the paused main looper's clock and runs every task that falls due.
        // The extra second then lets the work those tasks start settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        d.waitFor(1000);
    }

    /** The text of that view on the top screen (its windows, topmost first). */
    private static String text(AppDriver d, int id) {
        // Windows are searched from the last index down, so a dialog over the activity is found
        // before the activity itself. A view found nowhere fails the test with the screen's
        // description.
        for (int w = d.windows().size() - 1; w >= 0; w--) {
            TextView v = d.windows().get(w).findViewById(id);
            if (v != null) return v.getText().toString();
        }
        throw new AssertionError(d.describe());
    }

    private static int background(AppDriver d, int id) {
        // The shadow reports which drawable resource built the background, so it can be compared
        // with an `R.drawable` id.
        return shadowOf(d.activity().findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pkFromTheRequestToTheResultAndTheRecord() throws Exception {
        AppDriver d = liveAndAsk();

        JsonObject request = lastSentTo(b);
        // The action code of the request that `a`'s app sent to `b`.
        assertEquals(1010, request.get("userAction").getAsInt());
        RequestPKModel asked = gson.fromJson(request.get("param").getAsString(), RequestPKModel.class);
        assertEquals(a.uidString(), asked.getUid());
        // `b` accepts on the server (status 1), and the returned `timeout` becomes the PK end time
        // in `b`'s answer.
        String timeout = data("live/receivePKRequest", "uid=" + asked.getUid() + "&ruid=" + b.uid + "&status=1")
                .getAsJsonObject().get("timeout").getAsString();
        sendAs(b, a, 1012, response(b, "主播接受了你的pk请求", timeout));

        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("tv_pk_totel_time") && d.shows("rl_pk_video")));
        // The pattern accepts 04:00 through 05:59, so the total time has started counting in
        // mm:ss.
        assertTrue(d.describe(), d.waitUntil(3000, () -> text(d, R.id.tv_pk_totel_time).matches("0[45]:[0-5][0-9]")));
        assertEquals("Left", text(d, R.id.tv_left_nickname));
        assertEquals("Right", text(d, R.id.tv_right_nickname));
        // `mixed` on the server's battle record shows `a`'s app asked for the two streams to be
        // mixed.
        assertTrue(d.describe(), d.waitUntil(5000, () -> StubServer.state().part(PkState.class).battle(a.uid).mixed));

        User fan = AppDriver.newUser("Fan");
        fan.coins = 1000;
        // The grab list is fetched for the fan before buying, as the app does before sending
        // gifts.
        data("q100/newGrabList", "uid=" + fan.uid);
        Gift car = null, heart = null;
        for (Gift g : StubServer.state().gifts()) {
            if (g.name.equals("跑车")) car = g;
            if (g.name.equals("爱心")) heart = g;
        }
        data("q100/buygrab", "uid=" + fan.uid + "&auid=" + a.uid + "&grabid=" + car.id + "&num=1");
        data("q100/buygrab", "uid=" + fan.uid + "&auid=" + b.uid + "&grabid=" + heart.id + "&num=2");
        // One car to `a` and two hearts to `b` give the scores 500 and 20, so `a` must win at the
        // end.
        assertTrue(d.describe(), d.waitUntil(5000, () -> text(d, R.id.tv_self_anchor).equals("500")));
        assertEquals("20", text(d, R.id.tv_other_anchor));

        // Passing the full PK length ends the battle, and the server then drops its record for
        // `a`.
        pass(d, PkState.PK_SECONDS);
        assertTrue(d.describe(), d.waitUntil(5000, () -> StubServer.state().part(PkState.class).battle(a.uid) == null));
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("ivMyselfResultIcon")));
        assertEquals(R.drawable.pk_icon_result_win, background(d, R.id.ivMyselfResultIcon));
        assertEquals(R.drawable.pk_icon_result_fail, background(d, R.id.ivOtherResultIcon));

        // After the punishment time the PK views close, and `a` sends `b` its closing action.
        pass(d, PkState.PUNISH_SECONDS);
        assertTrue(d.describe(), d.waitUntil(5000, () -> !d.shows("tv_pk_totel_time")));
        assertEquals(1014, lastSentTo(b).get("userAction").getAsInt());
        d.click("btnLivePk");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("ivPkRecord")));
        d.click("ivPkRecord");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("tvPkName")));
        // The record shows one session, against `b` (nickname "Right").
        assertEquals("1", text(d, R.id.tvPkSession));
        assertTrue(d.describe(), d.texts().contains("Right"));
    }

    @Test
    public void aRefusalShowsTheRefusalText() throws Exception {
        AppDriver d = liveAndAsk();
        // `b` refuses on the server (status 2) before its refusal message reaches `a` over IM.
        data("live/receivePKRequest", "uid=" + a.uid + "&ruid=" + b.uid + "&status=2");
        sendAs(b, a, 1013, response(b, "主播拒绝了你的pk请求", ""));
        assertTrue(d.describe(), d.waitUntil(5000, () -> !d.shows("tv_pk_cancel")));
        assertEquals("主播拒绝了你的pk请求", ShadowToast.getTextOfLatestToast());
        assertFalse(d.shows("tv_pk_totel_time"));
    }

    @Test
    public void aCancelledRequestSendsOneCancel() throws Exception {
        AppDriver d = liveAndAsk();
        // Counting before and after proves a single tap sends exactly one cancel request.
        int before = Collections.frequency(StubServer.requests(), "POST live/cancelpkrequest");
        d.click("tv_pk_cancel");
        assertTrue(d.describe(), d.waitUntil(5000, () -> !d.shows("tv_pk_cancel")));
        // The extra second gives a late duplicate request time to be logged and counted.
        d.waitFor(1000);
        assertEquals(before + 1, Collections.frequency(StubServer.requests(), "POST live/cancelpkrequest"));
    }

    @Test
    public void randomMatchingRunsOutWhileTheAppIsInTheBackground() throws Exception {
        AppDriver d = matchingAlone();
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains("很遗憾，目前没有与您 匹配的主播")));
        // The 60 seconds pass with the activity in the background, so the matching's expiry must
        // still close the dialog there.
        d.toBackground();
        pass(d, 60);
        d.toForeground();
        assertFalse(d.describe(), d.shows("llCancelMatch"));
        assertTrue(d.describe(), d.shows("btnLivePk"));
    }

    @Test
    public void aCancelledMatchingIsNotKept() throws Exception {
        AppDriver d = matchingAlone();
        // `getInstance` returns the shown matching dialog; after a cancel it must return a
        // different one.
        PkMatchingFragment shown = PkMatchingFragment.getInstance();
        d.click("llCancelMatch");
        assertTrue(d.describe(), d.waitUntil(5000, () -> !d.shows("llCancelMatch")));
        d.waitFor(1000);
        // The closed dialog is let go: the next match gets a new one.
        assertNotSame(shown, PkMatchingFragment.getInstance());
    }

    @Test
    public void anUnansweredRequestTimesOut() throws Exception {
        AppDriver d = liveAndAsk();
        // Sixty seconds with no answer from `b` time the request out, clearing the server's
        // pending entry and sending `b` a timeout action.
        pass(d, 60);
        assertTrue(d.describe(), d.waitUntil(5000, () -> !d.shows("tv_pk_cancel")));
        assertNull(StubServer.state().part(PkState.class).pending.get(a.uid));
        assertEquals(1015, lastSentTo(b).get("userAction").getAsInt());
    }
}
