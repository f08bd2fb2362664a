// Stand-in for the app's REST backend: com.galmeto.base.service.GuardRankService (an anchor's guards: the users who
// gave the most to the anchor's room, from the room's contribution counts; every period gives the same counts).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GuardRankServiceHandler implements Handler {

    static final int PAGE = 20;

    @Override
    public void register(Routes routes) {
        routes.on("q100/guardlist", this::guards);
    }

    /** Giver uid -> coins given in the room of the anchor {@code anchorUid} ("contrib" of the gift handlers). */
    @SuppressWarnings("unchecked")
    static Map<Integer, Long> contributions(State st, int anchorUid) {
        Room r = st.roomOf(anchorUid);
        Object c = r == null ? null : r.extra.get("contrib");
        return c instanceof Map ? (Map<Integer, Long>) c : Map.of();
    }

    /** GuardianModel list of the anchor uid (mid is the asking user), page cpi; npi is the next page or -1. */
    private Object guards(Req req) {
        User anchor = req.state().user(req.need("uid"));
        if (anchor == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(contributions(req.state(), anchor.uid).entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int page = Math.max(1, req.intParam("cpi", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < ranked.size(); i++) {
            total += ranked.get(i).getValue();
            if (i < (page - 1) * PAGE || i >= page * PAGE) continue;
            User u = req.state().user(ranked.get(i).getKey());
            list.add(Reply.map("uid", u.uidString(), "ouid", u.uidString(), "nickname", u.nickname, "avatar", u.avatar,
                    "amount", String.valueOf(ranked.get(i).getValue()), "level", String.valueOf(u.level), "sex", u.sex,
                    "age", u.age, "sign", u.sign, "star", "0", "concern", String.valueOf(req.state().following(u.uid).size()),
                    "fans", String.valueOf(req.state().fans(u.uid).size())));
        }
        return Reply.ok(list, "npi", page * PAGE < ranked.size() ? page + 1 : -1, "total", String.valueOf(total));
    }
}
