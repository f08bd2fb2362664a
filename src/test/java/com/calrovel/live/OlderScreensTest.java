package com.calrovel.live;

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

/** The older-version screens (P12) where the program opens them: the account cancellation page from the settings. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class OlderScreensTest {

    private static final String TABS = "com.calrovel.live.external.tab.menu.TabMenuActivity";

    @Test
    public void destroyNumberPageOpensFromSettingsAndGoesBack() throws Exception {
        State state = StubServer.state();
        User user = state.addUser("1390000" + (1000 + state.randomInt(9000)), "secret1", "Leaver");
        state.login(user);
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
        d.click("setting");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("llDestroyNum")));
        d.click("llDestroyNum");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("tvLinkService")));
        d.click("iv_user_agreement_back");
        assertTrue(d.describe(), d.waitUntil(10000, () -> !d.shows("tvLinkService") && d.shows("llDestroyNum")));
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }
}
