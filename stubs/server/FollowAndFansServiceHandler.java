// Stand-in for the app's REST backend: FollowAndFansService (another user's page and the follow and fans
// lists). Follow, report, blacklist and room-manager paths are shared with RoomService and served there.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FollowAndFansServiceHandler implements Handler {

    static final int PAGE = 20;

    @Override
    public void register(Routes routes) {
        // The app sends the page's owner as uid and the viewer as muid (and the viewer's token).
        routes.on("q100/homepage", req -> {
            User viewer = req.state().user(req.param("muid", ""));
            if (viewer == null) viewer = req.userOrNull();
            User u = req.state().user(req.need("uid"));
            if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
            return Profiles.model(req, viewer, u);
        });
        routes.on("q100/myconcern", req -> list(req, true));
        routes.on("q100/myfans", req -> list(req, false));
    }

    /** CpncernModel rows of uid's follows or fans (muid is the viewer), PAGE per page (cpi from 1). */
    private Object list(Req req, boolean following) {
        State st = req.state();
        User u = st.user(req.need("uid"));
        if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        List<Integer> uids = following ? st.following(u.uid) : st.fans(u.uid);
        uids.sort(Integer::compare);
        int page = Math.max(1, req.intParam("cpi", 1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(uids.size(), page * PAGE); i++) {
            User o = st.user(uids.get(i));
            Object vip = o.extra.get("vipLevel");
            rows.add(Reply.map("uid", o.uidString(), "nickname", o.nickname, "avatar", o.avatar, "sign", o.sign,
                    "xanchor", o.anchor ? "1" : "0", "vip_level", vip == null ? "0" : vip.toString()));
        }
        return Reply.ok(rows, "pageCount", (uids.size() + PAGE - 1) / PAGE);
    }
}
