// Stand-in for the app's REST backend: what the room services (RoomService, GiftService, LuckyStarService,
// MemberListService, HotRankService, DeblockingService) keep about watching rooms and giving gifts, and the
// shapes they answer in (EntenModel, MemberModel, GiftModel, GiftResultBean ...).
package server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class RoomPlay {
    /** Server code the app shows as "not enough coins" (GiftDialog.CODE_NO_COINS). */
    static final int NO_COINS = 1004;
    /** Prices of the paid chat props (UsepropConfigModel), in coins. */
    static final long BARRAGE = 10, BROADCAST = 100, TRANSFER = 500;

    private RoomPlay() {
    }

    /** A room given by its avRoomId or its IM group id ("room7"), or a 404. */
    static Room room(Req req, String rid) {
        Room r = rid == null ? null : req.state().room(rid.startsWith("room") ? rid.substring(4) : rid);
        if (r == null) throw new Fail(Fail.NOT_FOUND, "直播间不存在");
        return r;
    }

    /** The room whose anchor or group the id names (uid of the anchor, avRoomId or group id), or null. */
    static Room roomOfAnyId(Req req, String id) {
        if (id == null) return null;
        Room r = req.state().room(id.startsWith("room") ? id.substring(4) : id);
        if (r == null) r = req.state().roomOf(number(id));
        return r;
    }

    static User user(Req req, String uid) {
        User u = req.state().user(uid);
        if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        return u;
    }

    @SuppressWarnings("unchecked")
    static Set<Integer> set(Map<String, Object> extra, String key) {
        return (Set<Integer>) extra.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, Long> counts(Map<String, Object> extra, String key) {
        return (Map<Integer, Long>) extra.computeIfAbsent(key, k -> new ConcurrentHashMap<Integer, Long>());
    }

    /** The anchor, a site manager or a manager of the room may act on its members. */
    static boolean mayManage(Room r, User actor) {
        return actor.manager || actor.uid == r.anchorUid || set(r.extra, "admins").contains(actor.uid);
    }

    static boolean mutedIn(Room r, User u) {
        return set(r.extra, "muted").contains(u.uid) || Boolean.TRUE.equals(u.extra.get("globalMute"));
    }

    /** VIP level as the app reads it ("0" none .. "6"). */
    static String vip(User u) {
        Object v = u.extra.get("vipLevel");
        return v == null ? "0" : String.valueOf(v);
    }

    static Map<String, Object> member(Req req, Room r, User u) {
        return Reply.map("uid", u.uidString(), "avatar", u.avatar, "nickname", u.nickname,
                "xanchor", u.anchor ? "1" : "0", "vip_level", vip(u), "level", String.valueOf(u.level),
                "my_agent", false, "ismanager", u.manager, "medal_use", "", "onTop", 0, "is_viceAgent", false,
                "isLiveManage", set(r.extra, "admins").contains(u.uid), "isNewAgent", false);
    }

    // ---- gifts

    /**
     * The catalogue; the first call stocks it. Lucky gifts can start a lucky star; big gifts (cid 2) play an
     * SVGA over the room.
     */
    static synchronized List<Gift> gifts(State s) {
        if (s.gifts().isEmpty()) {
            Object[][] stock = {{"玫瑰", 1L, "0"}, {"爱心", 10L, "0"}, {"幸运星", 20L, "1"}, {"跑车", 500L, "0"},
                    {"火箭", 1000L, "0"}};
            for (Object[] g : stock) {
                Gift gift = s.addGift((String) g[0], (Long) g[1]);
                gift.extra.put("is_luck", g[2]);
                gift.extra.put("cid", gift.price >= 500 ? "2" : "1");
            }
        }
        return s.gifts();
    }

    static Gift gift(Req req, String id) {
        gifts(req.state());
        Gift g = req.state().gift(number(id));
        if (g == null) throw new Fail(Fail.NOT_FOUND, "礼物不存在");
        return g;
    }

    /** GiftModel of a catalogue gift. */
    static Map<String, Object> giftModel(Req req, Gift g) {
        String img = g.icon.isEmpty() ? req.url("files/gift_" + g.id + ".png") : g.icon;
        if (g.icon.isEmpty() && req.state().file("gift_" + g.id + ".png") == null) {
            req.state().putFile("gift_" + g.id + ".png", "image/png", Images.png(96, 96, g.name));
        }
        Object cid = g.extra.getOrDefault("cid", "1");
        String svga = "";
        if ("2".equals(cid)) {
            svga = req.url("files/gift_" + g.id + ".svga");
            if (req.state().file("gift_" + g.id + ".svga") == null) {
                req.state().putFile("gift_" + g.id + ".svga", "application/octet-stream", GiftServiceHandler.svga(g.name));
            }
        }
        return Reply.map("id", String.valueOf(g.id), "cid", cid, "name", g.name, "img", img,
                "price", String.valueOf(g.price), "multi_click", "1", "is_luck", g.extra.getOrDefault("is_luck", "0"),
                "charge_assign", "50", "comment", g.name, "svga", svga, "count", "1", "rewardType", "0", "vipLimit", 0);
    }

    /** The user's bag: gift id -> count; a new account finds three roses in it. */
    static Map<Integer, Long> bag(Req req, User u) {
        Map<Integer, Long> bag = counts(u.extra, "bag");
        if (u.extra.putIfAbsent("bagStocked", true) == null) {
            bag.merge(gifts(req.state()).get(0).id, 3L, Long::sum);
        }
        return bag;
    }

    /**
     * Gives {@code count} of a gift from {@code from} to the anchor of {@code to}'s room (or to the user
     * {@code to}): the receiver's shells and the room's contribution list grow by its value.
     */
    static Map<String, Object> give(Req req, User from, String to, Gift g, long count, int seq) {
        User receiver = user(req, to);
        long value = g.price * count;
        receiver.shells += value;
        from.extra.put("sentGift", true);
        from.havesendgrab = "1";
        Room r = req.state().roomOf(receiver.uid);
        long points = value;
        if (r != null) {
            counts(r.extra, "contrib").merge(from.uid, value, Long::sum);
            points = counts(r.extra, "contrib").values().stream().mapToLong(Long::longValue).sum();
            r.extra.put("hot", points);
            PkState.gave(req.state(), receiver.uid);
        }
        Map<String, Object> result = Reply.map("remainCoins", String.valueOf(from.coins), "mutil", "0",
                "medals", "", "showMsg", "", "daily_points", String.valueOf(points),
                "daily_shell", String.valueOf(receiver.shells), "seq", seq, "isMystical", false,
                "selectedNum", String.valueOf(count), "props_type", "0");
        if ("1".equals(g.extra.get("is_luck"))) {
            result.put("lucky_star", LuckyStarServiceHandler.start(req, from, g, seq));
        }
        return result;
    }

    /** A number given as text, or -1. */
    static int number(String text) {
        try {
            return text == null ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
