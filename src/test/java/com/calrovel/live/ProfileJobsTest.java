package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import server.StubServer;
import server.User;

/** Profile, settings and web jobs (P10, P11) from the program's start: rename, feedback, log out, recharge page. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ProfileJobsTest {

    /** A user with a saved login, started into the main tabs and on to my page. */
    private static AppDriver myPage(User user) throws Exception {
        AppDriver d = AppDriver.launchLoggedIn(user);
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(user.nickname)));
        return d;
    }

    /** Clicks {@code what} and waits for {@code then} to show. */
    private static void open(AppDriver d, String what, String then) throws Exception {
        d.click(what);
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows(then)));
    }

    @Test
    public void renameShowsOnMyPage() throws Exception {
        User user = AppDriver.newUser("Old");
        AppDriver d = myPage(user);
        open(d, "btn_edit", "layout_nickname");
        open(d, "layout_nickname", "editText");
        d.type("editText", "Renamed" + user.uid);
        open(d, "tvSaveInfo", "confirm");
        d.click("confirm");
        assertTrue(d.describe(), d.waitUntil(10000, () -> ("Renamed" + user.uid).equals(user.nickname)));
        d.click("btn_back");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("Renamed" + user.uid)));
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void feedbackNeedsContentThenIsKept() throws Exception {
        User user = AppDriver.newUser("Critic");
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
        User user = AppDriver.newUser("Leaver");
        AppDriver d = myPage(user);
        open(d, "setting", "LogOut");
        d.click("LogOut");
        assertTrue(d.describe(), d.waitUntil(10000,
                () -> d.activity().getClass().getSimpleName().equals("SplashActivity") || !UserInfoManager.INSTANCE.hasLogin()));
        assertTrue(!UserInfoManager.INSTANCE.hasLogin());
    }

    @Test
    public void rechargePageHandsPayLinksToAndroid() throws Exception {
        User user = AppDriver.newUser("Payer");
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
