// Stand-in for the app's REST backend: the state of the tribute game (PropService, ExchangePropService).
// Props: copper (5, the exchange currency) and the four tributes silver, gold, jade, bill (6..9) that are bet.
// A round lasts 60 s of the server clock: 0-2 prepare, 3-52 bets, 53-55 wait, 56-59 the result. A bet uses
// the tribute if the user has it, else takes its price in coins. The camp (1 sun, 2 moon, 3 star) with the
// least value bet on it wins (ties: the lower camp); bets on it pay back twice their value in coins.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Sanguo {

    /** prid -> name, price in coins. */
    static final Map<Integer, Object[]> PROPS = new LinkedHashMap<>();

    static {
        PROPS.put(5, new Object[]{"铜钱", 1L});
        PROPS.put(6, new Object[]{"银元宝", 10L});
        PROPS.put(7, new Object[]{"金元宝", 100L});
        PROPS.put(8, new Object[]{"玉如意", 1000L});
        PROPS.put(9, new Object[]{"银票", 10000L});
    }

    /** The camps' names by number, as the game shows them. */
    static final String[] CAMPS = {"", "日", "月", "星"};

    /** One bet of a round. */
    static final class Bet {
        final int uid, camp, prid, num;
        final long value;

        Bet(int uid, int camp, int prid, int num, long value) {
            this.uid = uid;
            this.camp = camp;
            this.prid = prid;
            this.num = num;
            this.value = value;
        }
    }

    /** Bets by round number. */
    final Map<Long, List<Bet>> bets = new ConcurrentHashMap<>();
    /** "round:uid" of the payouts made. */
    final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** Test hook: when set, the clock in ms that rounds are read from. */
    public volatile Long fixedNow;

    long now() {
        Long f = fixedNow;
        return f != null ? f : System.currentTimeMillis();
    }

    long round() {
        return now() / 60000;
    }

    int second() {
        return (int) (now() / 1000 % 60);
    }

    List<Bet> bets(long round) {
        return bets.computeIfAbsent(round, r -> new CopyOnWriteArrayList<>());
    }

    /** The winning camp of a round. */
    int winner(long round) {
        long[] sum = new long[4];
        for (Bet b : bets(round)) sum[b.camp] += b.value;
        int best = 1;
        for (int c = 2; c <= 3; c++) if (sum[c] < sum[best]) best = c;
        return best;
    }

    /** The user's props: prid -> count; a new account starts with 1000 copper and 20 silver. */
    static Map<Integer, Long> props(User u) {
        Map<Integer, Long> props = RoomPlay.counts(u.extra, "sanguo_props");
        if (u.extra.putIfAbsent("sanguo_stocked", true) == null) {
            props.merge(5, 1000L, Long::sum);
            props.merge(6, 20L, Long::sum);
        }
        return props;
    }

    static long price(int prid) {
        Object[] p = PROPS.get(prid);
        if (p == null) throw new Fail(Fail.NOT_FOUND, "道具不存在");
        return (Long) p[1];
    }

    /** The prop's picture, made on first use. */
    static String image(Req req, int prid, String name) {
        String file = "prop_" + prid + ".png";
        if (req.state().file(file) == null) req.state().putFile(file, "image/png", Images.png(96, 96, name));
        return req.url("files/" + file);
    }

    /** MyPropModel.PropListBean rows, copper first. */
    static List<Map<String, Object>> propList(Req req, User u) {
        Map<Integer, Long> props = props(u);
        List<Map<String, Object>> list = new ArrayList<>();
        PROPS.forEach((prid, p) -> list.add(Reply.map("prid", String.valueOf(prid),
                "num", String.valueOf(props.getOrDefault(prid, 0L)), "img", image(req, prid, (String) p[0]),
                "prop", p[0], "prize", String.valueOf(p[1]), "can_exchange", prid != 5)));
        return list;
    }
}
