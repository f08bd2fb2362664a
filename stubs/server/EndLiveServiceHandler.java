// Stand-in for the app's REST backend: com.galmeto.base.service.EndLiveService's QR code of the anchor's share
// card (its guard list, q100/guardlist, is GuardRankService's path).
package server;

public final class EndLiveServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("live/getQrCodeImage", this::qrCode);
    }

    /** QrCodeModel: an image naming the caller's share link, served under files/. */
    private Object qrCode(Req req) {
        User u = req.user();
        String name = "qr-" + u.uid + ".png";
        if (req.state().file(name) == null) {
            req.state().putFile(name, "image/png", Images.png(240, 240, "ID " + u.uid));
        }
        return Reply.map("ercode_image", req.url("files/" + name));
    }
}
