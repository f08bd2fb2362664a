// Stand-in for the app's REST backend: WebService, the invitation share of a web page: the page to share and
// how many coins the user's invitations brought (the invited users who signed in through the link).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WebServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q100/usershare", req -> {
            User u = Profiles.caller(req);
            List<Map<String, Object>> invited = new ArrayList<>();
            for (User o : req.state().users()) {
                if (String.valueOf(u.uid).equals(o.extra.get("invited_by"))) {
                    invited.add(Reply.map("uid", o.uidString(), "nickname", o.nickname, "avatar", o.avatar));
                }
            }
            return Reply.map("count_money", String.valueOf(invited.size() * 10), "share_path",
                    req.url("inviteFriIndex?uid=" + u.uid), "share_list", invited);
        });
    }
}
