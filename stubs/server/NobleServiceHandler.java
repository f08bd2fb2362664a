// Stand-in for the app's REST backend: com.galmeto.base.service.NobleService (the noble/VIP state: levels 1..5,
// each with its price, monthly need and daily prize; a noble takes the prize once a day).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NobleServiceHandler implements Handler {

    static final String[] NAMES = {"VIP", "黄金", "铂金", "钻石", "至尊"};
    /** Per level: first recharge (yuan), coins given, monthly need, keep-level recharge, daily prize. */
    static final long[][] LEVELS = {{30, 300, 30, 30, 10}, {100, 1000, 100, 100, 30}, {300, 3000, 300, 300, 80},
            {1000, 10000, 1000, 1000, 200}, {3000, 30000, 3000, 3000, 500}};

    @Override
    public void register(Routes routes) {
        // HomeService asks the same path for the same model
        try {
            routes.on("q100/vip_level", NobleServiceHandler::state);
        } catch (IllegalStateException alreadyServed) {
            // another service of the same path serves it
        }
        routes.on("live/honorDayGetPrize", this::dailyPrize);
    }

    /** The user's VIP level, 0 for none (kept as the room handlers keep it). */
    static int vip(User u) {
        Object v = u.extra.get("vipLevel");
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean tookToday(User u) {
        return LocalDate.now().toString().equals(u.extra.get("vipPrizeDay"));
    }

    /** NobModel. */
    static Object state(Req req) {
        User u = req.user();
        int level = vip(u);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            long[] l = LEVELS[i];
            items.add(Reply.map("id", String.valueOf(i + 1), "base_recharge", String.valueOf(l[0]), "coin", String.valueOf(l[1]),
                    "month_need", String.valueOf(l[2]), "more_recharge", String.valueOf(l[3]), "honor", NAMES[i]));
        }
        String expire = LocalDate.now().plusDays(30).toString();
        Object recharged = u.extra.getOrDefault("rechargeMonth", "0");
        return Reply.map("viplevel", Reply.map("vip_level", String.valueOf(level), "expire_time", level > 0 ? expire : "", "url", ""),
                "canRelegation", Reply.map("start_time", LocalDate.now().withDayOfMonth(1).toString(), "expire_time", expire),
                "has_get_today", tookToday(u), "items", items, "nowmoeny", String.valueOf(recharged),
                "recharge_amount", String.valueOf(recharged), "vip_prize", level > 0 ? String.valueOf(LEVELS[level - 1][4]) : "0");
    }

    /** NobGetCoinModel: the daily prize of the user's level, once a day. */
    private Object dailyPrize(Req req) {
        User u = req.user();
        int level = vip(u);
        if (level <= 0) throw new Fail(Fail.DENIED, "开通贵族后才能领取每日奖励");
        long prize = LEVELS[level - 1][4];
        synchronized (u) {
            if (tookToday(u)) throw new Fail(Fail.CONFLICT, "今日奖励已领取");
            u.extra.put("vipPrizeDay", LocalDate.now().toString());
            u.coins += prize;
        }
        return Reply.map("getCoin", String.valueOf(prize), "getSuccess", 1, "msg", "领取成功，获得" + prize + "欢币",
                "vip_level", String.valueOf(level), "vip_name", NAMES[level - 1]);
    }
}
