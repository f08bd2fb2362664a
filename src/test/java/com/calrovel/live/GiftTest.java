/*
 * Drives the room's gift panel end to end against the stub server and checks both the server's
 * records and what the app shows. openGiftPanel resets the server so the chosen anchor's room is
 * the only living one, gives the new watcher a coin balance, then enters the room from the hot tab
 * and opens the panel. Each test sends gifts through send and reads the effects on the watcher's
 * coins, the anchor's shells and the room's display. The anchor field is set by openGiftPanel, so
 * tests must call it before reading anchor.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrovel.live.application.App;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.Room;
import server.State;
import server.StubServer;
import server.User;

/** Gifts in a room: the gift panel of the room, its rules on coins and on the bag. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class GiftTest {

    /**
     * Set on each openGiftPanel call; the tests read its shells to see what each gift paid the
     * anchor.
     */
    private User anchor;

    /** A new user with these coins enters a live room from the hot tab and opens the gift panel. */
    private AppDriver openGiftPanel(User watcher, long coins) throws Exception {
        State state = StubServer.state();
        // Closing every living room first makes the new anchor's room the only live_cover on the
        // hot tab, so the later click enters this room.
        for (Room r : state.livingRooms()) state.closeRoom(r);
        anchor = state.addUser(null, null, "Singer" + state.randomHex(2));
        state.openRoom(anchor, "Songs tonight");
        watcher.coins = coins;
        AppDriver d = AppDriver.launchLoggedIn(watcher);
        // The sign-in dialog is checked once, without waiting; if it is up it covers the tabs and
        // must be closed before the hot tab can be clicked.
        if (d.shows("btn_close_attendance")) d.click("btn_close_attendance");
        d.click("热门");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("live_cover")));
        d.click("live_cover");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnGift")));
        d.click("btnGift");
        // The panel counts as open once the 爱心 gift's name is on screen.
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains("爱心")));
        return d;
    }

    /** Picks a gift (by its name, or the first by the id name), sends it and lets the answer arrive. */
    private static void send(AppDriver d, String gift, long ms) throws Exception {
        // The gift argument is matched as a text or as an id name, so "tv_gift_name" selects the
        // first bag entry; with ms of 0 the caller waits for the outcome itself.
        d.click(gift);
        d.click("btn_gift_send");
        d.waitFor(ms);
    }

    @Test
    public void sendAGiftInARoom() throws Exception {
        User watcher = AppDriver.newUser("Giver");
        AppDriver d = openGiftPanel(watcher, 100);
        // What reaches the room's IM group.
        List<String> im = new ArrayList<>();
        // Records the UTF-8 payload of every custom element the IM delivers, so the test can check
        // that the gift was announced to the room's group.
        TIMManager.getInstance().addMessageListener(msgs -> {
            for (TIMMessage m : msgs) {
                for (int i = 0; i < m.getElementCount(); i++) {
                    if (m.getElement(i) instanceof TIMCustomElem) {
                        im.add(new String(((TIMCustomElem) m.getElement(i)).getData(), StandardCharsets.UTF_8));
                    }
                }
            }
            return false;
        });
        // The flag starts at "0" before the first send and must read "1" afterwards, matching the
        // server's record for this user.
        assertEquals("0", App.havesendgrab);
        send(d, "爱心", 2000);
        // With 100 coins, one 爱心 leaves 90 and gives the anchor 10 shells, so this gift costs 10
        // coins and pays 10 shells.
        assertEquals(d.describe(), 90, watcher.coins);
        assertEquals("1", watcher.havesendgrab);
        assertEquals(watcher.havesendgrab, App.havesendgrab);
        assertEquals(10, anchor.shells);
        assertTrue(d.describe(), d.texts().contains("欢币: 90"));
        assertTrue(im.toString(), im.stream().anyMatch(m -> m.contains("爱心")));
        d.click("view_gift_outside");
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.texts().contains("Giver 送给主播爱心 1 个")));
    }

    @Test
    public void tooFewCoinsAsksToRecharge() throws Exception {
        User watcher = AppDriver.newUser("Poor");
        AppDriver d = openGiftPanel(watcher, 5);
        send(d, "爱心", 0);
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.texts().contains("余额不足")));
        // With 5 coins the 10-coin 爱心 is refused: the balance stays at 5 and the anchor receives
        // no shells.
        assertEquals(5, watcher.coins);
        assertEquals(0, anchor.shells);
    }

    @Test
    public void aBagGiftIsUsedUp() throws Exception {
        User watcher = AppDriver.newUser("Holder");
        AppDriver d = openGiftPanel(watcher, 0);
        d.click("tv_bag_tab");
        d.waitFor(500);
        // The bag gift starts with a count of x3; three sends use it up, and the watcher's 0 coins
        // show that bag gifts cost no coins.
        assertTrue(d.describe(), d.texts().contains("x3"));
        for (int i = 0; i < 3; i++) {
            send(d, "tv_gift_name", 1500);
        }
        assertFalse(d.describe(), d.shows("tv_gift_name"));
        d.click("btn_gift_send"); // the used-up gift was the one selected
        assertTrue(d.describe(), d.waitUntil(3000, () -> "请先选择礼物".equals(ShadowToast.getTextOfLatestToast())));
        // Three bag gifts add 3 shells in total, so each one pays the anchor 1 shell.
        assertEquals(3, anchor.shells);
        assertEquals(0, watcher.coins);
    }

    @Test
    public void aLuckyGiftStartsALuckyStar() throws Exception {
        User watcher = AppDriver.newUser("Lucky");
        AppDriver d = openGiftPanel(watcher, 100);
        send(d, "幸运星", 1000);
        d.click("view_gift_outside");
        // The lucky star and its countdown; tapped, it opens the lucky star, and each press gives the gift once more.
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.texts().contains("00:59")));
        d.click("ivLuckyImg");
        assertTrue(d.describe(), d.waitUntil(3000, () -> d.shows("ivAtOnceStart")));
        d.click("ivAtOnceStart");
        d.waitFor(500);
        for (int i = 0; i < 3; i++) {
            d.click("lucky_star_press");
            d.waitFor(300);
        }
        // The lucky gift and each of the three presses cost 20 coins: 100 − 20 − 60 leaves 20.
        assertEquals(d.describe(), 100 - 20 - 3 * 20, watcher.coins);
        // When its time is up the server pays the presses back times the multiple.
        assertTrue(d.describe(), d.waitUntil(15000, () -> d.texts().contains("奖励共计：60")));
        // The reward of 60 brings the balance from 20 to 80; it equals the 60 coins spent on the
        // three presses, so the multiple here comes out as 1.
        assertEquals(80, watcher.coins);
    }
}
