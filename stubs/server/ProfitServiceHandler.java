// Stand-in for the app's REST backend: com.galmeto.base.service.ProfitService (my income: coins, shells and what
// the shells are worth in cash).
package server;

import java.util.Map;

public final class ProfitServiceHandler implements Handler {

    /** Shells per unit of cash (yuan). */
    static final long SHELLS_PER_YUAN = 10;

    @Override
    public void register(Routes routes) {
        // GiftService asks the same path for the coin balance; the full model serves both
        try {
            routes.on("q100/mycapital", ProfitServiceHandler::capital);
        } catch (IllegalStateException alreadyServed) {
            // another service of the same path serves it
        }
    }

    /** MyCapitalModel of the logged-in user (or of uid). */
    static Map<String, Object> capital(Req req) {
        User u = req.userOrNull();
        if (u == null) u = NumSafelyServiceHandler.owner(req);
        Object today = u.extra.get("shellsToday");
        long todayShells = today instanceof Number ? ((Number) today).longValue() : 0;
        Object vip = u.extra.get("vipLevel");
        return Reply.map("coin", String.valueOf(u.coins), "shell", String.valueOf(u.shells),
                "cash", String.valueOf(u.shells / SHELLS_PER_YUAN), "cashout", String.valueOf(u.shells / SHELLS_PER_YUAN),
                "cashOuted", "0", "todayCash", String.valueOf(todayShells / SHELLS_PER_YUAN),
                "pub_agent", Boolean.TRUE.equals(u.extra.get("pubAgent")), "vip_level", vip == null ? "0" : String.valueOf(vip));
    }
}
