/*
 * Robolectric tests that drive the app screen by screen through AppDriver against the StubServer's
 * shared state, then check either what the screen shows or what the server recorded. Most tests
 * build a fresh live room with liveRoom and enter it through the hot tab with enterRoom. Server
 * state lives on across tests in the same JVM, so each test closes earlier rooms and uses new
 * users. IM traffic is watched by adding a TIMManager listener, and other phones are imitated by
 * sending IM group messages or form posts as other users.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrovel.live.application.App;
import com.calrovel.live.room.ViewerLiveActivity;
import com.galmeto.base.bean.live.RankModel;
import com.quararen.renovace2.Renovace;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Room;
import server.State;
import server.StubServer;
import server.User;

/** Watching a room from the main tabs: enter, chat, hot rank, leave; the user card: follow, report, mute, kick. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class RoomTest {

    /** A new anchor, live (the only room live: earlier tests' rooms close), with {@code inRoom} watching already. */
    private static Room liveRoom(User anchor, User... inRoom) {
        // Closing every living room first leaves this room as the only cover on the hot tab, so
        // the single live_cover tap in enterRoom lands on it.
        State state = StubServer.state();
        for (Room r : state.livingRooms()) state.closeRoom(r);
        Room room = state.openRoom(anchor, "Songs tonight");
        // Viewers are put straight into the server's set without any app, so the room already
        // counts them when the tested viewer enters.
        for (User u : inRoom) room.viewers.add(u.uid);
        return room;
    }

    private static User newAnchor() {
        // The random hex suffix gives each test's anchor its own nickname, which enterRoom then
        // looks for among the screen's texts.
        return StubServer.state().addUser(null, null, "Singer" + StubServer.state().randomHex(2));
    }

    /** The viewer started into the room from the 热门 tab; the room shows the anchor and the viewer count. */
    private static AppDriver enterRoom(Room room, User viewer) throws Exception {
        AppDriver d = AppDriver.launchLoggedIn(viewer);
        // The attendance popup can cover the tabs at launch; it is closed only when it shows, so a
        // launch without it goes on unchanged.
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        d.click("热门");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("live_cover")));
        d.click("live_cover");
        String anchor = StubServer.state().user(room.anchorUid).nickname;
        // The count is read from room.viewers on each poll, so it matches the set as it stands
        // when the room screen appears, not as it was before entry.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.activity() instanceof ViewerLiveActivity
                && d.texts().contains(anchor) && d.texts().contains(room.viewers.size() + "人在看")));
        return d;
    }

    /** The texts of the IM messages that the stand-in routes from now on. */
    private static List<String> imTexts() {
        // A copy-on-write list lets the test thread stream over the texts while the listener may
        // still be appending.
        List<String> texts = new CopyOnWriteArrayList<>();
        TIMManager.getInstance().addMessageListener(messages -> {
            for (TIMMessage m : messages) {
                for (int i = 0; i < m.getElementCount(); i++) {
                    TIMElem e = m.getElement(i);
                    if (e instanceof TIMTextElem) texts.add(((TIMTextElem) e).getText());
                }
            }
            // Returning false leaves the messages to the other listeners, so the app's own IM
            // listener still receives them.
            return false;
        });
        return texts;
    }

    /** Another viewer's phone sends a public chat line (action 260) to the room's IM group. */
    static void otherViewerSays(Room room, User other, String said) throws Exception {
        // The nested msg object is put in as a JSON string, not an object, inside the outer line;
        // both carry the same normal_Msg.
        JSONObject line = new JSONObject().put("userAction", 260).put("userId", other.uid).put("nickName", other.nickname)
                .put("headPic", "").put("vipLevel", "0").put("level", 1).put("normal_Msg", said)
                .put("msg", new JSONObject().put("level", "1").put("vipLevel", "0").put("normal_Msg", said)
                        .put("whisper_cmd", "0").put("atString", "").toString());
        TIMTextElem text = new TIMTextElem();
        text.setText(line.toString());
        TIMMessage message = new TIMMessage();
        message.addElement(text);
        // The sender is the other user's uid, so the app attributes the line to that nickname.
        message.setSender(other.uidString());
        TIMManager.getInstance().getConversation(TIMConversationType.Group, room.groupId).sendMessage(message, null);
    }

    /** Whether a chat line (after its level badge) reads {@code line}. */
    static boolean chatShows(AppDriver d, String line) {
        // Matching on the ending skips the badge prefix: a shown text "<badge> Fan3a: hi all"
        // matches the line "Fan3a: hi all".
        return d.texts().stream().anyMatch(t -> t.endsWith(" " + line));
    }

    /** Types a chat line in the room's input and sends it. */
    private static void chat(AppDriver d, String text) throws Exception {
        d.click("btnEdit");
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.shows("edit")));
        d.type("edit", text);
        d.click("btnSend");
    }

    /** Opens the user card of the room's second member (the viewer comes first: managers first) and its menu. */
    private static void memberMenu(AppDriver d, User member) throws Exception {
        d.waitFor(1000); // the member avatars are laid out; a tap within a second of the last one is dropped
        d.click("headImg@2"); // @0 is the anchor's avatar in the top bar
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains(member.nickname)));
        d.click("btnMore_click");
        // The menu's 取消 entry showing is taken as proof that the menu is open.
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.texts().contains("取消")));
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> roomSet(Room room, String name) {
        // The first call for a name puts a concurrent key set into room.extra, so later calls by
        // the test and by the server share the same set; the cast is unchecked because extra holds
        // plain Objects.
        return (Set<Integer>) room.extra.computeIfAbsent(name, k -> ConcurrentHashMap.newKeySet());
    }

    @Test
    public void enterFromTheHotTabChatAndLeave() throws Exception {
        User other = StubServer.state().addUser(null, null, "Fan" + StubServer.state().randomHex(2));
        Room room = liveRoom(newAnchor(), other);
        User watcher = AppDriver.newUser("Watcher");
        AppDriver d = enterRoom(room, watcher);
        List<String> im = imTexts();

        chat(d, "hello singer");
        assertTrue(d.describe(), d.waitUntil(5000, () -> chatShows(d, watcher.nickname + ": hello singer")));
        // The IM list proves the line went out as a message carrying normal_Msg, not only that it
        // appeared on screen.
        assertTrue(im.toString(), im.stream().anyMatch(t -> t.contains("\"normal_Msg\":\"hello singer\"")));

        otherViewerSays(room, other, "hi all");
        assertTrue(d.describe(), d.waitUntil(5000, () -> chatShows(d, other.nickname + ": hi all")));

        // the online list (人在看): one tap on a member opens their card
        d.click("btn_online");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("rvMember") && d.texts().contains(other.nickname)));
        d.waitFor(1000); // a tap at normal speed, not a double tap
        d.click(other.nickname);
        // The card's header reads "ID:<uid> · …", so this prefix shows the card belongs to the
        // member who was tapped.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().stream().anyMatch(t -> t.startsWith("ID:" + other.uid + " · "))));
        // The first back closes the card and the second the online list; settle lets the room
        // screen come back before the rank tap.
        d.back();
        d.back();
        d.settle();

        d.click("flRank");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains("TOP:第1名")));
        d.back();
        d.click("ivClose");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.activity().getClass().getName().equals(AppDriver.TABS)));
        // After leaving, only the pre-added fan is left among the viewers, so the watcher's exit
        // reached the server.
        assertTrue(room.viewers.toString(), d.waitUntil(5000, () -> room.viewers.equals(Collections.singleton(other.uid))));
    }

    @Test
    public void userCardFollowsAndReportsTheAnchor() throws Exception {
        User anchor = newAnchor();
        User watcher = AppDriver.newUser("Watcher");
        AppDriver d = enterRoom(liveRoom(anchor), watcher);
        // The top bar's anchor block opens the anchor's card, where the follow button and the
        // report menu live.
        d.click("layout_head");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains("＋关注")));
        d.click("＋关注");
        assertTrue(d.describe(), d.waitUntil(5000, () -> StubServer.state().following(watcher.uid).contains(anchor.uid)));
        d.click("btnMore_click");
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.texts().contains("举报")));
        d.click("举报");
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.texts().contains("色情违规直播")));
        d.click("色情违规直播");
        // Reports are kept on the anchor as "uid:reason" entries, so the check looks for this
        // watcher's uid joined to the chosen reason.
        assertTrue(d.describe(), d.waitUntil(5000,
                () -> String.valueOf(anchor.extra.get("reports")).contains(watcher.uid + ":色情违规直播")));
    }

    @Test
    public void roomManagerMutesAMemberButMayNotKick() throws Exception {
        User fan = StubServer.state().addUser(null, null, "Fan" + StubServer.state().randomHex(2));
        Room room = liveRoom(newAnchor(), fan);
        User keeper = AppDriver.newUser("Keeper");
        // The keeper becomes a room manager before entering, so the room screen already loads with
        // manager rights.
        roomSet(room, "admins").add(keeper.uid);
        AppDriver d = enterRoom(room, keeper);
        // one process's menu: the Application of each earlier test in this JVM added its entries again
        App.listMore = new ArrayList<>(new LinkedHashSet<>(App.listMore));
        memberMenu(d, fan);
        // A room manager's menu offers muting but not the kick entry; only a site manager gets
        // that.
        assertFalse(d.describe(), d.texts().contains("将该用户移出房间"));
        d.click("禁止在房间内发言");
        assertTrue(d.describe(), d.waitUntil(5000, () -> roomSet(room, "muted").contains(fan.uid)));
    }

    @Test
    public void siteManagerKicksAMember() throws Exception {
        User fan = StubServer.state().addUser(null, null, "Fan" + StubServer.state().randomHex(2));
        Room room = liveRoom(newAnchor(), fan);
        User boss = AppDriver.newUser("Boss");
        // The manager flag makes the boss a site manager, whose member menu includes the kick
        // entry.
        boss.manager = true;
        AppDriver d = enterRoom(room, boss);
        memberMenu(d, fan);
        d.click("将该用户移出房间");
        // The kick is proven on both sides: the fan is in the room's kicked set and gone from its
        // viewers.
        assertTrue(d.describe(), d.waitUntil(5000, () -> roomSet(room, "kicked").contains(fan.uid) && !room.viewers.contains(fan.uid)));
    }

    @Test
    public void aBarrageWithTooFewCoinsShowsTheServersAnswer() throws Exception {
        AppDriver d = enterRoom(liveRoom(newAnchor()), AppDriver.newUser("Poor"));
        d.click("btnEdit");
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.shows("edit")));
        d.click("btnRoom"); // 弹: a barrage costs coins, and a new account has none
        d.type("edit", "hello all");
        d.click("btnSend");
        // The refusal's message reaches the user as a toast.
        assertTrue(d.describe(), d.waitUntil(5000, () -> "余额不足请充值".equals(ShadowToast.getTextOfLatestToast())));
        // failures() stays empty, so this refusal is treated as an answer and not recorded as a
        // failure.
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        User quiet = AppDriver.newUser("Quiet");
        AppDriver d = enterRoom(liveRoom(newAnchor()), quiet);
        List<String> im = imTexts();
        // A text of spaces only, which the app must treat as empty.
        chat(d, "   ");
        d.waitFor(1000);
        // The input is closed all the same, so the send tap was handled and not ignored.
        assertFalse(d.describe(), d.shows("edit"));
        // No chat action 260 went out over IM, and no line with the viewer's name appeared on
        // screen.
        assertTrue(im.toString(), im.stream().noneMatch(t -> t.contains("\"userAction\":260")));
        assertTrue(d.describe(), d.texts().stream().noneMatch(t -> t.contains(quiet.nickname + ":")));
    }

    @Test
    public void theCharmRankReadsAsTheApiSampleGivesIt() {
        // The sample gives rank as the text "第1名"; parsing still yields 1, and a plain number such
        // as 3 yields 3.
        RankModel rank = Renovace.getGson().fromJson("{\"rank\":\"第1名\",\"differ_coins\":\"超过他19811贝壳\","
                + "\"differ_points\":\"超过他3427积分\",\"luck_rank\":31,\"frequence\":50}", RankModel.class);
        assertEquals(1, rank.getRank());
        assertEquals(3, Renovace.getGson().fromJson("{\"rank\":3}", RankModel.class).getRank());
    }

    @Test
    public void linkMicAcceptedWhileAnotherGuestIsLinkedTellsTheViewer() throws Exception {
        User anchor = newAnchor();
        Room room = liveRoom(anchor);
        User linked = AppDriver.newUser("Guest");
        User watcher = AppDriver.newUser("Watcher");
        AppDriver d = enterRoom(room, watcher);
        // the anchor's phone accepts (action 100002) with the already linked guest's streams as its threeModel
        JSONObject accept = new JSONObject().put("uid", anchor.uidString())
                .put("steamUrl", "rtmp://livepush.localhost/live/" + anchor.uid)
                .put("accelerateUrl", "rtmp://liveplay.localhost/live/" + anchor.uid)
                .put("threeModel", new JSONObject().put("tUid", linked.uidString())
                        .put("tSteamUrl", "rtmp://livepush.localhost/live/" + linked.uid)
                        .put("tAccelerateUrl", "rtmp://liveplay.localhost/live/" + linked.uid));
        // Action 100002 is the anchor's accept; its threeModel names the guest already linked,
        // which is the case the viewer must be told about.
        PkTest.sendAs(anchor, watcher, 100002, accept.toString());
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains("主播同意了你的连麦请求,开始连麦")));
    }
}
