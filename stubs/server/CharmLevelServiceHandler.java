// Stand-in for the app's REST backend: com.galmeto.base.service.CharmLevelService (an anchor's charm level: the
// shells received are the charm points; each level needs twice the points of the one before; next_need_points is
// what is still needed).
package server;

public final class CharmLevelServiceHandler implements Handler {

    static final long FIRST_LEVEL_POINTS = 1000;

    @Override
    public void register(Routes routes) {
        routes.on("q100/getAnchorLevelInfo", req -> {
            User u = req.user();
            int level = 0;
            long need = FIRST_LEVEL_POINTS;
            while (u.shells >= need) {
                level++;
                need *= 2;
            }
            return Reply.map("level", String.valueOf(level), "my_points", String.valueOf(u.shells),
                    "next_need_points", String.valueOf(need - u.shells));
        });
    }
}
