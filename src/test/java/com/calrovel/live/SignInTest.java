/*
 * Checks sign-in from a cold start against StubServer. A correct phone and password must reach the
 * main tabs, a wrong password must keep the phone login screen with the server's message, and a
 * code sent by SMS must register a new account. Each test takes a phone number that server state
 * does not yet hold, marks the terms as accepted in shared preferences before launch, and closes
 * an update dialog if one shows within three seconds.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.StubServer;
import server.User;

/** Sign-in: password login, its refusal, SMS register, from the program's start. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SignInTest {

    private static final String TABS = "com.calrovel.live.external.tab.menu.TabMenuActivity";

    private static String freePhone() {
        State state = StubServer.state();
        String phone;
        do {
            // The loop repeats until no user in state has the number, so a test never signs in as
            // an earlier test's account.
            phone = "1360000" + (1000 + state.randomInt(9000));
        } while (state.userByPhone(phone) != null);
        return phone;
    }

    /** Starts with the terms already accepted and waits for the login choices. */
    private static AppDriver startAtLoginChoices() throws Exception {
        // commit writes synchronously, so the flag is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("cleannet", Context.MODE_PRIVATE)
                .edit().putBoolean("cleannetread", true).commit();
        AppDriver d = AppDriver.launch();
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnPhone")));
        return d;
    }

    private static void closeUpdateDialog(AppDriver d) throws Exception {
        // The dialog is optional: if it does not show, waitUntil returns false after three seconds
        // and nothing is clicked.
        if (d.waitUntil(3000, () -> d.shows("btnCancel"))) d.click("btnCancel");
    }

    @Test
    public void phoneLoginOpensTheMainTabs() throws Exception {
        String phone = freePhone();
        StubServer.state().addUser(phone, "secret1", "Phone user");
        AppDriver d = startAtLoginChoices();
        closeUpdateDialog(d);
        d.click("btnPhone");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btn_login")));
        d.type("userId", phone);
        d.type("passWord", "secret1");
        d.click("btn_login");
        // The twenty-second ceiling covers both the login request and the start of the tabs.
        assertTrue(d.describe(), d.waitUntil(20000, () -> d.activity().getClass().getName().equals(TABS)));
        // StubServer lists requests as "METHOD path", and the login must have been posted.
        assertTrue(StubServer.requests().contains("POST live/login"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = freePhone();
        StubServer.state().addUser(phone, "secret1", "Phone user");
        AppDriver d = startAtLoginChoices();
        closeUpdateDialog(d);
        d.click("btnPhone");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("btn_login")));
        d.type("userId", phone);
        d.type("passWord", "wrong99");
        d.click("btn_login");
        assertTrue(d.waitUntil(10000, () -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The phone login activity still being on top confirms that the refusal kept the user
        // there.
        assertEquals("com.calrovel.live.external.splash.PhoneLoginActivity", d.activity().getClass().getName());
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        String phone = freePhone();
        AppDriver d = startAtLoginChoices();
        closeUpdateDialog(d);
        d.click("btnPhone");
        assertTrue(d.waitUntil(5000, () -> d.shows("btn_register")));
        d.click("btn_register");
        assertTrue(d.describe(), d.waitUntil(5000, () -> d.shows("againPsd")));
        d.type("userId", phone);
        d.click("strCode");
        // The code is read from server state once the server has recorded an SMS for this phone,
        // after a half-second pause.
        assertTrue(d.waitUntil(10000, () -> StubServer.state().lastSms(phone) != null));
        d.waitFor(500);
        d.type("code", StubServer.state().lastSms(phone).code);
        d.type("passWord", "secret1");
        d.type("againPsd", "secret1");
        // The register screen submits with btn_login as well.
        d.click("btn_login");
        assertTrue(d.describe(), d.waitUntil(20000, () -> d.activity().getClass().getName().equals(TABS)));
        User made = StubServer.state().userByPhone(phone);
        // The new account is found by phone, and the stored password must be the one typed.
        assertTrue(made != null && "secret1".equals(made.password));
    }
}
