// Stand-in for the app's REST backend: com.galmeto.base.service.DeblockingService: the password of a
// private room, checked before entering it.
package server;

public final class DeblockingServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("live/checkpwdroom", this::checkPassword);
    }

    /** A right password lets the user into the room (enterroom then lets them in). */
    private Object checkPassword(Req req) {
        User u = req.user();
        Room r = RoomPlay.room(req, req.need("rid"));
        if (!r.password.isEmpty() && !r.password.equals(req.param("password", ""))) {
            throw new Fail(Fail.DENIED, "密码错误");
        }
        RoomPlay.set(r.extra, "unlocked").add(u.uid);
        return Reply.map("rid", String.valueOf(r.id));
    }
}
