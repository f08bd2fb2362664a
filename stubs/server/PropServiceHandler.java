// Stand-in for the app's REST backend: PropService, the tribute game and the prop bag (rules in Sanguo).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PropServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q100/myProp", req -> {
            User u = Profiles.caller(req);
            return Reply.map("coin_remain", String.valueOf(u.coins), "multi", new ArrayList<>(Arrays.asList(10, 100)),
                    "prop_list", Sanguo.propList(req, u));
        });
        routes.on("q100/specialProp", this::shop);
        routes.on("q102/newsgstart", this::start);
        routes.on("q102/sgsecond", req -> Reply.map("sgsecond", game(req).second()));
        routes.on("q102/newsgchipincoin", this::bet);
        routes.on("q102/newsgdisplay", this::display);
    }

    private static Sanguo game(Req req) {
        return req.state().part(Sanguo.class);
    }

    /** The gifts that tributes can be exchanged for (MyShopModel rows). */
    private Object shop(Req req) {
        Profiles.caller(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Gift g : RoomPlay.gifts(req.state())) {
            Map<String, Object> m = RoomPlay.giftModel(req, g);
            rows.add(Reply.map("id", String.valueOf(g.id), "prop", g.name, "img", m.get("img"), "svga", "",
                    "prize", String.valueOf(g.price), "type", "gift"));
        }
        return rows;
    }

    /** GameStartModel: the second of the round and, per camp, what the other players have bet so far. */
    private Object start(Req req) {
        User u = Profiles.caller(req);
        Sanguo game = game(req);
        List<List<Map<String, Object>>> chip = new ArrayList<>();
        for (int camp = 1; camp <= 3; camp++) {
            Map<Integer, Integer> byProp = new TreeMap<>();
            for (Sanguo.Bet b : game.bets(game.round())) {
                if (b.camp == camp && b.uid != u.uid) byProp.merge(b.prid, b.num, Integer::sum);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            byProp.forEach((prid, num) -> list.add(Reply.map("prid", String.valueOf(prid), "num", String.valueOf(num),
                    "image", Sanguo.image(req, prid, (String) Sanguo.PROPS.get(prid)[0]))));
            chip.add(list);
        }
        return Reply.map("sgsecond", game.second(), "chip", chip);
    }

    /** betModel: num of a tribute on a camp, from the bag first, the rest paid in coins. */
    private Object bet(Req req) {
        User u = Profiles.caller(req);
        Sanguo game = game(req);
        int camp = RoomPlay.number(req.need("camp"));
        int prid = RoomPlay.number(req.need("prid"));
        int num = RoomPlay.number(req.param("num", "1"));
        if (camp < 1 || camp > 3 || prid < 6 || prid > 9) throw new Fail(Fail.BAD_REQUEST, "下注参数错误");
        if (num < 1) throw new Fail(Fail.BAD_REQUEST, "下注数量错误");
        int second = game.second();
        if (second < 3 || second >= 53) throw new Fail(Fail.BAD_REQUEST, "当前不在下注时间");
        long price = Sanguo.price(prid);
        synchronized (u) {
            Map<Integer, Long> props = Sanguo.props(u);
            long have = props.getOrDefault(prid, 0L);
            long fromBag = Math.min(have, num);
            long coins = (num - fromBag) * price;
            if (coins > u.coins) throw new Fail(RoomPlay.NO_COINS, "余额不足请充值");
            u.coins -= coins;
            props.put(prid, have - fromBag);
            long round = game.round();
            game.bets(round).add(new Sanguo.Bet(u.uid, camp, prid, num, num * price));
            long total = 0;
            for (Sanguo.Bet b : game.bets(round)) if (b.uid == u.uid) total += b.value;
            return Reply.map("camp", camp, "prid", prid, "num", num, "coin_remain", u.coins, "chipin_amount", total,
                    "ruck_remain", have - fromBag, "yazhu", true, "seq", RoomPlay.number(req.param("seq", "0")));
        }
    }

    /** WinResultModel of the round now drawing (from second 53 on) or else of the last one; pays once. */
    private Object display(Req req) {
        User u = Profiles.caller(req);
        Sanguo game = game(req);
        long round = game.second() >= 53 ? game.round() : game.round() - 1;
        int winner = game.winner(round);
        long won = 0;
        boolean betted = false;
        for (Sanguo.Bet b : game.bets(round)) {
            if (b.uid != u.uid) continue;
            betted = true;
            if (b.camp == winner) won += 2 * b.value;
        }
        if (won > 0 && game.paid.add(round + ":" + u.uid)) {
            synchronized (u) {
                u.coins += won;
            }
        }
        String message = won > 0 ? won + "欢币" : betted ? "很遗憾，本轮未中奖" : "本轮开出" + Sanguo.CAMPS[winner];
        return Reply.map("message", message, "result", String.valueOf(winner), "is_bingo", won > 0, "has_ya_zhu", betted);
    }
}
