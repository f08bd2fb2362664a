package com.calrovel.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calrovel.live.web.WebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.util.ArrayDeque;

import server.Sanguo;
import server.State;
import server.StubServer;
import server.User;

/** Web pages and games from the program's start: the game of a room entered from the hot tab, its pages and props. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class WebGamesTest {

    @Test
    public void gameRulesPageHandsTheRechargeToTheApp() throws Exception {
        User me = AppDriver.newUser("Reader");
        AppDriver d = openGame(me);
        d.click("game_title_help");
        assertTrue(d.describe(), d.waitUntil(10000, () -> page(d) != null && page(d).getUrl().contains("csd/rules?uid=" + me.uid)));
        WebView rules = page(d);
        Thread script = new Thread(() -> { // the page's 充值 button: a script's bridge call comes on the bridge's own thread
            try {
                bridge(rules, "gotoRecharge", "欢币不足时请先充值");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        script.start();
        script.join();
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.texts().contains("欢币不足时请先充值")));
        d.click("前往充值");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.activity() instanceof WebActivity
                && page(d) != null && page(d).getUrl().contains("func/rechargeCoin?uid=" + me.uid)));
    }

    /** The user opens the recharge page from the Me tab. */
    private static AppDriver openRecharge(User me) throws Exception {
        AppDriver d = AppDriver.launchLoggedIn(me);
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(me.nickname)));
        d.click("ll_charge");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.activity() instanceof WebActivity
                && page(d) != null && page(d).getUrl().contains("func/rechargeCoin?uid=" + me.uid)));
        return d;
    }

    @Test
    public void theBridgeGivesTheTokenOnlyToTheAppsOwnPage() throws Exception {
        User me = AppDriver.newUser("Holder");
        AppDriver d = openRecharge(me);
        WebView recharge = page(d);
        for (String ask : new String[] {"userInfo", "gameUserInfo"}) {
            assertEquals(ask, me.token, JsonParser.parseString(ask(recharge, ask)).getAsJsonObject().get("token").getAsString());
        }
        // The user follows a link to another site: the WebView tells its client, as on a device.
        WebViewClient client = Shadows.shadowOf(recharge).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(recharge, "http://other.example/x"));
        client.onPageStarted(recharge, "http://other.example/x", null);
        for (String ask : new String[] {"userInfo", "gameUserInfo"}) {
            JsonObject other = JsonParser.parseString(ask(recharge, ask)).getAsJsonObject();
            assertFalse(ask + " " + other, other.has("token"));
            assertEquals(me.uidString(), other.get("uid").getAsString());
        }
    }

    @Test
    public void aPictureChosenForThePageReachesItWithoutAReload() throws Exception {
        User me = AppDriver.newUser("Uploader");
        AppDriver d = openRecharge(me);
        WebView page = page(d);
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
        int[] loads = {0};
        page.setWebViewClient(new WebViewClient() { // the app's client, counting the pages that start loading
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loads[0]++;
                client.onPageStarted(view, url, favicon);
            }
        });
        Shadows.shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        Uri[][] chosen = new Uri[1][];
        Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        Intent pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent;
        d.toBackground(); // the picker covers the page
        Uri picture = Uri.parse("content://media/external/images/media/7");
        Shadows.shadowOf(d.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        d.toForeground();
        assertArrayEquals(new Uri[] {picture}, chosen[0]);
        assertEquals("reloads", 0, loads[0]);
        d.toBackground(); // back from the pay app, the page shows the new balance
        d.toForeground();
        assertEquals("reloads", 1, loads[0]);
    }

    @Test
    public void aRoundTakesTheChipsAndPaysTheWinner() throws Exception {
        Sanguo game = StubServer.state().part(Sanguo.class);
        long round = System.currentTimeMillis() / 60000 + 1;
        game.fixedNow = round * 60000 + 45000; // bets close at second 53
        try {
            User me = AppDriver.newUser("Player");
            AppDriver d = openGame(me);
            assertTrue(d.describe(), d.waitUntil(5000, () -> "上供倒计时：".equals(text(d, "game_countdown_tv1"))));
            User rival = AppDriver.newUser("Rival"); // another player in the room puts more on the moon and the star
            post("q102/newsgchipincoin", rival, "camp=2&prid=6&num=5");
            post("q102/newsgchipincoin", rival, "camp=3&prid=6&num=5");
            d.click("game_tribute_shade_sun_fl"); // one silver (selected on opening) on the sun
            assertTrue(d.describe(), d.waitUntil(5000, () -> "19".equals(text(d, "game_prop_silver_tv"))));
            game.fixedNow = round * 60000 + 56000; // the draw: the camp with the least on it wins
            assertTrue(d.describe(), d.waitUntil(15000, () -> String.valueOf(text(d, "tvWinInfo")).contains("20欢币")));
            assertEquals(20, me.coins);
            assertTrue(d.failures().toString(), d.failures().isEmpty());
        } finally {
            game.fixedNow = null;
        }
    }

    @Test
    public void propsBoughtWithCoinsShowInMyProps() throws Exception {
        User me = AppDriver.newUser("Buyer");
        me.coins = 1000;
        AppDriver d = openGame(me);
        d.click("game_title_prop");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("×1000")));
        d.click("tvPropNum@2"); // 金元宝, after copper and silver
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("rbCoin")));
        d.click("rbCoin");
        d.type("etNum", "2");
        d.click("tvExchangeConfirm");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("ivConfirm")));
        d.click("ivConfirm");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("×2")));
        assertEquals(800, me.coins);
    }

    /** Starts the program for a VIP user (safety account set), enters a room from the hot tab and opens its game. */
    private static AppDriver openGame(User user) throws Exception {
        user.extra.put("safeAccount", "acct" + user.uid);
        user.extra.put("vipLevel", "1");
        State state = StubServer.state();
        state.openRoom(state.addUser(null, null, "Host" + state.randomHex(2)), "Game night");
        AppDriver d = AppDriver.launchLoggedIn(user);
        if (d.waitUntil(3000, () -> d.shows("btn_close_attendance"))) d.click("btn_close_attendance");
        d.click("热门");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("live_cover")));
        d.click("live_cover");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnGame")));
        d.click("btnGame");
        assertTrue(d.describe(), d.waitUntil(10000, () -> "20".equals(text(d, "game_prop_silver_tv"))));
        return d;
    }

    /** Calls a method of the page's bridge object, as the page's script would. */
    private static void bridge(WebView page, String method, String arg) throws Exception {
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("appInterface");
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    /** The page's script asks the bridge's {@code method} for the user (on the bridge's own thread); its answer. */
    private static String ask(WebView page, String method) throws Exception {
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("appInterface");
        Method m = bridge.getClass().getMethod(method);
        m.setAccessible(true);
        String[] answer = new String[1];
        Thread script = new Thread(() -> {
            try {
                answer[0] = (String) m.invoke(bridge);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        script.start();
        script.join();
        return answer[0];
    }

    /** Another client's request to the server. */
    private static void post(String path, User user, String form) throws Exception {
        AppDriver.data(path, "uid=" + user.uid + "&token=" + user.token + "&" + form);
    }

    /** The text of the shown view of that id name, else null. */
    private static String text(AppDriver d, String id) {
        for (View w : d.windows()) {
            View v = w.findViewById(w.getResources().getIdentifier(id, "id", w.getContext().getPackageName()));
            if (v instanceof TextView && v.isShown()) return ((TextView) v).getText().toString();
        }
        return null;
    }

    /** The first web view on the top screen, else null. */
    private static WebView page(AppDriver d) {
        ArrayDeque<View> views = new ArrayDeque<>(d.windows());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof WebView) return (WebView) v;
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }
}
