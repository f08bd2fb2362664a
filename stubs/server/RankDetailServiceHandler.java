// Stand-in for the app's REST backend: com.galmeto.base.service.RankDetailService (q101/chart: the anchor chart
// (posi consume: coins received in the anchor's room), the wealth chart (recharge: coins given in all rooms), the
// lucky chart (spend: coins won at the lucky star), the family chart (posi family, nfv 1) and the anchors of one
// family (posi family, nfv 2, uid = the family's head). The gift counts carry no dates, so every period (daily,
// week, month) shows the same totals.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RankDetailServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q101/chart", this::chart);
    }

    /** Coins received per anchor uid. */
    private static Map<Integer, Long> received(State st) {
        Map<Integer, Long> m = new HashMap<>();
        for (User u : st.users()) {
            long sum = GuardRankServiceHandler.contributions(st, u.uid).values().stream().mapToLong(Long::longValue).sum();
            if (sum > 0) m.put(u.uid, sum);
        }
        return m;
    }

    /** Coins given per giver uid. */
    private static Map<Integer, Long> given(State st) {
        Map<Integer, Long> m = new HashMap<>();
        for (User u : st.users()) {
            GuardRankServiceHandler.contributions(st, u.uid).forEach((giver, v) -> m.merge(giver, v, Long::sum));
        }
        return m;
    }

    /** Coins won per user at the lucky star (its paid stars: gift price x taps x multiple). */
    private static Map<Integer, Long> lucky(State st) {
        Map<Integer, Long> m = new HashMap<>();
        for (LuckyStarServiceHandler.Star s : st.part(LuckyStarServiceHandler.Stars.class).byId.values()) {
            synchronized (s) {
                Gift g = st.gift(s.giftId);
                if (s.paid && g != null) m.merge(s.uid, g.price * s.count * s.multiple(), Long::sum);
            }
        }
        m.values().removeIf(v -> v <= 0);
        return m;
    }

    private Object chart(Req req) {
        State st = req.state();
        String posi = req.param("posi", "consume");
        List<Map<String, Object>> list = new ArrayList<>();
        if ("family".equals(posi)) {
            Map<Integer, Long> got = received(st);
            UnionServiceHandler.Families families = st.part(UnionServiceHandler.Families.class);
            if ("2".equals(req.param("nfv"))) {
                UnionServiceHandler.Family f = families.byHead.get(number(req.need("uid")));
                if (f == null) throw new Fail(Fail.NOT_FOUND, "家族不存在");
                Map<Integer, Long> members = new HashMap<>();
                for (int m : f.members) members.put(m, got.getOrDefault(m, 0L));
                return rows(st, members, f.name, false);
            }
            Map<Integer, Long> byFamily = new HashMap<>();
            for (UnionServiceHandler.Family f : families.byHead.values()) {
                long sum = 0;
                for (int m : f.members) sum += got.getOrDefault(m, 0L);
                byFamily.put(f.head, sum);
            }
            return rows(st, byFamily, null, true);
        }
        Map<Integer, Long> values = "recharge".equals(posi) ? given(st) : "spend".equals(posi) ? lucky(st) : received(st);
        return rows(st, values, null, false);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** RankingListModel rows, largest first, each with the gap to the one above. */
    private static List<Map<String, Object>> rows(State st, Map<Integer, Long> values, String family, boolean families) {
        List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(values.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        long above = -1;
        for (Map.Entry<Integer, Long> e : ranked) {
            User u = st.user(e.getKey());
            String name = families ? st.part(UnionServiceHandler.Families.class).byHead.get(e.getKey()).name : family;
            list.add(Reply.map("uid", u.uidString(), "nickname", families ? name : u.nickname, "avatar", u.avatar,
                    "level", u.level, "numval", String.valueOf(e.getValue()),
                    "diff_numval", String.valueOf(above < 0 ? 0 : above - e.getValue()), "familyname", name == null ? "" : name,
                    "newStar", "0", "star", "0"));
            above = e.getValue();
        }
        return list;
    }
}
