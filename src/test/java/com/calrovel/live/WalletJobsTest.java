/*
 * Tests the wallet screens by launching with a saved login and tapping through from the Mine tab
 * or from home. The checks read the balances kept on the stub server's User and safe box objects,
 * and the toasts shown. Each test sets the starting coins or shells on the server user before
 * launch. The app's requests then change those same objects, so the waits poll their fields
 * directly.
 */
package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.galmeto.base.helper.UserInfoManager;

import server.NumSafelyServiceHandler;
import server.StubServer;
import server.User;

/** The wallet jobs from the program's start: income and exchange, the safe box, binding a phone, rank charts from home. */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class WalletJobsTest {

    @Test
    public void incomeThenShellsExchangedForCoins() throws Exception {
        User user = AppDriver.newUser("Earner");
        user.shells = 1200;
        AppDriver d = AppDriver.launchLoggedIn(user);
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("ll_profit")));
        d.click("ll_profit");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnExchange")));
        d.click("btnExchange");
        // The text "10" among the texts marks that the list of exchange options has loaded.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("listView") && d.texts().contains("10")));
        // Going by the other "@" indices, the number is a zero-based position among the
        // btnExchange views. This option costs 5000 shells, so the server refuses with the
        // short-of-shells toast and the balance stays at 1200.
        d.click("btnExchange@3"); // 5000 shells: more than the user has
        assertTrue(d.describe(), d.waitUntil(10000, () -> "贝壳不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1200, user.shells);
        // The plain id clicks the first option, 100 shells for 10 coins: shells go from 1200 to
        // 1100 and the user's coins end at 10.
        d.click("btnExchange");
        assertTrue(d.describe(), d.waitUntil(10000, () -> user.shells == 1100));
        assertEquals(10, user.coins);
        assertTrue(d.failures().toString(), d.failures().isEmpty());
    }

    @Test
    public void safeBoxSetSaveAndAWrongPassword() throws Exception {
        User user = AppDriver.newUser("Saver");
        user.coins = 300;
        AppDriver d = AppDriver.launchLoggedIn(user);
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("账号安全")));
        d.click("账号安全");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("btnSafeBox")));
        d.click("btnSafeBox");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("etPsd")));
        d.type("etPsd", "123456");
        d.click("tvNextStep");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.activity().getClass().getSimpleName().equals("StartSafeBoxSecondActivity")));
        // The same password is entered again on StartSafeBoxSecondActivity before the save screen
        // opens.
        d.type("etPsd", "123456");
        d.click("tvNextStep");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("etSaveNum")));
        // The box is fetched once the save screen shows and is then watched in place for the later
        // balances.
        NumSafelyServiceHandler.Box box = StubServer.state().part(NumSafelyServiceHandler.Boxes.class).of(user);
        assertEquals("123456", box.password);

        d.type("etSaveNum", "200");
        d.click("tvSaveConfirm");
        assertTrue(d.describe(), d.waitUntil(10000, () -> box.coins == 200));
        // Saving 200 of 300 coins leaves the user with 100.
        assertEquals(100, user.coins);

        d.click("tvDrawCoin");
        d.type("etDrawNum", "50");
        d.type("etDrawPsd", "000000");
        d.click("tvDrawConfirm");
        // A wrong password raises the box's wrongTimes counter, and the toast reports the tries
        // left: 4 after one miss.
        assertTrue(d.describe(), d.waitUntil(10000, () -> box.wrongTimes == 1));
        assertEquals("密码错误，还可以输入4次", ShadowToast.getTextOfLatestToast());
        d.type("etDrawPsd", "123456");
        d.click("tvDrawConfirm");
        // Drawing 50 with the right password takes the user from 100 to 150 and the box from 200
        // to 150.
        assertTrue(d.describe(), d.waitUntil(10000, () -> user.coins == 150));
        assertEquals(150, box.coins);
    }

    @Test
    public void aPhoneIsBoundWithTheSmsCodeSentToIt() throws Exception {
        User user = AppDriver.newUser("Binder");
        String phone = user.cellphone;
        // The phone is cleared on the server so the app sees an unbound user, and the number is
        // kept so it can be bound again.
        user.cellphone = null;
        AppDriver d = AppDriver.launchLoggedIn(user);
        d.click("layout_people");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.texts().contains("账号安全")));
        d.click("账号安全");
        // An unbound phone reaches the app's user info as an empty string rather than null, which
        // signals that the security page has loaded the user.
        assertTrue(d.describe(), d.waitUntil(10000, () -> "".equals(UserInfoManager.INSTANCE.getUserInfo().getCellphone())));
        d.click("btn_phone");
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("strCode")));
        d.type("userId", phone);
        d.click("strCode");
        assertTrue(d.describe(), d.waitUntil(10000, () -> !d.texts().contains("获取验证码"))); // sent: the countdown runs
        // A code that is surely wrong is picked by comparing with the code the server actually
        // sent: if that was "000000", "111111" is typed instead.
        d.type("code", "000000".equals(StubServer.state().lastSms(phone).code) ? "111111" : "000000");
        d.click("btn_login");
        assertTrue(d.describe(), d.waitUntil(10000, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        d.type("code", StubServer.state().lastSms(phone).code);
        d.click("btn_login");
        // The bind is proven when the server user's cellphone holds the kept number again.
        assertTrue(d.describe(), d.waitUntil(10000, () -> phone.equals(user.cellphone)));
    }

    @Test
    public void rankChartsOpenFromHome() throws Exception {
        User user = AppDriver.newUser("Viewer");
        AppDriver d = AppDriver.launchLoggedIn(user);
        d.click("btn_rank");
        // The two views together mean the chart tabs and the list are up, and the POST check shows
        // the list came from the server.
        assertTrue(d.describe(), d.waitUntil(10000, () -> d.shows("miTabPage") && d.shows("rvRankDetail")));
        assertTrue(StubServer.requests().contains("POST q101/chart"));
    }
}
