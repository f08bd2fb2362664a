// Stand-in for the app's REST backend: ExchangePropService. Tributes are bought with coins ("use_coin") or
// with copper ("use_copper") at their prices; tributes are exchanged for gifts, which go to the gift bag.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExchangePropServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q100/exchangeProp", this::exchangeProp);
        routes.on("q100/exchangeSpecialProp", this::exchangeGift);
    }

    /** ExchangeModel: num of target_prid bought with coins or copper. */
    private Object exchangeProp(Req req) {
        User u = Profiles.caller(req);
        int target = RoomPlay.number(req.need("target_prid"));
        int num = RoomPlay.number(req.need("num"));
        if (target < 6 || !Sanguo.PROPS.containsKey(target)) throw new Fail(Fail.BAD_REQUEST, "该道具不能兑换");
        if (num < 1) throw new Fail(Fail.BAD_REQUEST, "请输入正确的兑换数量");
        long cost = num * Sanguo.price(target);
        boolean copper = "use_copper".equals(req.param("type", "use_coin"));
        synchronized (u) {
            Map<Integer, Long> props = Sanguo.props(u);
            if (copper) {
                long have = props.getOrDefault(5, 0L);
                if (have < cost / Sanguo.price(5)) throw new Fail(Fail.BAD_REQUEST, "铜钱不足");
                props.put(5, have - cost / Sanguo.price(5));
            } else {
                if (u.coins < cost) throw new Fail(RoomPlay.NO_COINS, "余额不足请充值");
                u.coins -= cost;
            }
            props.merge(target, (long) num, Long::sum);
            List<Map<String, Object>> remain = new ArrayList<>();
            props.forEach((prid, n) -> remain.add(Reply.map("prid", String.valueOf(prid), "num", String.valueOf(n))));
            return Reply.map("coin_remain", String.valueOf(u.coins), "prop_remain", remain);
        }
    }

    /** GiftExchangeModel: num of the gift target_prid paid with tributes origin_prid (rounded up). */
    private Object exchangeGift(Req req) {
        User u = Profiles.caller(req);
        Gift gift = RoomPlay.gift(req, req.need("target_prid"));
        int origin = RoomPlay.number(req.need("origin_prid"));
        int num = RoomPlay.number(req.need("num"));
        if (origin < 6 || !Sanguo.PROPS.containsKey(origin)) throw new Fail(Fail.BAD_REQUEST, "该道具不能兑换");
        if (num < 1) throw new Fail(Fail.BAD_REQUEST, "请输入正确的兑换数量");
        long price = Sanguo.price(origin);
        long need = (num * gift.price + price - 1) / price;
        synchronized (u) {
            Map<Integer, Long> props = Sanguo.props(u);
            long have = props.getOrDefault(origin, 0L);
            if (have < need) throw new Fail(Fail.BAD_REQUEST, "道具数量不足");
            props.put(origin, have - need);
            Map<Integer, Long> bag = RoomPlay.bag(req, u);
            long inBag = bag.merge(gift.id, (long) num, Long::sum);
            return Reply.map("origin_remain", String.valueOf(have - need), "target_remain", String.valueOf(inBag));
        }
    }
}
