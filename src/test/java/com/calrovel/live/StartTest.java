package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.helper.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import server.State;
import server.StubServer;
import server.User;

/** The start job: App and the LAUNCHER against the server stand-in. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartTest {

    private static final String SPLASH = "com.calrovel.live.external.splash.SplashActivity";

    @Test
    public void newUserSeesTheTermsThenTheLoginChoices() throws Exception {
        assertEquals("com.calrovel.live.application.App", RuntimeEnvironment.getApplication().getClass().getName());
        AppDriver d = AppDriver.launch();
        assertEquals(SPLASH, d.activity().getClass().getName());

        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnConfirm")));
        assertTrue(StubServer.requests().contains("GET hostconfig"));
        d.click("btnConfirm");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnPhone")));
        assertEquals(SPLASH, d.activity().getClass().getName());
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void savedLoginAutoLogsInToTheMainTabs() throws Exception {
        State state = StubServer.state();
        User user = state.addUser("1380000" + (1000 + state.randomInt(9000)), "secret1", "Saved");
        state.login(user);
        Context app = RuntimeEnvironment.getApplication();
        // As after an earlier run: terms read, login model saved, then read back at start.
        app.getSharedPreferences("cleannet", Context.MODE_PRIVATE).edit().putBoolean("cleannetread", true).commit();
        LoginModel saved = new LoginModel();
        saved.setUid(user.uidString());
        saved.setToken(user.token);
        saved.setNickname(user.nickname);
        UserInfoManager.INSTANCE.updateLoginModel(saved);
        UserInfoManager.INSTANCE.init();

        AppDriver d = AppDriver.launch();
        assertTrue(d.describe(), d.waitUntil(20000,
                () -> d.activity().getClass().getName().equals("com.calrovel.live.external.tab.menu.TabMenuActivity")));
        assertTrue(StubServer.requests().contains("POST live/autologin"));
        assertTrue(StubServer.requests().contains("GET q100/qidong"));
    }
}
