// Stand-in for the app's REST backend: com.galmeto.base.service.RoomService, the paths of watching a room
// (enter and leave, chat props, entry effects, a user's card and its mute/kick/ban actions, ranks). The
// anchor's paths (startlive, PK, push addresses) belong to the broadcast part.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RoomServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("live/enterroom", this::enterRoom);
        routes.on("live/outroom", this::outRoom);
        routes.on("q101/propInuse", this::propInuse);
        routes.on("q100/allprice", this::allPrice);
        routes.on("q100/useprop", this::useProp);
        routes.on("live/setnospeaking", this::setNoSpeaking);
        routes.on("q101/setnologin", this::setNoLogin);
        routes.on("slive/appControlLiveSteam", this::controlLiveStream);
        routes.on("q100/uinfo", this::userCard);
        routes.on("live/getRmRanking", this::hotRank);
        routes.on("live/isLiving", this::isLiving);
        routes.on("q101/newShowRanking", this::showRanking);
        routes.on("q100/dailyShellAndPoints", this::shellAndPoints);
        routes.on("q101/mycoinremain", this::coinRemain);
        routes.on("q100/canPlaySanguo", req -> Reply.map("show", true, "can_play", NobleServiceHandler.vip(Profiles.caller(req)) >= 1));
        routes.on("q100/roomLunbo", req -> new ArrayList<>());
        // paths that other services share; the first handler to register one serves it
        shared(routes, "q100/follow", this::follow);
        shared(routes, "q100/report", this::report);
        shared(routes, "live/groupmanage", this::groupManage);
        shared(routes, "live/groupadmin", this::groupAdmin);
        shared(routes, "live/dellblacklist", this::blacklist);
    }

    static void shared(Routes routes, String path, Route route) {
        // another service of the same path serves it, when it registers it
        routes.shared(path, route);
    }

    /** EntenModel: the viewer joins the room's viewers; a kicked viewer is told so (is_blacked). */
    private Object enterRoom(Req req) {
        User u = req.user();
        Room r = RoomPlay.room(req, req.need("rid"));
        if (!r.password.isEmpty() && u.uid != r.anchorUid && !r.password.equals(req.param("pass", ""))
                && !RoomPlay.set(r.extra, "unlocked").contains(u.uid)) {
            throw new Fail(Fail.DENIED, "该直播间需要密码");
        }
        boolean kicked = RoomPlay.set(r.extra, "kicked").contains(u.uid);
        if (!kicked) r.viewers.add(u.uid);
        Gift cheapest = RoomPlay.gifts(req.state()).get(0);
        Map<String, Object> g = RoomPlay.giftModel(req, cheapest);
        Map<String, Object> cheapestInfo = Reply.map("cid", g.get("cid"), "charge_assign", g.get("charge_assign"),
                "comment", g.get("comment"), "id", g.get("id"), "img", g.get("img"), "grab_name", cheapest.name,
                "price", g.get("price"), "is_luck", g.get("is_luck"), "multi_click", g.get("multi_click"), "svga", "");
        return Reply.map("level", String.valueOf(u.level), "vip_level", RoomPlay.vip(u),
                "is_live", r.living ? "1" : "2", "followed", req.state().follows(u.uid, r.anchorUid),
                "is_blacked", kicked, "ismanager", u.manager, "my_agent", false,
                "redPackageNum", RedPacketServiceHandler.open(req.state(), r.anchorUid),
                "isOnPKing", false, "pk_ptime", 0, "has_send_gift", Boolean.TRUE.equals(u.extra.get("sentGift")),
                "cheapest_grab_info", cheapestInfo, "isNoWords", RoomPlay.mutedIn(r, u), "isNewAgent", false,
                "is_viceAgent", false, "isLiveManage", RoomPlay.set(r.extra, "admins").contains(u.uid),
                "isPotential", false, "star", "0", "giftValue", 0L, "daily_points", "0", "accumulate_points", "0",
                "newStar", String.valueOf(HomeServiceHandler.newStar(req.state().user(r.anchorUid))));
    }

    private Object outRoom(Req req) {
        Room r = RoomPlay.room(req, req.need("rid"));
        r.viewers.remove(RoomPlay.number(req.need("uid")));
        return Reply.map("count", r.viewers.size());
    }

    /** MedalEntryEffectModel: the viewer's entry effect (VIPs' is coloured) and medal. */
    private Object propInuse(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        boolean vip = !"0".equals(RoomPlay.vip(u));
        return Reply.map("entry_effect", Reply.map("svga", req.url("files/entry_effect.svga"),
                        "numColor", vip ? "#FFE500" : "#FFFFFF", "nameColor", vip ? "#FF4D6D" : "#FFE500"),
                "medal", Reply.map("chat_img", "", "img", "", "sub_img", "", "svga", ""));
    }

    private Map<String, Object> prices(User u) {
        return Reply.map("barrage", String.valueOf(RoomPlay.BARRAGE), "broadcast", String.valueOf(RoomPlay.BROADCAST),
                "transfer", String.valueOf(RoomPlay.TRANSFER), "remainCoins", String.valueOf(u.coins));
    }

    private Object allPrice(Req req) {
        return prices(RoomPlay.user(req, req.need("uid")));
    }

    /** A paid chat prop (barrage, broadcast, transfer): its price is taken from the sender's coins. */
    private Object useProp(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        String field = req.need("field");
        long price = "barrage".equals(field) ? RoomPlay.BARRAGE : "broadcast".equals(field) ? RoomPlay.BROADCAST
                : "transfer".equals(field) ? RoomPlay.TRANSFER : -1;
        if (price < 0) throw new Fail(Fail.BAD_REQUEST, "未知道具");
        Room r = RoomPlay.roomOfAnyId(req, req.param("auid"));
        if (r != null && RoomPlay.mutedIn(r, u)) throw new Fail(Fail.DENIED, "您已经被禁言了.");
        synchronized (u) {
            if (u.coins < price) throw new Fail(RoomPlay.NO_COINS, "余额不足请充值");
            u.coins -= price;
        }
        return prices(u);
    }

    /** type oneroom (timespan "0" lifts it), globalset, cancelglobal; only managers of the room or site. */
    private Object setNoSpeaking(Req req) {
        User actor = RoomPlay.user(req, req.need("uid"));
        User target = RoomPlay.user(req, req.need("delluid"));
        String type = req.need("type");
        if ("oneroom".equals(type)) {
            Room r = RoomPlay.room(req, req.need("crid"));
            if (!RoomPlay.mayManage(r, actor)) throw new Fail(Fail.DENIED, "请确认权限");
            if ("0".equals(req.param("timespan", "0"))) RoomPlay.set(r.extra, "muted").remove(target.uid);
            else RoomPlay.set(r.extra, "muted").add(target.uid);
        } else {
            if (!actor.manager) throw new Fail(Fail.DENIED, "请确认权限");
            if ("cancelglobal".equals(type)) target.extra.remove("globalMute");
            else target.extra.put("globalMute", true);
        }
        return target.nickname;
    }

    /** A site manager closes an account: it is logged out and cannot log in. */
    private Object setNoLogin(Req req) {
        User actor = RoomPlay.user(req, req.need("uid"));
        User target = RoomPlay.user(req, req.need("delluid"));
        if (!actor.manager) throw new Fail(Fail.DENIED, "请确认权限");
        target.extra.put("banned", true);
        req.state().logout(target);
        return Reply.map();
    }

    /** Forbids an anchor to broadcast for endTS seconds ("0" lifts it); a living room is closed. */
    private Object controlLiveStream(Req req) {
        User actor = RoomPlay.user(req, req.need("adminUid"));
        User target = RoomPlay.user(req, req.need("uid"));
        Room r = req.state().roomOf(target.uid);
        if (!actor.manager && (r == null || !RoomPlay.mayManage(r, actor))) throw new Fail(Fail.DENIED, "请确认权限");
        long seconds = RoomPlay.number(req.param("endTS", "0"));
        if (seconds <= 0) {
            target.extra.remove("liveBanUntil");
        } else {
            target.extra.put("liveBanUntil", System.currentTimeMillis() + seconds * 1000);
            if (r != null && r.living) req.state().closeRoom(r);
        }
        return Reply.map();
    }

    /** UinfoModel of the user {@code uid} as seen by {@code muid} in the room of {@code auid}. */
    private Object userCard(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        int viewer = RoomPlay.number(req.param("muid"));
        Room r = RoomPlay.roomOfAnyId(req, req.param("auid"));
        String drawn = "avatar_" + u.uid + ".png";
        if (u.avatar.isEmpty() && req.state().file(drawn) == null) {
            req.state().putFile(drawn, "image/png", Images.png(120, 120, u.nickname));
        }
        String avatar = u.avatar.isEmpty() ? req.url("files/" + drawn) : u.avatar;
        return Reply.map("avatar", avatar, "nickname", u.nickname, "sex", "F".equals(u.sex) ? "2" : "1",
                "xanchor", u.anchor ? "1" : "0", "vip_level", RoomPlay.vip(u), "sign", u.sign, "level", u.level,
                "fans", String.valueOf(req.state().fans(u.uid).size()),
                "concern", String.valueOf(req.state().following(u.uid).size()), "star", "0", "anchor_star", "0",
                "anchor_level", 0, "myconcern", req.state().follows(viewer, u.uid), "ismanager", u.manager,
                "is_agent", u.agent, "showId", u.uidString(),
                "isLiveManage", r != null && RoomPlay.set(r.extra, "admins").contains(u.uid),
                "isNoWords_live", r != null && RoomPlay.set(r.extra, "muted").contains(u.uid),
                "isNoWords_all", Boolean.TRUE.equals(u.extra.get("globalMute")));
    }

    /** HotRankModel: the place of the anchor's room among the living rooms by the gifts it got. */
    private Object hotRank(Req req) {
        Room mine = RoomPlay.roomOfAnyId(req, req.param("auid"));
        return Reply.map("rank", mine == null ? 0 : hotRank(req.state(), mine), "plane_expire_time", "0");
    }

    /** The room's place among the living rooms by the gifts it got (0 when not living). */
    static int hotRank(State st, Room r) {
        List<Room> living = new ArrayList<>(st.livingRooms());
        living.sort((a, b) -> Long.compare(hot(b), hot(a)));
        return living.indexOf(r) + 1;
    }

    private static long hot(Room r) {
        Object h = r.extra.get("hot");
        return h == null ? 0 : (Long) h;
    }

    private Object isLiving(Req req) {
        Room r = req.state().roomOf(RoomPlay.number(req.need("uid")));
        return Reply.map("is_living", r != null && r.living);
    }

    /** RankModel: the user's place among the givers of the anchor's room, and what the one above gave more. */
    private Object showRanking(Req req) {
        int uid = RoomPlay.number(req.need("user_id"));
        Room r = RoomPlay.roomOfAnyId(req, req.param("uid"));
        int rank = 0;
        long above = 0;
        if (r != null) {
            List<Map.Entry<Integer, Long>> givers = new ArrayList<>(RoomPlay.counts(r.extra, "contrib").entrySet());
            givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            for (int i = 0; i < givers.size(); i++) {
                if (givers.get(i).getKey() == uid) {
                    rank = i + 1;
                    above = i == 0 ? 0 : givers.get(i - 1).getValue() - givers.get(i).getValue();
                }
            }
        }
        return Reply.map("rank", rank, "luck_rank", 0, "differ_points", String.valueOf(above), "differ_coins", "0",
                "frequence", 0, "plane_expire_time", "");
    }

    private Object shellAndPoints(Req req) {
        Room r = RoomPlay.roomOfAnyId(req, req.need("uid"));
        User u = r == null ? RoomPlay.user(req, req.need("uid")) : RoomPlay.user(req, String.valueOf(r.anchorUid));
        return Reply.map("daily_shell", String.valueOf(u.shells), "daily_points", String.valueOf(r == null ? 0 : hot(r)));
    }

    private Object coinRemain(Req req) {
        return Reply.map("coin_ramin", String.valueOf(RoomPlay.user(req, req.need("uid")).coins));
    }

    /** type "follow" or "cancel"; answered with the CommonParseModel as the app keeps it. */
    private Object follow(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        User other = RoomPlay.user(req, req.need("followuid"));
        if (u.uid == other.uid) throw new Fail(Fail.BAD_REQUEST, "不能关注自己");
        if ("cancel".equals(req.param("type"))) req.state().unfollow(u.uid, other.uid);
        else req.state().follow(u.uid, other.uid);
        return Reply.map("fans", req.state().fans(other.uid).size());
    }

    @SuppressWarnings("unchecked")
    private Object report(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        User target = RoomPlay.user(req, req.need("ruid"));
        ((List<String>) target.extra.computeIfAbsent("reports", k -> new java.util.concurrent.CopyOnWriteArrayList<String>()))
                .add(u.uid + ":" + req.param("reason", ""));
        return Reply.map();
    }

    /** A room's managers: type 1 kicks dellUid out (command 2 lets back), type 2 mutes (command 2 lifts). */
    private Object groupManage(Req req) {
        Room r = RoomPlay.roomOfAnyId(req, req.need("uid"));
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        User actor = RoomPlay.user(req, req.need("adminUid"));
        if (!RoomPlay.mayManage(r, actor)) throw new Fail(Fail.DENIED, "请确认权限");
        int target = RoomPlay.user(req, req.need("dellUid")).uid;
        boolean undo = "2".equals(req.param("command"));
        String set = "1".equals(req.param("type")) ? "kicked" : "muted";
        if (undo) {
            RoomPlay.set(r.extra, set).remove(target);
        } else {
            RoomPlay.set(r.extra, set).add(target);
            if ("kicked".equals(set)) r.viewers.remove(target);
        }
        return Reply.map();
    }

    /** The anchor {@code uid} makes adminUid a manager of the room (type 1) or not (type 2). */
    private Object groupAdmin(Req req) {
        User anchor = RoomPlay.user(req, req.need("uid"));
        Room r = req.state().roomOf(anchor.uid);
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        int target = RoomPlay.user(req, req.need("adminUid")).uid;
        if ("2".equals(req.param("type"))) RoomPlay.set(r.extra, "admins").remove(target);
        else RoomPlay.set(r.extra, "admins").add(target);
        return Reply.map("count", RoomPlay.set(r.extra, "admins").size());
    }

    private Object blacklist(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        int target = RoomPlay.number(req.need("buid"));
        if ("del".equals(req.param("command"))) RoomPlay.set(u.extra, "blacklist").remove(target);
        else RoomPlay.set(u.extra, "blacklist").add(target);
        return Reply.map();
    }
}
