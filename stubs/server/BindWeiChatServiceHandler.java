// Stand-in for the app's REST backend: BindWeiChatService. Binds the account to the WeChat identity whose
// token the sign-in stand-in handed over, as third-party sign-in keeps it ("weixin:<token>"), once.
package server;

public final class BindWeiChatServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("third_user/uidBindWeiXin", req -> {
            User u = req.state().user(req.need("uid"));
            if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
            String openId = "weixin:" + req.need("token");
            if (u.openId != null && u.openId.startsWith("weixin:")) throw new Fail(Fail.CONFLICT, "该账号已绑定微信");
            User other = req.state().userByOpenId(openId);
            if (other != null && other != u) throw new Fail(Fail.CONFLICT, "该微信已绑定其他账号");
            u.openId = openId;
            return Reply.ok(Reply.map(), "message", "绑定成功");
        });
    }
}
