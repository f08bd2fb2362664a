/*
 * Drives the app from a cold start against the stub server and checks which screens appear and
 * which requests the server records. The first test follows a new user from the splash screen,
 * past the terms, to the login choices. The second starts with a saved login and checks only the
 * requests that were sent.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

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
        // The Application class is checked by name first, so a wrong manifest or config fails here
        // before any screen is driven.
        assertEquals("com.calrovel.live.application.App", RuntimeEnvironment.getApplication().getClass().getName());
        AppDriver d = AppDriver.launch();
        assertEquals(SPLASH, d.activity().getClass().getName());

        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnConfirm")));
        // The terms appear only after the host config has been fetched, so the request log must
        // already hold that request by now.
        assertTrue(StubServer.requests().contains("GET hostconfig"));
        d.click("btnConfirm");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnPhone")));
        // The terms and the login choices are both shown inside the splash activity, and no other
        // activity is started between them.
        assertEquals(SPLASH, d.activity().getClass().getName());
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void savedLoginAutoLogsInToTheMainTabs() throws Exception {
        User user = AppDriver.newUser("Saved");
        AppDriver d = AppDriver.launchLoggedIn(user);
        assertTrue(StubServer.requests().contains("POST live/autologin"));
        assertTrue(StubServer.requests().contains("GET q100/qidong"));
    }
}
