// Stand-in for the app's REST backend: com.galmeto.base.service.TabService (the room lists of the home
// tabs and their banners). Rooms are those that anchors opened in the state.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TabServiceHandler implements Handler {

    /** One banner picture with the page it links to. */
    public static final class Banner {
        public final String title;
        public final String flag;

        public Banner(String title, String flag) {
            this.title = title;
            this.flag = flag;
        }
    }

    /** The banners shown above the hot list ("lunbo") and on the home page ("home"). */
    public static final class Banners {
        public final List<Banner> list = new CopyOnWriteArrayList<>(Arrays.asList(
                new Banner("今晚的明星主播", "lunbo"),
                new Banner("招募新主播", "lunbo"),
                new Banner("月卡", "home")));

        public List<Banner> of(String flag) {
            List<Banner> out = new ArrayList<>();
            for (Banner b : list) {
                if (b.flag.equals(flag)) out.add(b);
            }
            return out;
        }
    }

    @Override
    public void register(Routes routes) {
        routes.on("live/livelist", this::liveList)
                .on("q100/lunbo", req -> banners(req, "lunbo"));
    }

    /**
     * A page of LiveModel. posi: "gz" rooms of followed anchors, "rm" hot (most viewers first),
     * "xx" new anchors (newest accounts first), "gxx" recommended (anchors not followed yet).
     * iscryptshow "0" leaves out password rooms. npi is the next page, -1 after the last.
     */
    private Object liveList(Req req) {
        State state = req.state();
        User me = req.userOrNull();
        String posi = req.need("posi");
        boolean showLocked = !"0".equals(req.param("iscryptshow", "1"));
        List<Room> rooms = new ArrayList<>();
        for (Room r : state.livingRooms()) {
            if (!showLocked && !r.password.isEmpty()) continue;
            boolean followed = me != null && state.follows(me.uid, r.anchorUid);
            boolean own = me != null && me.uid == r.anchorUid;
            switch (posi) {
                case "gz":
                    if (followed) rooms.add(r);
                    break;
                case "gxx":
                    if (!followed && !own) rooms.add(r);
                    break;
                case "rm":
                case "xx":
                    rooms.add(r);
                    break;
                default:
                    throw new Fail(Fail.BAD_REQUEST, "Unknown list " + posi);
            }
        }
        if (posi.equals("rm")) {
            rooms.sort((a, b) -> Integer.compare(b.viewers.size(), a.viewers.size()));
        } else if (posi.equals("xx")) {
            rooms.sort((a, b) -> Long.compare(createdAt(state, b), createdAt(state, a)));
        }
        int limit = Math.max(1, req.intParam("limit", 20));
        int page = Math.max(1, req.intParam("cpi", 1));
        int from = Math.min(rooms.size(), (page - 1) * limit);
        int to = Math.min(rooms.size(), from + limit);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Room r : rooms.subList(from, to)) {
            data.add(liveModel(req, r, me));
        }
        int pageCount = (rooms.size() + limit - 1) / limit;
        return Reply.ok(data, "npi", to < rooms.size() ? page + 1 : -1, "pageCount", pageCount, "count", rooms.size());
    }

    private static long createdAt(State state, Room r) {
        User u = state.user(r.anchorUid);
        return u == null ? 0 : u.createdAt;
    }

    /** BannerModel list of one flag, each picture drawn from its title and linking to a page about it. */
    static Object banners(Req req, String flag) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Banner b : req.state().part(Banners.class).of(flag)) {
            String name = "banner-" + Integer.toHexString(b.title.hashCode());
            if (req.state().file(name + ".png") == null) {
                req.state().putFile(name + ".png", "image/png", Images.png(720, 240, b.title));
                req.state().putFile(name + ".html", "text/html; charset=utf-8", ("<html><head><title>" + b.title
                        + "</title></head><body><h1>" + b.title + "</h1></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            data.add(Reply.map("title", b.title, "img", req.url("files/" + name + ".png"),
                    "href", req.url("files/" + name + ".html"), "flag", flag));
        }
        return Reply.ok(data);
    }

    /** The LiveModel fields of a room as the lists show it; the cover is drawn from the title when unset. */
    public static Map<String, Object> liveModel(Req req, Room r, User viewer) {
        State state = req.state();
        User host = state.user(r.anchorUid);
        String name = host == null ? String.valueOf(r.anchorUid) : (host.nickname == null ? host.uidString() : host.nickname);
        String cover = r.cover;
        if (cover == null || cover.isEmpty()) {
            String file = "cover-" + r.id + "-" + Integer.toHexString((name + r.title).hashCode()) + ".png";
            if (state.file(file) == null) state.putFile(file, "image/png", Images.png(360, 360, r.title.isEmpty() ? name : r.title));
            cover = req.url("files/" + file);
        }
        Object lng = r.extra.get("longitude");
        Object lat = r.extra.get("latitude");
        Object address = r.extra.get("address");
        long now = System.currentTimeMillis();
        return Reply.map(
                "avRoomId", String.valueOf(r.id),
                "rid", String.valueOf(r.id),
                "chatRoomId", r.groupId,
                "title", r.title,
                "cover", cover,
                "createTime", String.valueOf(r.startedAt / 1000),
                "timeSpan", (int) ((now - r.startedAt) / 1000),
                "watchCount", r.viewers.size(),
                "admireCount", 0,
                "level", host == null ? 1 : host.level,
                "newStar", String.valueOf(host == null ? 0 : HomeServiceHandler.newStar(host)),
                "rank", RoomServiceHandler.hotRank(state, r),
                "room_password", r.password.isEmpty() ? "0" : "1",
                "isFollow", viewer != null && state.follows(viewer.uid, r.anchorUid),
                "tag", "",
                "lbs", Reply.map("longitude", lng == null ? "" : String.valueOf(lng),
                        "latitude", lat == null ? "" : String.valueOf(lat),
                        "address", address == null ? "" : String.valueOf(address)),
                "host", Reply.map("uid", String.valueOf(r.anchorUid), "username", name,
                        "avatar", host == null ? "" : host.avatar),
                "steamurl", List.of(RoomServiceLiverHandler.playUrl(r.groupId), RoomServiceLiverHandler.playUrl(r.groupId) + ".flv"));
    }
}
