// Stand-in for the app's web host (qxweb): the H5 pages of the start, the privacy policy (CleanNetDialog,
// UserPrivateFragment) and the user agreement (UserAgreementFragment), for the app and channel asked.
package server;

public final class StartPagesHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("privacysc", req -> page(req, "Privacy policy",
                "We keep your phone number, nickname and the rooms you watch only to run your account."))
                .on("lanprotocolsc", req -> page(req, "User agreement",
                        "Be kind in the rooms; gifts bought with coins are not refunded."));
    }

    private static Reply page(Req req, String title, String text) {
        String app = escape(req.param("app", "?"));
        String tune = escape(req.param("tune", "?"));
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>" + text + "</p><p>App " + app + ", channel " + tune + ".</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
