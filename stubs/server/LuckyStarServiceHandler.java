// Stand-in for the app's REST backend: com.galmeto.base.service.LuckyStarService. Giving a lucky gift
// starts a lucky star for its giver: while it plays, each tap gives the gift once more
// (sendLuckyStarGiftNew, paid from the coins) and raises the multiple; at the end the giver wins the
// value of the taps times the multiple (luckyStarResultNew).
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LuckyStarServiceHandler implements Handler {
    static final int PREPARE_SECONDS = 3, PLAY_SECONDS = 10, COUNT_LIMIT = 50, HOLD_SECONDS = 60;

    /** One lucky star: whose it is, for which gift, how many taps so far, whether it was paid out. */
    static final class Star {
        final int id;
        final int uid;
        final int giftId;
        int count;
        boolean paid;

        Star(int id, int uid, int giftId) {
            this.id = id;
            this.uid = uid;
            this.giftId = giftId;
        }

        int multiple() {
            return 1 + count / 10;
        }
    }

    /** The lucky stars of this server, by id. */
    public static final class Stars {
        final Map<Integer, Star> byId = new ConcurrentHashMap<>();
        final AtomicInteger next = new AtomicInteger(1);
    }

    @Override
    public void register(Routes routes) {
        routes.on("q100/sendLuckyStarGiftNew", this::tap);
        routes.on("q100/luckyStarResultNew", this::result);
    }

    /** Starts a lucky star for the giver of a lucky gift; the GiftResultBean.LuckyStarBean of it. */
    static Map<String, Object> start(Req req, User giver, Gift g, int seq) {
        Stars stars = req.state().part(Stars.class);
        Star s = new Star(stars.next.getAndIncrement(), giver.uid, g.id);
        stars.byId.put(s.id, s);
        long now = System.currentTimeMillis() / 1000;
        return Reply.map("luckyStar", true, "prepare_time", PREPARE_SECONDS, "play_time", PLAY_SECONDS,
                "count_limit", COUNT_LIMIT, "lucky_star_id", s.id, "start_time", (int) now,
                "end_time", (int) (now + HOLD_SECONDS), "hold_time", now + HOLD_SECONDS);
    }

    private static Star star(Req req, User u, String id) {
        Star s = req.state().part(Stars.class).byId.get(RoomPlay.number(id));
        if (s == null || s.uid != u.uid) throw new Fail(Fail.NOT_FOUND, "幸运星已失效");
        return s;
    }

    private static Map<String, Object> model(Req req, Star s, Gift g, boolean end, long gain) {
        return Reply.map("grab_id", g.id, "grab_name", g.name, "price", (int) g.price, "count", s.count,
                "grab_per_count", 1, "current_multi", s.multiple(), "multi", s.multiple(), "end", end,
                "gain", (int) gain, "reward_coin", String.valueOf(gain), "reward_type", "0", "reward_name", g.name,
                "agent_assign", "50", "charge_assign", "50", "daily_shell", "0", "daily_points", "0");
    }

    /** One tap: the gift is given once more, paid from the coins, up to count_limit taps. */
    private Object tap(Req req) {
        User u = req.user();
        Star s = star(req, u, req.need("lucky_star_id"));
        Gift g = req.state().gift(s.giftId);
        synchronized (s) {
            if (s.paid || s.count >= COUNT_LIMIT) return model(req, s, g, true, 0);
            synchronized (u) {
                if (u.coins < g.price) throw new Fail(RoomPlay.NO_COINS, "余额不足请充值");
                u.coins -= g.price;
            }
            s.count++;
        }
        Map<String, Object> m = model(req, s, g, s.count >= COUNT_LIMIT, 0);
        m.put("seq", req.intParam("seq", 0));
        return m;
    }

    /** The end: the taps' value times the multiple is added to the giver's coins, once. */
    private Object result(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        Star s = star(req, u, req.need("lucky_star_id"));
        Gift g = req.state().gift(s.giftId);
        long gain = 0;
        synchronized (s) {
            if (!s.paid) {
                s.paid = true;
                gain = g.price * s.count * s.multiple();
                synchronized (u) {
                    u.coins += gain;
                }
            }
        }
        return model(req, s, g, true, gain);
    }
}
