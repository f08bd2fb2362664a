// Stand-in for the app's REST backend: ThirdShareService. Counts each user's shares per day; the first share
// of a day completes the daily share task (code 200), later ones are only counted (code 201).
package server;

import java.time.LocalDate;

public final class ThirdShareServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q101/sharecallback", req -> {
            User sharer = req.state().user(req.need("sharer"));
            if (sharer == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
            String key = "shares " + LocalDate.now();
            int shares = (Integer) sharer.extra.merge(key, 1, (a, b) -> (Integer) a + (Integer) b);
            Object data = Reply.map("uid", req.param("uid", ""), "share_type", req.param("share_type", ""), "shares", shares);
            return shares == 1 ? data : Reply.ok(data, "code", 201, "message", "今日分享任务已完成");
        });
    }
}
