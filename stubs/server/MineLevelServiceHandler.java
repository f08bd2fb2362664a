// Stand-in for the app's REST backend: com.galmeto.base.service.MineLevelService (the user's level and experience;
// level n ends at n * LEVEL_EXP experience; nextexp is what is still needed).
package server;

public final class MineLevelServiceHandler implements Handler {

    static final long LEVEL_EXP = 1000;

    @Override
    public void register(Routes routes) {
        routes.on("q100/ulevel", req -> {
            User u = req.user();
            return Reply.map("lev", String.valueOf(u.level), "exp", String.valueOf(u.exp),
                    "nextexp", String.valueOf(Math.max(0, u.level * LEVEL_EXP - u.exp)));
        });
    }
}
