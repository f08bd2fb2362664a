// Stand-in for the app's REST backend: com.galmeto.base.service.GiftService: the gift list, the bag, and
// giving a gift (buygrab takes its price from the sender's coins) or a bag item (useMyPackageGoods takes
// one from the bag). A big gift's animation is a plain SVGA (1.x: a zip of movie.spec and one image).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GiftServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q100/newGrabList", this::giftList);
        routes.on("q101/newRucksack", this::bag);
        routes.on("q100/buygrab", this::buy);
        routes.on("q100/useMyPackageGoods", this::useBagItem);
        routes.on("q100/luckyStarSwitch", this::luckyStarSwitch);
        RoomServiceHandler.shared(routes, "q100/mycapital", this::capital);
    }

    /** NewGiftModel: lucky gifts, ordinary gifts under 100 coins and luxury ones, and the user's coins. */
    private Object giftList(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        List<Map<String, Object>> lucky = new ArrayList<>(), member = new ArrayList<>(), luxury = new ArrayList<>();
        for (Gift g : RoomPlay.gifts(req.state())) {
            Map<String, Object> m = RoomPlay.giftModel(req, g);
            if ("1".equals(g.extra.get("is_luck"))) lucky.add(m);
            else if (g.price < 100) member.add(m);
            else luxury.add(m);
        }
        return Reply.map("lucklist", lucky, "memberlist", member, "speciallist", new ArrayList<>(),
                "luxuriouslist", luxury, "myCoins", String.valueOf(u.coins), "vipLevel", RoomPlay.number(RoomPlay.vip(u)),
                "lucky_star_switch", u.extra.getOrDefault("luckyStarSwitch", "1"), "multiLick", List.of("1", "10", "66", "99", "520"),
                "can_use_mystical_grab", false);
    }

    /** PropModel: one PropBean per kind of gift in the bag (pid is the gift id), with how many are left. */
    private Object bag(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        List<Map<String, Object>> props = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : RoomPlay.bag(req, u).entrySet()) {
            if (e.getValue() <= 0) continue;
            props.add(propBean(req, req.state().gift(e.getKey()), e.getValue()));
        }
        return Reply.map("prop", props, "multiLick", List.of("1"));
    }

    private static Map<String, Object> propBean(Req req, Gift g, long count) {
        Map<String, Object> gift = RoomPlay.giftModel(req, g);
        return Reply.map("prid", String.valueOf(g.id), "prop", g.name, "props_type", "1", "prize", String.valueOf(g.price),
                "num", String.valueOf(count), "count", String.valueOf(count), "img", gift.get("img"), "pid", String.valueOf(g.id),
                "cateid", "1", "desctxt", g.name, "svga", "", "newer", "0", "is_used", "0", "grab_id", String.valueOf(g.id),
                "grab_arr", gift);
    }

    /** GiftResultBean; the gift's price times num is taken from the sender's coins. */
    private Object buy(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        Gift g = RoomPlay.gift(req, req.need("grabid"));
        long num = Math.max(1, RoomPlay.number(req.param("num", "1")));
        synchronized (u) {
            if (u.coins < g.price * num) throw new Fail(RoomPlay.NO_COINS, "余额不足请充值");
            u.coins -= g.price * num;
        }
        Map<String, Object> result = RoomPlay.give(req, u, req.need("auid"), g, num, req.intParam("seq", 0));
        result.put("giftModel", RoomPlay.giftModel(req, g));
        return result;
    }

    /** GiftResultBean with the PropBean used; num of the bag item rucksack_id is taken from the bag. */
    private Object useBagItem(Req req) {
        User u = RoomPlay.user(req, req.need("uid"));
        Gift g = RoomPlay.gift(req, req.need("rucksack_id"));
        long num = Math.max(1, RoomPlay.number(req.param("useNum", "1")));
        Map<Integer, Long> bag = RoomPlay.bag(req, u);
        synchronized (bag) {
            long have = bag.getOrDefault(g.id, 0L);
            if (have < num) throw new Fail(Fail.BAD_REQUEST, "背包中数量不足");
            bag.put(g.id, have - num);
        }
        Map<String, Object> result = RoomPlay.give(req, u, req.need("auid"), g, num, req.intParam("seq", 0));
        result.put("propBean", propBean(req, g, bag.get(g.id)));
        return result;
    }

    private Object luckyStarSwitch(Req req) {
        RoomPlay.user(req, req.need("uid")).extra.put("luckyStarSwitch", req.param("switch", "1"));
        return Reply.map();
    }

    /** MyCapitalModel, the same for both services of the path. */
    private Object capital(Req req) {
        return ProfitServiceHandler.capital(req);
    }

    /** A plain SVGA movie: one image of the caption's colour fading in over 2 s at 20 fps. */
    static byte[] svga(String caption) {
        StringBuilder frames = new StringBuilder();
        for (int f = 0; f < 40; f++) {
            if (f > 0) frames.append(',');
            frames.append("{\"alpha\":").append(Math.min(1.0, f / 20.0))
                    .append(",\"layout\":{\"x\":0,\"y\":0,\"width\":200,\"height\":200},")
                    .append("\"transform\":{\"a\":1,\"b\":0,\"c\":0,\"d\":1,\"tx\":50,\"ty\":50}}");
        }
        String spec = "{\"ver\":\"1.1.0\",\"movie\":{\"viewBox\":{\"width\":300,\"height\":300},\"fps\":20,"
                + "\"frames\":40},\"images\":{\"gift\":\"gift\"},\"sprites\":[{\"imageKey\":\"gift\",\"frames\":["
                + frames + "]}]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("movie.spec"));
            zip.write(spec.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("gift.png"));
            zip.write(Images.png(200, 200, caption));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
