// Stand-in for the app's REST backend: com.galmeto.base.service.PKService (anchors to PK with, invitations,
// the running PK's scores and contributors, PK records). Battles are kept in PkState.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PKServiceHandler implements Handler {

    private static final int PAGE = 20;

    @Override
    public void register(Routes routes) {
        routes.on("live/canPKLiveAnchorList", this::anchorList)
                .on("live/getCanPkMatchList", this::matchList)
                .on("live/sendPKRequest", this::send)
                .on("live/cancelPKRequest", this::cancel)
                .on("live/getPKBuyGrabTopUid", this::current)
                .on("live/getPKContributionList", this::contributions)
                .on("live/myPKRecordList", this::records);
    }

    /** Living anchors other than uid that can take a PK now, highest level first. */
    private static List<User> available(State st, User me) {
        PkState pk = st.part(PkState.class);
        List<User> list = new ArrayList<>();
        for (Room r : st.livingRooms()) {
            User a = st.user(r.anchorUid);
            if (a == null || a.uid == me.uid || pk.battle(a.uid) != null || pk.closedToday.contains(a.uid)) continue;
            list.add(a);
        }
        list.sort((x, y) -> y.level != x.level ? Integer.compare(y.level, x.level) : Integer.compare(x.uid, y.uid));
        return list;
    }

    private static Map<String, Object> listModel(User a) {
        return Reply.map("uid", a.uidString(), "nickname", a.nickname, "avatar", a.avatar,
                "level", String.valueOf(a.level), "star", "0");
    }

    /** PKListModel pages; search_uid narrows to uids or nicknames containing it; npi is the next page or -1. */
    private Object anchorList(Req req) {
        User me = RoomServiceLiverHandler.userOf(req, "uid");
        String search = req.param("search_uid", "");
        int page = Math.max(1, req.intParam("cpi", 1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User a : available(req.state(), me)) {
            if (search.isEmpty() || a.uidString().contains(search) || a.nickname.contains(search)) rows.add(listModel(a));
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        int to = Math.min(rows.size(), from + PAGE);
        return Reply.ok(rows.subList(from, to), "npi", to < rows.size() ? String.valueOf(page + 1) : "-1");
    }

    /** The anchors a random match tries, closest level first. */
    private Object matchList(Req req) {
        User me = RoomServiceLiverHandler.userOf(req, "uid");
        List<User> list = available(req.state(), me);
        list.sort((x, y) -> Integer.compare(Math.abs(x.level - me.level), Math.abs(y.level - me.level)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User a : list) rows.add(listModel(a));
        return Reply.ok(rows, "npi", "-1");
    }

    /** Records the invitation of uid to ruid; the app then tells ruid through IM. */
    private Object send(Req req) {
        State st = req.state();
        User me = RoomServiceLiverHandler.userOf(req, "uid");
        User to = RoomServiceLiverHandler.userOf(req, "ruid");
        PkState pk = st.part(PkState.class);
        if (me.uid == to.uid) throw new Fail(Fail.BAD_REQUEST, "不能和自己PK");
        RoomServiceLiverHandler.livingRoomOf(req, me);
        Room r = st.roomOf(to.uid);
        if (r == null || !r.living) throw new Fail(Fail.BAD_REQUEST, "对方已下播");
        if (pk.battle(me.uid) != null) throw new Fail(Fail.BAD_REQUEST, "你正在PK中");
        if (pk.battle(to.uid) != null) throw new Fail(Fail.BAD_REQUEST, "对方正在PK中，请稍后再试");
        if (pk.closedToday.contains(to.uid)) throw new Fail(Fail.BAD_REQUEST, "对方今日不接受PK");
        if (pk.refusedToday.contains(me.uid + ">" + to.uid)) throw new Fail(Fail.BAD_REQUEST, "主播今日拒绝了你的pk请求");
        pk.pending.put(me.uid, to.uid);
        return null;
    }

    private Object cancel(Req req) {
        User me = RoomServiceLiverHandler.userOf(req, "uid");
        User to = RoomServiceLiverHandler.userOf(req, "ruid");
        PkState pk = req.state().part(PkState.class);
        Integer target = pk.pending.get(me.uid);
        if (target == null || target != to.uid) throw new Fail(Fail.BAD_REQUEST, "没有待处理的PK请求");
        pk.pending.remove(me.uid);
        return null;
    }

    /** The top three contributors (PKApronModel) of one side, most shells first. */
    private static List<Map<String, Object>> top(State st, PkState.Battle b, int side, int limit) {
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(b.contributions(side).entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : entries) {
            if (rows.size() == limit) break;
            User u = st.user(e.getKey());
            if (u == null) continue;
            rows.add(Reply.map("uid", u.uidString(), "avatar", u.avatar, "nickname", u.nickname,
                    "shell", String.valueOf(e.getValue()), "level", String.valueOf(u.level), "vip_level", "0"));
        }
        return rows;
    }

    private static Map<String, Object> side(State st, PkState.Battle b, int uid) {
        User u = st.user(uid);
        return Reply.map("uid", u.uidString(), "avatar", u.avatar, "nickname", u.nickname,
                "all_shell", String.valueOf(b.score(uid)), "topUid", top(st, b, uid, 3));
    }

    /** PKCurrentResultModel of the PK of auid, seen from auid's side. */
    private Object current(Req req) {
        State st = req.state();
        User anchor = RoomServiceLiverHandler.userOf(req, "auid");
        PkState.Battle b = st.part(PkState.class).battle(anchor.uid);
        if (b == null) throw new Fail(Fail.NOT_FOUND, "没有进行中的PK");
        return current(st, b, anchor.uid);
    }

    /** PKCurrentResultModel of the battle seen from the side of uid (also the data of the normal_pkprocess notice). */
    static Map<String, Object> current(State st, PkState.Battle b, int uid) {
        int other = b.other(uid);
        Room otherRoom = st.roomOf(other);
        return Reply.map("thisUidData", side(st, b, uid), "otherUidData", side(st, b, other),
                "timeout", String.valueOf(b.endAt),
                "otherUidLiveRoom", otherRoom == null ? null : RoomServiceLiverHandler.liveModel(st, otherRoom));
    }

    /** Every contributor of auid in its running or last PK. */
    private Object contributions(Req req) {
        State st = req.state();
        User anchor = RoomServiceLiverHandler.userOf(req, "auid");
        PkState.Battle b = st.part(PkState.class).lastBattle(anchor.uid);
        return Reply.ok(b == null ? new ArrayList<>() : top(st, b, anchor.uid, Integer.MAX_VALUE), "npi", "-1");
    }

    /** PkRecordModel: totals and one row per finished PK, newest first. */
    private Object records(Req req) {
        State st = req.state();
        User me = req.user();
        List<PkState.Record> list = st.part(PkState.class).records(me.uid);
        int won = 0;
        long shells = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PkState.Record r : list) {
            if (r.won) won++;
            shells += r.shells;
            User peer = st.user(r.peer);
            rows.add(Reply.map("pkResult", r.won ? "1" : "0", "pkUid", String.valueOf(r.peer),
                    "pkUidAvatar", peer == null ? "" : peer.avatar, "pkUidNickname", peer == null ? "" : peer.nickname,
                    "myPkShell", String.valueOf(r.shells)));
        }
        String rate = list.isEmpty() ? "0" : String.valueOf(won * 100 / list.size());
        return Reply.map("myResult", Reply.map("pk_num", String.valueOf(list.size()), "success_rate", rate,
                "all_mypkshell", String.valueOf(shells)), "myList", rows);
    }
}
