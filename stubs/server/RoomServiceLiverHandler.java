// Stand-in for the app's REST backend: the anchor's side of com.galmeto.base.service.RoomService (go live, push
// URLs, end live, link-mic and PK stream mixing, answering PK invitations), plus the two go-live checks of
// HomeService (live/avroom, q100/getAuthInfo). A started live is a living Room, so it shows in the rooms lists.
// (HomeServiceHandler holds HomeService's other paths, RoomServiceHandler the viewer's side of RoomService.)
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomServiceLiverHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("live/avroom", this::avRoom)
                .on("q100/getAuthInfo", this::authInfo)
                .on("q100/luckyStarRoom", this::luckyStarRoom)
                .on("slive/mypushurl", this::myPushUrl)
                .on("live/startlive", this::startLive)
                .on("live/endlive", this::endLive)
                .on("live/destroyGroup", this::destroyGroup)
                .on("slive/smpushurl", this::smPushUrl)
                .on("slive/mixtwostream", this::mixTwoStream)
                .on("slive/mixpkstream", this::mixPkStream)
                .on("live/receivePKRequest", this::receivePk)
                .on("live/endPKRequest", this::endPk)
                .on("live/closeTodayReceivePK", this::closeTodayReceivePk);
    }

    static User userOf(Req req, String field) {
        User u = req.state().user(req.need(field));
        if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        return u;
    }

    static Room livingRoomOf(Req req, User u) {
        Room r = req.state().roomOf(u.uid);
        if (r == null || !r.living) throw new Fail(Fail.BAD_REQUEST, "主播未开播");
        return r;
    }

    /** Push and play addresses of a stream; the play host is the push host with "livepush" made "liveplay". */
    static String pushUrl(String stream) {
        return "rtmp://livepush.localhost/live/" + stream + "?txSecret=" + Integer.toHexString(stream.hashCode());
    }

    static String playUrl(String stream) {
        return "rtmp://liveplay.localhost/live/" + stream;
    }

    /** LiveModel of a room. */
    static Map<String, Object> liveModel(State st, Room r) {
        User host = st.user(r.anchorUid);
        return Reply.map("title", r.title, "cover", r.cover, "chatRoomId", String.valueOf(r.id),
                "avRoomId", String.valueOf(r.id), "rid", String.valueOf(r.id), "watchCount", r.viewers.size(),
                "level", host.level, "room_password", r.password,
                "steamurl", List.of(playUrl(r.groupId), playUrl(r.groupId) + ".flv"),
                "host", Reply.map("uid", host.uidString(), "username", host.nickname, "avatar", host.avatar));
    }

    /** AvRoomModel: the room the caller goes live in (made on first use, not yet living). */
    private Object avRoom(Req req) {
        User u = req.user();
        Room r = req.state().roomOf(u.uid);
        if (r == null) {
            r = req.state().openRoom(u, null);
            req.state().closeRoom(r);
        }
        return Reply.map("avRoomId", String.valueOf(r.id));
    }

    /** AuthInfoModel; the app lets only "已认证" go live. */
    private Object authInfo(Req req) {
        User u = userOf(req, "uid");
        return Reply.map("authstatus", u.realNameAuth ? "1" : "0", "authName", u.realNameAuth ? "已认证" : "未认证");
    }

    /** IsluckyStarModel: whether a viewer of the anchor's (auid) living room still plays a lucky star not paid out. */
    private Object luckyStarRoom(Req req) {
        Room r = livingRoomOf(req, userOf(req, "auid"));
        boolean playing = false;
        for (LuckyStarServiceHandler.Star s : req.state().part(LuckyStarServiceHandler.Stars.class).byId.values()) {
            if (!s.paid && r.viewers.contains(s.uid)) playing = true;
        }
        return Reply.map("lucky_star_room", playing);
    }

    private Object myPushUrl(Req req) {
        Room r = req.state().roomOf(userOf(req, "uid").uid);
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        return Reply.map("pushUrl", pushUrl(r.groupId), "playUrl", playUrl(r.groupId));
    }

    /** StartLiveModel; the room becomes living with the given title, cover and password. */
    private Object startLive(Req req) {
        State st = req.state();
        User u = userOf(req, "uid");
        if (!u.realNameAuth) throw new Fail(Fail.DENIED, "开播前需要实名认证");
        Room r = st.room(req.need("avRoomId"));
        if (r == null || r.anchorUid != u.uid) throw new Fail(Fail.DENIED, "不是你的直播间");
        st.openRoom(u, req.param("title", ""));
        r.cover = req.param("cover", u.avatar);
        r.password = req.param("room_password", "");
        r.extra.put("address", req.param("address", ""));
        r.extra.put("longitude", req.param("longitude", ""));
        r.extra.put("latitude", req.param("latitude", ""));
        st.part(LiveLedger.class).start(u);
        boolean refusing = st.part(PkState.class).closedToday.contains(u.uid);
        return Reply.map("rid", r.id, "star", "0", "xanchor", "0", "vip_level", "0", "pushres", "",
                "can_receive_pk", refusing ? "1" : "0", "tostMsg", "", "countGainCoins", 0,
                "steamurl", List.of(playUrl(r.groupId), playUrl(r.groupId) + ".flv"));
    }

    /** EndLiveModel: this live's length and gain, today's totals; the room stops living. */
    private Object endLive(Req req) {
        State st = req.state();
        User u = userOf(req, "uid");
        Room r = livingRoomOf(req, u);
        PkState pk = st.part(PkState.class);
        PkState.Battle b = pk.battle(u.uid);
        if (b != null) pk.end(b, "0");
        LiveLedger ledger = st.part(LiveLedger.class);
        long seconds = (System.currentTimeMillis() - r.startedAt) / 1000L;
        long gain = ledger.gain(u);
        LiveLedger.Day day = ledger.end(u, seconds);
        Map<String, Object> record = liveModel(st, r);
        record.put("watchCount", req.intParam("watchCount", r.viewers.size()));
        record.put("admireCount", req.intParam("admireCount", 0));
        record.put("timeSpan", (int) seconds);
        st.closeRoom(r);
        return Reply.map("record", record, "currentLiveTime", String.valueOf(seconds),
                "todayTimeSpan", String.valueOf(day.liveSeconds),
                "currentLiveGain", String.valueOf(gain), "todayGain", String.valueOf(day.gain),
                "today_points", String.valueOf(day.gain), "isForceExit", false);
    }

    /** The anchor's chat group is gone: the room stops living. */
    private Object destroyGroup(Req req) {
        State st = req.state();
        Room r = st.roomOf(userOf(req, "uid").uid);
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        if (r.living) st.closeRoom(r);
        return null;
    }

    /** A push address for a viewer (suid) linking mic with the living anchor (muid). */
    private Object smPushUrl(Req req) {
        User anchor = userOf(req, "muid");
        User guest = userOf(req, "suid");
        Room r = livingRoomOf(req, anchor);
        String stream = r.groupId + "_" + guest.uid;
        return Reply.map("pushUrl", pushUrl(stream), "playUrl", playUrl(stream));
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> linked(Room r) {
        return (Set<Integer>) r.extra.computeIfAbsent("linkmic", k -> ConcurrentHashMap.newKeySet());
    }

    /** Mixes ("start") or unmixes a link-mic guest's stream into the anchor's. */
    private Object mixTwoStream(Req req) {
        User anchor = userOf(req, "auid");
        Room r = livingRoomOf(req, anchor);
        List<Integer> guests = new ArrayList<>();
        for (String id : req.need("others").split(",")) {
            User g = req.state().user(id);
            if (g == null) throw new Fail(Fail.NOT_FOUND, "连麦用户不存在");
            guests.add(g.uid);
        }
        String command = req.need("command");
        if ("start".equals(command)) linked(r).addAll(guests);
        else linked(r).removeAll(guests);
        return command;
    }

    /** Mixes ("start") the PK peer's stream into the anchor's, or stops it; only within a running PK. */
    private Object mixPkStream(Req req) {
        User left = userOf(req, "left");
        String command = req.need("command");
        PkState.Battle b = req.state().part(PkState.class).battle(left.uid);
        if ("start".equals(command)) {
            User right = userOf(req, "right");
            if (b == null || b.other(left.uid) != right.uid) throw new Fail(Fail.BAD_REQUEST, "PK未开始");
            b.mixed = true;
        } else if (b != null) {
            b.mixed = false;
        }
        return null;
    }

    /**
     * The invited anchor (ruid) answers the invitation of uid: "1" accepts (the PK starts; data.timeout is its
     * end, epoch seconds), "2" refuses, "3" refuses and takes no more from uid today.
     */
    private Object receivePk(Req req) {
        User inviter = userOf(req, "uid");
        User invited = userOf(req, "ruid");
        String status = req.need("status");
        PkState pk = req.state().part(PkState.class);
        Integer target = pk.pending.get(inviter.uid);
        if (target == null || target != invited.uid) throw new Fail(Fail.BAD_REQUEST, "PK请求已失效");
        switch (status) {
            case "1":
                livingRoomOf(req, inviter);
                livingRoomOf(req, invited);
                PkState.Battle b = pk.begin(req.state(), inviter.uid, invited.uid);
                return Reply.map("timeout", String.valueOf(b.endAt));
            case "3":
                pk.refusedToday.add(inviter.uid + ">" + invited.uid);
                pk.pending.remove(inviter.uid);
                return Reply.map("timeout", "");
            case "2":
                pk.pending.remove(inviter.uid);
                return Reply.map("timeout", "");
            default:
                throw new Fail(Fail.BAD_REQUEST, "status must be 1, 2 or 3");
        }
    }

    /**
     * Ends the anchor's running PK (its PK time is up, or it stops early); the side with more shells wins. After the
     * punishment the anchor's app ends its PK once more (it leaves the PK mode): that answers the ended PK's result.
     */
    private Object endPk(Req req) {
        User u = userOf(req, "auid");
        PkState pk = req.state().part(PkState.class);
        PkState.Battle b = pk.battle(u.uid);
        if (b == null) b = pk.lastBattle(u.uid);
        if (b == null) throw new Fail(Fail.NOT_FOUND, "没有进行中的PK");
        pk.end(b, req.param("is_abnormal", "0"));
        long mine = b.score(u.uid);
        long theirs = b.score(b.other(u.uid));
        return Reply.map("suid", mine == theirs ? "" : String.valueOf(mine > theirs ? u.uid : b.other(u.uid)),
                "is_abnormal", req.param("is_abnormal", "0"));
    }

    /** SetPkModel: type "1" refuses PK requests for today, "0" takes them again. */
    private Object closeTodayReceivePk(Req req) {
        User u = userOf(req, "uid");
        String type = req.need("type");
        PkState pk = req.state().part(PkState.class);
        if ("1".equals(type)) pk.closedToday.add(u.uid);
        else if ("0".equals(type)) pk.closedToday.remove(u.uid);
        else throw new Fail(Fail.BAD_REQUEST, "type must be 0 or 1");
        return Reply.map("type", type);
    }
}
