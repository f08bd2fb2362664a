package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import server.FeedbackServiceHandler;
import server.State;
import server.StubServer;
import server.User;

/** Profile, settings and web jobs (P10, P11) from the program's start: rename, feedback, log out, recharge page. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ProfileJobsTest {

    private static final String TABS = "com.calrovel.live.external.tab.menu.TabMenuActivity";

    /** A user with a saved login, started into the main tabs and on to my page. */
    private static AppDriver myPage(User user) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("cleannet", Context.MODE_PRIVATE).edit().putBoolean("cleannetread", true).commit();
        LoginModel saved = new LoginModel();
        saved.setUid(user.uidString());
        saved.setToken(user.token);
        saved.setNickname(user.nickname);
        UserInfoManager.INSTANCE.updateLoginModel(saved);
        UserInfoManager.INSTANCE.init();
        AppDriver d = AppDriver.launch();
        assertTrue(d.describe(), d.waitUntil(20000, () -> d.activity().getClass().getName().equals(TABS)));
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(user.nickname)));
        return d;
    }

    /** Clicks {@code what} and waits for {@code then} to show. */
    private static void open(AppDriver d, String what, String then) throws Exception {
        d.click(what);
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows(then)));
    }

    private static User newUser(String name) {
        State state = StubServer.state();
        User user = state.addUser("1390000" + (1000 + state.randomInt(9000)), "secret1", name + state.randomInt(1000));
        state.login(user);
        return user;
    }

    @Test
    public void renameShowsOnMyPage() throws Exception {
        User user = newUser("Old");
        AppDriver d = myPage(user);
        open(d, "btn_edit", "layout_nickname");
        open(d, "layout_nickname", "editText");
        d.type("editText", "Renamed" + user.uid);
        d.click("tvSaveInfo");
        assertTrue(d.describe(), d.waitUntil(10000, () -> ("Renamed" + user.uid).equals(user.nickname)));
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void feedbackNeedsContentThenIsKept() throws Exception {
        User user = newUser("Critic");
        AppDriver d = myPage(user);
        open(d, "setting", "Feedback");
        open(d, "Feedback", "editSign");
        d.type("editText", "qq 12345");
        d.click("tvSaveInfo");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        d.type("editSign", "The room list is slow");
        d.click("tvSaveInfo");
        assertTrue(d.describe(), d.waitUntil(10000, () -> StubServer.state().part(FeedbackServiceHandler.Feedback.class)
                .items.contains(user.uid + "|qq 12345|The room list is slow")));
    }

    @Test
    public void logoutGoesBackToTheStart() throws Exception {
        User user = newUser("Leaver");
        AppDriver d = myPage(user);
        open(d, "setting", "LogOut");
        d.click("LogOut");
        assertTrue(d.describe(), d.waitUntil(10000,
                () -> d.activity().getClass().getSimpleName().equals("SplashActivity") || !UserInfoManager.INSTANCE.hasLogin()));
        assertTrue(!UserInfoManager.INSTANCE.hasLogin());
    }

    @Test
    public void rechargePageHandsPayLinksToAndroid() throws Exception {
        User user = newUser("Payer");
        AppDriver d = myPage(user);
        d.click("ll_charge");
        assertTrue(d.describe(), d.waitUntil(10000, () -> webView(d) != null
                && String.valueOf(webView(d).getUrl()).contains("func/rechargeCoin?uid=" + user.uid)));
        WebView page = webView(d);
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?coins=60"));
        Intent handed = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weixin://wap/pay?coins=60", handed.getDataString());
        assertEquals(0, user.coins); // nothing is paid or credited
    }

    private static WebView webView(AppDriver d) {
        for (View w : d.windows()) {
            WebView found = find(w);
            if (found != null) return found;
        }
        return null;
    }

    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
