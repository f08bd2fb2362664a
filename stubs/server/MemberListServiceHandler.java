// Stand-in for the app's REST backend: com.galmeto.base.service.MemberListService (also RoomService's
// roommember): the viewers of a room, anchor and managers first, page by page (cpi is the page, 20 a page).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MemberListServiceHandler implements Handler {
    private static final int PAGE = 20;

    @Override
    public void register(Routes routes) {
        routes.on("live/roommember", this::members);
    }

    /** CommonListResult of MemberModel, with count (viewers) and realCount (logged-in viewers). */
    private Object members(Req req) {
        Room r = RoomPlay.room(req, req.need("rid"));
        List<User> viewers = new ArrayList<>();
        for (int uid : r.viewers) {
            User u = req.state().user(uid);
            if (u != null) viewers.add(u);
        }
        viewers.sort((a, b) -> {
            int ma = RoomPlay.mayManage(r, a) ? 0 : 1, mb = RoomPlay.mayManage(r, b) ? 0 : 1;
            return ma != mb ? ma - mb : Integer.compare(b.level, a.level);
        });
        int page = Math.max(1, req.intParam("cpi", 1));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(viewers.size(), page * PAGE); i++) {
            data.add(RoomPlay.member(req, r, viewers.get(i)));
        }
        return Reply.ok(data, "count", viewers.size(), "realCount", viewers.size(), "frequence", 0,
                "pageCount", (viewers.size() + PAGE - 1) / PAGE);
    }
}
