// Stand-in for the app's web host (qxweb): the H5 pages that WebActivity, WebFragment and the game dialogs
// load. Plain pages that ask the app for the user through the JS bridge (window.appInterface) and call its
// methods; what they show is computed from the state. There is no payment: the pay links only hand weixin://
// and alipays:// to Android, and nothing is credited.
package server;

import java.util.Map;

public final class WebPagesHandler implements Handler {

    @Override
    public void register(Routes routes) {
        page(routes, "func/rechargeCoin", "充值", req -> {
            StringBuilder sb = new StringBuilder(coins(req));
            for (int coins : new int[]{60, 300, 980}) {
                sb.append("<p>").append(coins).append(" 欢币 <a id=\"wx").append(coins).append("\" href=\"weixin://wap/pay?coins=")
                        .append(coins).append("\">微信支付</a> <a id=\"ali").append(coins)
                        .append("\" href=\"alipays://platformapi/startapp?coins=").append(coins).append("\">支付宝</a></p>");
            }
            return sb.append("<p>支付未开通：本站不收款，也不发放欢币。</p>").toString();
        });
        page(routes, "csd/lastRound", "上期结果", req -> {
            Sanguo game = req.state().part(Sanguo.class);
            long round = game.round() - 1;
            return "<p id=\"result\">上期开出：" + Sanguo.CAMPS[game.winner(round)] + "（"
                    + game.bets(round).size() + " 注）</p>";
        });
        page(routes, "csd/records", "我的记录", req -> {
            User u = req.state().user(req.param("uid", ""));
            if (u == null) return "<p>请先登录</p>";
            Sanguo game = req.state().part(Sanguo.class);
            StringBuilder sb = new StringBuilder("<ul id=\"records\">");
            for (Map.Entry<Long, java.util.List<Sanguo.Bet>> e : new java.util.TreeMap<>(game.bets).descendingMap().entrySet()) {
                for (Sanguo.Bet b : e.getValue()) {
                    if (b.uid == u.uid) sb.append("<li>第").append(e.getKey()).append("期 ").append(Sanguo.CAMPS[b.camp])
                            .append(" ").append(Sanguo.PROPS.get(b.prid)[0]).append("×").append(b.num).append("</li>");
                }
            }
            return sb.append("</ul>").toString();
        });
        page(routes, "csd/rules", "玩法规则", req -> "<p>每60秒一轮：3秒准备，50秒下注，随后开奖。财神降临在贡品总价值最少的阵营"
                + "（相同时取日、月、星中靠前的），押中的贡品按价值双倍返还欢币；押注的贡品不足时扣除对应价值的欢币。</p>"
                + "<button id=\"recharge\" onclick=\"appInterface.gotoRecharge('欢币不足时请先充值')\">充值</button>");
        page(routes, "csd/details", "贡品详情", req -> {
            StringBuilder sb = new StringBuilder("<ul>");
            Sanguo.PROPS.forEach((prid, p) -> sb.append("<li>").append(p[0]).append("：").append(p[1]).append(" 欢币</li>"));
            return sb.append("</ul>").toString();
        });
        // The anchor back stage (qxWebNewBaseUrl + "/#/"): a page that routes by its hash, served at the root.
        page(routes, "", "主播后台", req -> coins(req));
        page(routes, "inviteFriIndex", "邀请好友", req -> "<p>邀请好友一起来看直播。</p>"
                + "<button id=\"share\" onclick=\"appInterface.shareBtn('{}')\">分享</button>");
        String[][] plain = {{"vip/rules", "会员规则"}, {"reward", "奖励"}, {"ghLevel", "公会等级"}, {"eighthours", "八小时榜"},
                {"func/nobility", "贵族"}, {"luckyStarList", "幸运星"}, {"safetyAccount", "账号安全"},
                {"anchorDailyReward", "主播日奖励"}, {"mall/index", "商城"}, {"small/memberpage", "会员"},
                {"small/vippage", "贵族特权"}, {"newuser/luckyToast", "新人福利"}, {"small/pkcode", "PK规则"},
                {"gh/xjt", "公会"}, {"inviteButlersIndex", "邀请管家"}, {"mjt/gz", "规则"}, {"gh/forbiddenTalk", "禁言规则"},
                {"presentStep", "礼物说明"}, {"q101/contactus", "联系我们"}, {"webview/contact", "联系我们"}, {"qymember", "会员"},
                {"webview/newsgrulers", "游戏规则"}, {"webview/userdiamond", "我的钻石"}};
        for (String[] p : plain) page(routes, p[0], p[1], req -> coins(req));
    }

    /** The signed-in user's balance, or a hint to sign in. */
    private static String coins(Req req) {
        User u = req.state().user(req.param("uid", ""));
        return u == null ? "" : "<p id=\"coins\">" + u.nickname.replace("&", "&amp;").replace("<", "&lt;") + " 的余额：" + u.coins + " 欢币</p>";
    }

    interface Body {
        String html(Req req);
    }

    /** A page (shared: a part that serves the same path first keeps it) that greets the bridge's user. */
    private static void page(Routes routes, String path, String title, Body body) {
        RoomServiceHandler.shared(routes, path, req -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p id=\"user\"></p>" + body.html(req)
                + "<script>try{var u=JSON.parse(window.appInterface.userInfo());"
                + "document.getElementById('user').textContent=u.nickname+' ('+u.uid+')';}catch(e){}</script>"
                + "</body></html>"));
    }
}
