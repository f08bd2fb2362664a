/*
 * Tests for profile edits, follow lists, account binding, web pages and logout, each started from
 * a logged-in launch onto "my page". Helpers chain. `myPage` launches and opens the page;
 * `profileRow` goes on into the edit page; `open` clicks and waits for the next view; `tap` waits
 * for a text and pauses before clicking it. Results are read from the server's `User` fields and
 * `State` parts, from `UserInfoManager`, from toasts, and from Robolectric shadows standing in for
 * other apps' results, the WebView's JavaScript bridge and the activities started. `webView` and
 * `find` locate the page's `WebView` across every window.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import server.FeedbackServiceHandler;
import server.State;
import server.StubServer;
import server.User;

/**
 * Profile, social, settings and web jobs from the program's start: rename, avatar, birthday, the follow
 * and fans lists and a user's page, feedback, WeChat binding, share, customer service, log out, recharge page.
 */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ProfileJobsTest {

    /** A user with a saved login, started into the main tabs and on to my page. */
    private static AppDriver myPage(User user) throws Exception {
        AppDriver d = AppDriver.launchLoggedIn(user);
        d.click("layout_people");
        // My page counts as loaded once the user's nickname appears in its texts.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(user.nickname)));
        return d;
    }

    /** Clicks {@code what} and waits for {@code then} to show. */
    private static void open(AppDriver d, String what, String then) throws Exception {
        d.click(what);
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows(then)));
    }

    /** Waits for the text to show, and a moment as a user does (a list rebinds and lays out as frames come), then clicks it. */
    private static void tap(AppDriver d, String text) throws Exception {
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains(text)));
        d.waitFor(300);
        d.click(text);
    }

    /** My page's 编辑, on to the profile page's row. */
    private static AppDriver profileRow(User user, String row) throws Exception {
        AppDriver d = myPage(user);
        open(d, "btn_edit", row);
        return d;
    }

    @Test
    public void renameShowsOnMyPage() throws Exception {
        User user = AppDriver.newUser("Old");
        AppDriver d = profileRow(user, "layout_nickname");
        open(d, "layout_nickname", "editText");
        // The uid suffix makes the new name unique to this user in the shared server state.
        d.type("editText", "Renamed" + user.uid);
        open(d, "tvSaveInfo", "confirm");
        d.click("confirm");
        // The name page closes; back from the profile page, my page shows the new name.
        assertTrue(d.describe(), d.waitUntil(10000, () -> ("Renamed" + user.uid).equals(user.nickname) && d.shows("layout_head")));
        d.click("btn_back");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("layout_people") && d.texts().contains("Renamed" + user.uid)));
        // `failures()` collects errors the app recorded during the run; none may appear.
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void renameWithoutFreeRenamesOrCoinsKeepsTheOldName() throws Exception {
        User user = AppDriver.newUser("Poor");
        // With no free renames left, the server refuses the rename with the toast below.
        user.extra.put("free_renames", 0);
        AppDriver d = profileRow(user, "layout_nickname");
        open(d, "layout_nickname", "editText");
        d.type("editText", "Renamed" + user.uid);
        open(d, "tvSaveInfo", "confirm");
        d.click("confirm");
        // The server keeps the name and says why; the name page stays open with the message.
        assertTrue(d.describe(), d.waitUntil(10000, () -> "修改昵称，所需欢币不足".equals(ShadowToast.getTextOfLatestToast())));
        d.waitFor(1000);
        assertTrue(d.describe(), d.shows("editText"));
        assertEquals("Poor", user.nickname);
        // The locally cached name must stay the old one too, not only the server's.
        assertEquals("Poor", UserInfoManager.INSTANCE.getUserName());
        d.click("btn_back");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("layout_head")));
        d.click("btn_back");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("layout_people") && d.texts().contains("Poor")));
        assertTrue(d.describe(), !d.texts().contains("Renamed" + user.uid));
        assertEquals("Poor", UserInfoManager.INSTANCE.getUserName());
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        User user = AppDriver.newUser("Face");
        AppDriver d = profileRow(user, "layout_head");
        open(d, "layout_head", "btnAlbum");
        d.click("btnAlbum");
        // The album and the crop screen are other apps; they answer as a user who picks and crops a picture.
        Activity host = d.activity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The intent must match the one the app started for a result, so Robolectric can find its
        // request code and deliver the picked image's URI.
        Shadows.shadowOf(host).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(picked));
        // `settle` lets the app handle the pick and start the crop request before the crop result
        // is sent.
        d.settle();
        // An 8×8 JPEG is written to the cache file the crop result is read from, because the crop
        // result carries no data intent.
        try (OutputStream out = new FileOutputStream(new File(host.getCacheDir(), "crop.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(host).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"),
                Activity.RESULT_OK, null);
        // The upload counts as done once the server's avatar URL holds "avatar-" and the uid.
        assertTrue(d.describe(), d.waitUntil(10000, () -> user.avatar != null && user.avatar.contains("avatar-" + user.uid)));
    }

    @Test
    public void birthdayFromTheDatePickerIsSaved() throws Exception {
        User user = AppDriver.newUser("Born");
        AppDriver d = profileRow(user, "layout_birthday");
        d.click("layout_birthday");
        tap(d, "确定");
        // The picker's default date is confirmed, and the date shown in yyyy-MM-dd form is what
        // must reach the server's `age` field.
        String picked = d.texts().stream().filter(t -> t.matches("\\d{4}-\\d{2}-\\d{2}")).findFirst().orElse(null);
        assertTrue(d.describe(), picked != null);
        d.click("tvSaveInfo");
        assertTrue(d.describe(), d.waitUntil(10000, () -> picked.equals(user.age)));
    }

    @Test
    public void followAndFansListsLeadToAUserPageToFollow() throws Exception {
        User user = AppDriver.newUser("Fan");
        User star = AppDriver.newUser("Star");
        User admirer = AppDriver.newUser("Admirer");
        State st = StubServer.state();
        st.follow(user.uid, star.uid);
        // The follows run one way each: `user` follows `star`, and `admirer` follows `user`. So
        // the first tab lists Star and the fans tab lists Admirer only.
        st.follow(admirer.uid, user.uid);
        AppDriver d = myPage(user);
        d.click("llFollowAndFans");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("Star")));
        d.click("rlTab2");
        // Star's absence shows the list switched tabs and did not merely add rows.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("Admirer") && !d.texts().contains("Star")));
        tap(d, "Admirer");
        // the user page is ready once the server's answer fills it (its loading dialog closes then)
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("tvUnFollow") && d.texts().contains("ID " + admirer.uid)));
        d.click("tvUnFollow");
        // The tap's effect is read from the server: `user` now follows `admirer`.
        assertTrue(d.describe(), d.waitUntil(10000, () -> st.follows(user.uid, admirer.uid)));
    }

    @Test
    public void bindWeChatThroughTheSignInStandIn() throws Exception {
        User user = AppDriver.newUser("Binder");
        AppDriver d = myPage(user);
        tap(d, "账号安全");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btn_wechat")));
        open(d, "btn_wechat", "btn_bind");
        d.click("btn_bind");
        // The server stores the bound account's `openId` with a "weixin:" prefix.
        assertTrue(d.describe(), d.waitUntil(10000, () -> user.openId != null && user.openId.startsWith("weixin:")));
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("ll_bind_success")));
    }

    @Test
    public void aPageSharesToWeChatAndTheShareIsCounted() throws Exception {
        User user = AppDriver.newUser("Sharer");
        AppDriver d = myPage(user);
        shareFromTheRewardsPage(d, "shareBtn", "{}");
        d.click("tvShareWechat");
        // The server counts a share by adding an extra key that starts with "shares ".
        assertTrue(d.describe(), d.waitUntil(10000, () -> user.extra.keySet().stream().anyMatch(k -> k.startsWith("shares "))));
    }

    @Test
    public void aPageShareWithoutALinkIsNotSent() throws Exception {
        AppDriver d = myPage(AppDriver.newUser("Linkless"));
        shareFromTheRewardsPage(d, "shareJsBtn", "{\"title\":\"Title\"}");
        d.click("tvShareWechat");
        d.waitFor(1000);
        assertEquals("not supported share content", ShadowToast.getTextOfLatestToast());
        // The last URL loaded into the page contains "fail", so the page was told the share did
        // not go out.
        assertTrue(Shadows.shadowOf(webView(d)).getLastLoadedUrl(), Shadows.shadowOf(webView(d)).getLastLoadedUrl().contains("fail"));
    }

    /** The 我的奖励 page's share button calls the bridge; Robolectric's WebView runs no script, so the test calls it. */
    private static void shareFromTheRewardsPage(AppDriver d, String method, String json) throws Exception {
        tap(d, "我的奖励");
        assertTrue(d.describe(), d.waitUntil(10000, () -> webView(d) != null));
        // The bridge is the object the page registered as "appInterface". The method is found by
        // name and called with a JSON string, as page script would call it.
        Object bridge = Shadows.shadowOf(webView(d)).getJavascriptInterface("appInterface");
        Method share = bridge.getClass().getMethod(method, String.class);
        // `setAccessible` lets reflection call the method even when the bridge's class is not
        // public.
        share.setAccessible(true);
        share.invoke(bridge, json);
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("tvShareWechat")));
    }

    @Test
    public void customerServiceOpensTheChat() throws Exception {
        User user = AppDriver.newUser("Asker");
        AppDriver d = myPage(user);
        tap(d, "客服");
        // The chat request is seen only through the support library's log tag, since no chat
        // screen is checked.
        assertTrue(ShadowLog.getLogsForTag("SobotApi").stream().anyMatch(l -> l.msg.contains("chat requested")));
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void feedbackNeedsContentThenIsKept() throws Exception {
        User user = AppDriver.newUser("Critic");
        AppDriver d = myPage(user);
        open(d, "setting", "Feedback");
        open(d, "Feedback", "editSign");
        // Only the contact field is filled, so the first save must be refused with the
        // empty-content toast.
        d.type("editText", "qq 12345");
        d.click("tvSaveInfo");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        d.type("editSign", "The room list is slow");
        d.click("tvSaveInfo");
        // The server keeps each feedback item as uid|contact|content.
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
        // Returning true means the page does not load the pay link itself; the app hands it to
        // Android instead, as the started intent below shows.
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?coins=60"));
        Intent handed = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weixin://wap/pay?coins=60", handed.getDataString());
        // The pay link is only handed off, so the server's coin balance stays 0.
        assertEquals(0, user.coins); // nothing is paid or credited
    }

    private static WebView webView(AppDriver d) {
        // Windows are searched in list order, and within each window `find` goes depth-first, so
        // the first `WebView` found is returned.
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
