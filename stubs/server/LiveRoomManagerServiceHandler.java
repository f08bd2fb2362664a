// Stand-in for the app's REST backend: com.galmeto.base.service.LiveRoomManagerService (an anchor's room
// managers, its blacklist and no-words lists, the rooms a user manages). The lists are the Room's extra sets
// that the room screens use too: "admins", "kicked" (blacklist), "muted" (no words); "since" keeps when each
// entry was added. live/groupadmin and live/groupmanage are shared with RoomService: both forms are served here.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveRoomManagerServiceHandler implements Handler {

    private static final int PAGE = 20;
    /** Most managers an anchor may have. */
    static final int MAX_ADMINS = 5;

    @Override
    public void register(Routes routes) {
        shared(routes, "live/groupadmin", this::groupAdmin);
        shared(routes, "live/groupmanage", this::groupManage);
        routes.on("live/mymanagergroup", this::myManagerGroup);
    }

    /** Registers a path that another service may serve too; the first handler to register it serves it. */
    private static void shared(Routes routes, String path, Route route) {
        try {
            routes.on(path, route);
        } catch (IllegalStateException alreadyServed) {
            // served by the other service of the same path
        }
    }

    @SuppressWarnings("unchecked")
    static Set<Integer> set(Room r, String name) {
        return (Set<Integer>) r.extra.computeIfAbsent(name, k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> since(Room r) {
        return (Map<String, Long>) r.extra.computeIfAbsent("since", k -> new ConcurrentHashMap<String, Long>());
    }

    private static void add(Room r, String name, int uid) {
        if (set(r, name).add(uid)) since(r).put(name + ":" + uid, System.currentTimeMillis() / 1000L);
    }

    private static boolean remove(Room r, String name, int uid) {
        since(r).remove(name + ":" + uid);
        return set(r, name).remove(uid);
    }

    private static Room roomOf(Req req, User anchor) {
        Room r = req.state().roomOf(anchor.uid);
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        return r;
    }

    /** The anchor, a site manager or one of the room's managers. */
    private static boolean mayManage(Room r, User actor) {
        return actor.manager || actor.uid == r.anchorUid || set(r, "admins").contains(actor.uid);
    }

    private static Map<String, Object> row(User u, Long since) {
        return Reply.map("uid", u.uidString(), "nickname", u.nickname, "avatar", u.avatar,
                "join_time", String.valueOf(since == null ? 0L : since));
    }

    /** One page of MangerModel rows, newest first; npi is the next page or -1. */
    private static Reply page(List<Map<String, Object>> rows, int page) {
        rows.sort((x, y) -> Long.compare(Long.parseLong((String) y.get("join_time")), Long.parseLong((String) x.get("join_time"))));
        int from = Math.min(rows.size(), (Math.max(1, page) - 1) * PAGE);
        int to = Math.min(rows.size(), from + PAGE);
        return Reply.ok(new ArrayList<>(rows.subList(from, to)), "npi", to < rows.size() ? String.valueOf(page + 1) : "-1");
    }

    private static Reply list(State st, Room r, String name, String filter, int page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int uid : set(r, name)) {
            User u = st.user(uid);
            if (u == null || (filter != null && !u.uidString().contains(filter) && !u.nickname.contains(filter))) continue;
            rows.add(row(u, since(r).get(name + ":" + uid)));
        }
        return page(rows, page);
    }

    /**
     * The anchor (uid) lists ("get"), adds or removes ("add", "del") a manager (adminUid); from a user card
     * "1" makes adminUid a manager and "2" takes it back.
     */
    private Object groupAdmin(Req req) {
        State st = req.state();
        User anchor = RoomServiceLiverHandler.userOf(req, "uid");
        Room r = roomOf(req, anchor);
        String type = req.need("type");
        if ("get".equals(type)) return list(st, r, "admins", null, req.intParam("cpi", 1));
        User admin = RoomServiceLiverHandler.userOf(req, "adminUid");
        if ("add".equals(type) || "1".equals(type)) {
            if (admin.uid == anchor.uid) throw new Fail(Fail.BAD_REQUEST, "不能添加自己为管理员");
            if (set(r, "admins").contains(admin.uid)) throw new Fail(Fail.CONFLICT, "该用户已经是管理员");
            if (set(r, "admins").size() >= MAX_ADMINS) throw new Fail(Fail.BAD_REQUEST, "管理员最多可添加" + MAX_ADMINS + "名");
            add(r, "admins", admin.uid);
        } else if ("del".equals(type) || "2".equals(type)) {
            if (!remove(r, "admins", admin.uid)) throw new Fail(Fail.NOT_FOUND, "该用户不是管理员");
        } else {
            throw new Fail(Fail.BAD_REQUEST, "type must be get, add or del");
        }
        return Reply.map("code", 200, "message", "", "count", set(r, "admins").size());
    }

    /**
     * The blacklist or no-words list (command "blacklist" / "nowords") of the room of anchor uid, handled by
     * the anchor or a manager (adminUid): "get", "search" (dellUid is the keyword) or "del" (dellUid leaves).
     * From a user card: type "1" kicks, other types mute dellUid; command "2" undoes it.
     */
    private Object groupManage(Req req) {
        State st = req.state();
        String roomId = req.need("uid");
        Room r = st.room(roomId.startsWith("room") ? roomId.substring(4) : roomId);
        if (r == null) {
            User anchor = st.user(roomId);
            r = anchor == null ? null : st.roomOf(anchor.uid);
        }
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        User actor = RoomServiceLiverHandler.userOf(req, "adminUid");
        if (!mayManage(r, actor)) throw new Fail(Fail.DENIED, "请确认权限");
        String command = req.param("command", "");
        String type = req.need("type");
        if (command.equals("blacklist") || command.equals("nowords")) {
            String name = command.equals("blacklist") ? "kicked" : "muted";
            switch (type) {
                case "get":
                    return list(st, r, name, null, req.intParam("cpi", 1));
                case "search":
                    return list(st, r, name, req.need("dellUid"), req.intParam("cpi", 1));
                case "del":
                    if (!remove(r, name, RoomServiceLiverHandler.userOf(req, "dellUid").uid)) {
                        throw new Fail(Fail.NOT_FOUND, "该用户不在名单中");
                    }
                    return Reply.map("code", 200, "message", "");
                default:
                    throw new Fail(Fail.BAD_REQUEST, "type must be get, search or del");
            }
        }
        int target = RoomServiceLiverHandler.userOf(req, "dellUid").uid;
        String name = "1".equals(type) ? "kicked" : "muted";
        if ("2".equals(command)) {
            remove(r, name, target);
        } else {
            add(r, name, target);
            if ("kicked".equals(name)) r.viewers.remove(target);
        }
        return Reply.map();
    }

    /** The anchors whose rooms the caller manages (MangerModel of each anchor, since it became manager). */
    private Object myManagerGroup(Req req) {
        State st = req.state();
        User me = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User a : st.users()) {
            Room r = st.roomOf(a.uid);
            if (r != null && set(r, "admins").contains(me.uid)) rows.add(row(a, since(r).get("admins:" + me.uid)));
        }
        return page(rows, req.intParam("cpi", 1));
    }
}
