// Stand-in for the app's REST backend: com.galmeto.base.service.ExchangeCoinService (shells exchanged for coins at
// the listed rates; the balances change).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExchangeCoinServiceHandler implements Handler {

    /** The offered exchanges: shells paid, coins got. */
    static final long[][] OFFERS = {{100, 10}, {500, 50}, {1000, 100}, {5000, 500}};

    @Override
    public void register(Routes routes) {
        routes.on("q100/shell2coinList", this::list)
                .on("q100/shell2coin", this::exchange);
    }

    /** Shell2coinListModel list. */
    private Object list(Req req) {
        req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (long[] o : OFFERS) list.add(Reply.map("shell", String.valueOf(o[0]), "coin", String.valueOf(o[1])));
        return list;
    }

    /** Shell2CoinsModel: the new balances. */
    private Object exchange(Req req) {
        User u = req.user();
        long shell = -1;
        try {
            shell = Long.parseLong(req.need("shell"));
        } catch (NumberFormatException ignored) {
            // answered below
        }
        long coin = -1;
        for (long[] o : OFFERS) if (o[0] == shell) coin = o[1];
        if (coin < 0) throw new Fail(Fail.BAD_REQUEST, "没有这个兑换项");
        synchronized (u) {
            if (u.shells < shell) throw new Fail(Fail.BAD_REQUEST, "贝壳不足");
            u.shells -= shell;
            u.coins += coin;
        }
        return Reply.map("coin", String.valueOf(u.coins), "shell", String.valueOf(u.shells),
                "cash", String.valueOf(u.shells / ProfitServiceHandler.SHELLS_PER_YUAN), "cashouted", "0");
    }
}
