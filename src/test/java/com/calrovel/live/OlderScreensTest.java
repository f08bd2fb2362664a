/*
 * Checks that a logged-in user can open the account cancellation page from the settings and leave
 * it again, and that the app records no failures on the way.
 */
package com.calrovel.live;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import server.User;

/** The older-version screens where the program opens them: the account cancellation page from the settings. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class OlderScreensTest {

    @Test
    public void destroyNumberPageOpensFromSettingsAndGoesBack() throws Exception {
        User user = AppDriver.newUser("Leaver");
        AppDriver d = AppDriver.launchLoggedIn(user);

        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("setting")));
        d.click("setting");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("llDestroyNum")));
        // The page counts as open once tvLinkService shows.
        d.click("llDestroyNum");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("tvLinkService")));
        d.click("iv_user_agreement_back");
        // Going back must close the page and land on the settings again, where llDestroyNum is
        // still on screen.
        assertTrue(d.describe(), d.waitUntil(10000, () -> !d.shows("tvLinkService") && d.shows("llDestroyNum")));
        // Any failure the driver collected during the run ends the test, with the failures as its
        // message.
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }
}
