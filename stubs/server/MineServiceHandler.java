// Stand-in for the app's REST backend: MineService (my page). Its user info (q100/settingcenter) is served by
// EditInfoServiceHandler; here the family invitation code, made once per user and kept.
package server;

public final class MineServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q101/refreshFamilyCode", req -> {
            User u = Profiles.caller(req);
            Object code = u.extra.computeIfAbsent("family_code", k -> req.state().randomHex(3).toUpperCase());
            return Reply.map("code", code.toString());
        });
    }
}
