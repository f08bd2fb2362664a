// Stand-in for the app's REST backend: com.galmeto.base.service.SearchService (user and room search, the
// recently viewed anchors, the suggested anchors).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SearchServiceHandler implements Handler {

    private static final int PAGE = 20;

    @Override
    public void register(Routes routes) {
        routes.on("q100/search", this::search)
                .on("q102/view_anchor_isliving", this::viewedAnchors)
                .on("q100/searchintlis", this::suggested);
    }

    /** SearchModel page of the users whose uid, room number or nickname matches kws. */
    private Object search(Req req) {
        State state = req.state();
        User me = req.userOrNull();
        String kws = req.need("kws");
        String lower = kws.toLowerCase();
        List<User> hits = new ArrayList<>();
        for (User u : state.users()) {
            Room r = state.roomOf(u.uid);
            boolean match = u.uidString().equals(kws)
                    || (r != null && String.valueOf(r.id).equals(kws))
                    || (u.nickname != null && u.nickname.toLowerCase().contains(lower));
            if (match) hits.add(u);
        }
        hits.sort((a, b) -> Integer.compare(a.uid, b.uid));
        int page = Math.max(1, req.intParam("cpi", 1));
        int from = Math.min(hits.size(), (page - 1) * PAGE);
        int to = Math.min(hits.size(), from + PAGE);
        List<Map<String, Object>> data = new ArrayList<>();
        for (User u : hits.subList(from, to)) {
            data.add(searchModel(req, u, me));
        }
        return Reply.ok(data, "npi", to < hits.size() ? page + 1 : -1, "count", hits.size());
    }

    /** SearchBroweModel per uid of "uids" (comma-separated, in that order): status 1 while living. */
    private Object viewedAnchors(Req req) {
        State state = req.state();
        User me = req.userOrNull();
        List<Map<String, Object>> data = new ArrayList<>();
        for (String uid : req.param("uids", "").split("[,|\\s]+")) {
            User u = uid.isEmpty() ? null : state.user(uid);
            if (u == null) continue;
            Room r = state.roomOf(u.uid);
            boolean living = r != null && r.living;
            Map<String, Object> live = r != null ? TabServiceHandler.liveModel(req, r, me)
                    : Reply.map("host", Reply.map("uid", u.uidString(), "username", name(u), "avatar", u.avatar));
            data.add(Reply.map("livedata", live, "status", living ? 1 : 0));
        }
        return Reply.ok(data);
    }

    /** SearchModel list of anchors the caller may like: living anchors he does not follow, most viewed first. */
    private Object suggested(Req req) {
        State state = req.state();
        User me = req.userOrNull();
        List<Room> rooms = new ArrayList<>(state.livingRooms());
        rooms.sort((a, b) -> Integer.compare(b.viewers.size(), a.viewers.size()));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Room r : rooms) {
            if (me != null && (r.anchorUid == me.uid || state.follows(me.uid, r.anchorUid))) continue;
            User u = state.user(r.anchorUid);
            if (u != null && data.size() < PAGE) data.add(searchModel(req, u, me));
        }
        return Reply.ok(data);
    }

    private static Map<String, Object> searchModel(Req req, User u, User me) {
        State state = req.state();
        Room r = state.roomOf(u.uid);
        return Reply.map("uid", u.uidString(), "nickname", name(u), "avatar", u.avatar,
                "level", String.valueOf(u.level), "fans", String.valueOf(state.fans(u.uid).size()),
                "follow", me != null && state.follows(me.uid, u.uid), "rename", "",
                "avroom", r != null && r.living ? TabServiceHandler.liveModel(req, r, me) : null);
    }

    private static String name(User u) {
        return u.nickname == null ? u.uidString() : u.nickname;
    }
}
