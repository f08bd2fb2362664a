// Stand-in for the app's REST backend: com.galmeto.base.service.LiveRoomManagerService (an anchor's room
// managers, its blacklist and no-words lists, the rooms a user manages). Lists are kept on the Room:
// extra "admins", "blacklist", "nowords" (uid -> time added, epoch seconds).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveRoomManagerServiceHandler implements Handler {

    private static final int PAGE = 20;
    /** Most managers an anchor may have. */
    static final int MAX_ADMINS = 5;

    @Override
    public void register(Routes routes) {
        routes.on("live/groupadmin", this::groupAdmin)
                .on("live/groupmanage", this::groupManage)
                .on("live/mymanagergroup", this::myManagerGroup);
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, Long> list(Room r, String name) {
        return (Map<Integer, Long>) r.extra.computeIfAbsent(name, k -> new ConcurrentHashMap<Integer, Long>());
    }

    private static Room roomOf(Req req, User anchor) {
        Room r = req.state().roomOf(anchor.uid);
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        return r;
    }

    /** MangerModel rows of one page of a list, newest first; npi is the next page or -1. */
    private static Reply page(State st, Map<Integer, Long> entries, String filter, int page) {
        List<Map.Entry<Integer, Long>> sorted = new ArrayList<>(entries.entrySet());
        sorted.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : sorted) {
            User u = st.user(e.getKey());
            if (u == null || (filter != null && !u.uidString().contains(filter) && !u.nickname.contains(filter))) continue;
            rows.add(Reply.map("uid", u.uidString(), "nickname", u.nickname, "avatar", u.avatar,
                    "join_time", String.valueOf(e.getValue())));
        }
        int from = Math.min(rows.size(), (Math.max(1, page) - 1) * PAGE);
        int to = Math.min(rows.size(), from + PAGE);
        return Reply.ok(rows.subList(from, to), "npi", to < rows.size() ? String.valueOf(page + 1) : "-1");
    }

    /** The anchor (uid) lists ("get"), adds or removes ("add", "del") a manager (adminUid). */
    private Object groupAdmin(Req req) {
        State st = req.state();
        User anchor = RoomServiceLiverHandler.userOf(req, "uid");
        Map<Integer, Long> admins = list(roomOf(req, anchor), "admins");
        String type = req.need("type");
        switch (type) {
            case "get":
                return page(st, admins, null, req.intParam("cpi", 1));
            case "add": {
                User admin = RoomServiceLiverHandler.userOf(req, "adminUid");
                if (admin.uid == anchor.uid) throw new Fail(Fail.BAD_REQUEST, "不能添加自己为管理员");
                if (admins.containsKey(admin.uid)) throw new Fail(Fail.CONFLICT, "该用户已经是管理员");
                if (admins.size() >= MAX_ADMINS) throw new Fail(Fail.BAD_REQUEST, "管理员最多可添加" + MAX_ADMINS + "名");
                admins.put(admin.uid, System.currentTimeMillis() / 1000L);
                return Reply.map("code", 200, "message", "添加成功");
            }
            case "del": {
                User admin = RoomServiceLiverHandler.userOf(req, "adminUid");
                if (admins.remove(admin.uid) == null) throw new Fail(Fail.NOT_FOUND, "该用户不是管理员");
                return Reply.map("code", 200, "message", "删除成功");
            }
            default:
                throw new Fail(Fail.BAD_REQUEST, "type must be get, add or del");
        }
    }

    /**
     * The blacklist or no-words list (command) of the room of uid, handled by the anchor or one of its
     * managers (adminUid): "get", "search" (dellUid is the keyword) or "del" (dellUid leaves the list).
     */
    private Object groupManage(Req req) {
        State st = req.state();
        User anchor = RoomServiceLiverHandler.userOf(req, "uid");
        User operator = RoomServiceLiverHandler.userOf(req, "adminUid");
        Room r = roomOf(req, anchor);
        if (operator.uid != anchor.uid && !list(r, "admins").containsKey(operator.uid)) {
            throw new Fail(Fail.DENIED, "你不是该直播间的管理员");
        }
        String command = req.need("command");
        if (!command.equals("blacklist") && !command.equals("nowords")) {
            throw new Fail(Fail.BAD_REQUEST, "command must be blacklist or nowords");
        }
        Map<Integer, Long> entries = list(r, command);
        switch (req.need("type")) {
            case "get":
                return page(st, entries, null, req.intParam("cpi", 1));
            case "search":
                return page(st, entries, req.need("dellUid"), req.intParam("cpi", 1));
            case "del": {
                User u = RoomServiceLiverHandler.userOf(req, "dellUid");
                if (entries.remove(u.uid) == null) throw new Fail(Fail.NOT_FOUND, "该用户不在名单中");
                return Reply.map("code", 200, "message", "解除成功");
            }
            default:
                throw new Fail(Fail.BAD_REQUEST, "type must be get, search or del");
        }
    }

    /** The anchors whose rooms the caller manages (MangerModel of each anchor). */
    private Object myManagerGroup(Req req) {
        State st = req.state();
        User me = req.user();
        Map<Integer, Long> managed = new ConcurrentHashMap<>();
        for (User a : st.users()) {
            Room r = st.roomOf(a.uid);
            Long since = r == null ? null : list(r, "admins").get(me.uid);
            if (since != null) managed.put(a.uid, since);
        }
        return page(st, managed, null, req.intParam("cpi", 1));
    }
}
