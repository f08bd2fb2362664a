// Stand-in for the app's web host (qxweb): the H5 pages of the start, the privacy policy (CleanNetDialog,
// UserPrivateFragment) and the user agreement (UserAgreementFragment), for the app and channel asked.
package server;

public final class StartPagesHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("privacysc", req -> page(req, "隐私政策",
                "我们保存您的手机号、昵称和观看过的直播间，只用于您的账号。"))
                .on("lanprotocolsc", req -> page(req, "用户协议",
                        "请在直播间文明发言；用欢币购买的礼物不予退还。"));
    }

    private static Reply page(Req req, String title, String text) {
        String app = escape(req.param("app", "?"));
        String tune = escape(req.param("tune", "?"));
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>" + text + "</p><p>应用 " + app + "，渠道 " + tune + "。</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
