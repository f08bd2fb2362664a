// Stand-in for the app's REST backend: com.galmeto.base.service.DailyAttendanceService (the daily sign-in
// that pays coins); its log (HomeService q100/newSignLog) is answered from the same table.
package server;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DailyAttendanceServiceHandler implements Handler {

    /** Coins paid for day 1..7 of a sign-in streak. */
    public static final class Rewards {
        public final List<String> coins = new CopyOnWriteArrayList<>(Arrays.asList("10", "20", "30", "40", "50", "60", "100"));
    }

    private static final String DATE = "signDate";
    private static final String NUM = "signNum";

    @Override
    public void register(Routes routes) {
        routes.on("q100/newUserSign", this::sign);
    }

    /**
     * Signs today in: the streak goes on from yesterday (after day 7 a new week starts) or starts
     * again at day 1, and pays that day's coins. Once a day; an account with neither phone nor WeChat
     * must bind WeChat first (403).
     */
    private Object sign(Req req) {
        User u = req.user();
        synchronized (u) {
            LocalDate today = LocalDate.now();
            String last = (String) u.extra.get(DATE);
            if (today.toString().equals(last)) throw new Fail(Fail.BAD_REQUEST, "今天已经签到过了");
            boolean wechat = u.openId != null && (u.openId.startsWith("weixin:") || u.openId.startsWith("wechat:"));
            if (u.cellphone == null && !wechat) throw new Fail(Fail.DENIED, "请先绑定微信");
            int num = streak(u, today);
            num = num >= 7 ? 1 : num + 1;
            List<String> coins = req.state().part(Rewards.class).coins;
            long paid = Long.parseLong(coins.get(num - 1));
            u.coins += paid;
            u.extra.put(DATE, today.toString());
            u.extra.put(NUM, num);
            return Reply.map("num", num, "coin", paid, "coins", u.coins);
        }
    }

    /** AttendanceHistroyModel {uid, num, date, coin_list}: num is 0 once a day was missed. */
    static Object signLog(Req req) {
        User u = req.user();
        String last = (String) u.extra.get(DATE);
        return Reply.map("uid", u.uid, "num", streak(u, LocalDate.now()), "date", last == null ? "" : last,
                "coin_list", req.state().part(Rewards.class).coins);
    }

    /** The days of the streak that is still going on (last sign-in today or yesterday), else 0. */
    private static int streak(User u, LocalDate today) {
        String last = (String) u.extra.get(DATE);
        Object num = u.extra.get(NUM);
        if (last == null || num == null) return 0;
        LocalDate lastDay = LocalDate.parse(last);
        return lastDay.equals(today) || lastDay.equals(today.minusDays(1)) ? (Integer) num : 0;
    }
}
