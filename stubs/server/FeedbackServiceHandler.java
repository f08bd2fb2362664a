// Stand-in for the app's REST backend: FeedbackService. Feedback is kept in the state, newest last.
package server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackServiceHandler implements Handler {

    /** The feedback received: "uid|contact|content". */
    public static final class Feedback {
        public final List<String> items = new CopyOnWriteArrayList<>();
    }

    @Override
    public void register(Routes routes) {
        routes.on("q101/feedBack", req -> {
            User u = Profiles.caller(req);
            String contact = req.need("contact");
            String content = req.need("content");
            if (content.length() > 500) throw new Fail(Fail.BAD_REQUEST, "反馈内容不能超过500字");
            req.state().part(Feedback.class).items.add(u.uid + "|" + contact + "|" + content);
            return Reply.map();
        });
    }
}
