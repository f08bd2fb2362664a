// Stand-in for the app's REST backend: com.galmeto.base.service.BindPhoneService (bind a phone number to the
// account, or unbind it, each with the SMS code that live/sendsms sent to that number).
package server;

public final class BindPhoneServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q100/bindMobilePhone", this::bind)
                .on("live/cancelBindPhone", this::unbind);
    }

    private Object bind(Req req) {
        User u = req.user();
        String phone = req.need("cellphone");
        User holder = req.state().userByPhone(phone);
        if (holder != null && holder != u) throw new Fail(Fail.CONFLICT, "该手机号已被其他账号绑定");
        req.state().checkSms(phone, req.param("smsid"), req.need("code"));
        u.cellphone = phone;
        return Reply.ok(Reply.map(), "message", "绑定成功");
    }

    private Object unbind(Req req) {
        User u = req.user();
        String phone = req.need("cellphone");
        if (!phone.equals(u.cellphone)) throw new Fail(Fail.BAD_REQUEST, "该手机号不是当前绑定的手机号");
        req.state().checkSms(phone, req.param("cid"), req.need("code"));
        u.cellphone = null;
        return Reply.ok(Reply.map(), "message", "解绑成功");
    }
}
