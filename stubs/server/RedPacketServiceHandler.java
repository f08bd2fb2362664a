// Stand-in for the app's REST backend: com.galmeto.base.service.RedPacketService (red packets sent into an
// anchor's room: the sender's coins are split at random among the first receivers; live_id is the anchor's uid).
package server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RedPacketServiceHandler implements Handler {

    static final int MIN_NUM = 1;
    static final long MIN_MONEY = 10;

    /** One packet. */
    public static final class Packet {
        final int id;
        final String liveId;
        final User sender;
        final long amount;
        final int number;
        final int type;
        final long sentAt = System.currentTimeMillis() / 1000;
        long left;
        /** Receiver uid -> coins got, in order. */
        final Map<Integer, Long> got = new java.util.LinkedHashMap<>();
        final Map<Integer, Long> gotAt = new ConcurrentHashMap<>();

        Packet(int id, String liveId, User sender, long amount, int number, int type) {
            this.id = id;
            this.liveId = liveId;
            this.sender = sender;
            this.amount = amount;
            this.number = number;
            this.type = type;
            this.left = amount;
        }
    }

    /** The packets, by id. */
    public static final class Packets {
        final AtomicInteger next = new AtomicInteger(1);
        final Map<Integer, Packet> byId = new ConcurrentHashMap<>();
    }

    @Override
    public void register(Routes routes) {
        routes.on("red/getRedConfig", req -> Reply.map("red_min_num", MIN_NUM, "red_minMoney", String.valueOf(MIN_MONEY)))
                .on("red/sendRed", this::send)
                .on("red/redList", this::list)
                .on("red/receiveRed", this::receive)
                .on("red/getRedPackagePrizeList", this::record);
    }

    private static long number(Req req, String name) {
        try {
            return Long.parseLong(req.need(name));
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD_REQUEST, name + " must be a number");
        }
    }

    private static Packet packet(Req req) {
        Packet p = req.state().part(Packets.class).byId.get((int) number(req, "red_id"));
        if (p == null) throw new Fail(Fail.NOT_FOUND, "红包不存在");
        return p;
    }

    /** SendPacketModel: the sender's coins after paying the packet. */
    private Object send(Req req) {
        User u = req.user();
        long amount = number(req, "amount");
        long count = number(req, "number");
        int type = (int) number(req, "red_type");
        String liveId = req.need("live_id");
        if (amount < MIN_MONEY) throw new Fail(Fail.BAD_REQUEST, "红包金额不能少于" + MIN_MONEY + "欢币");
        if (count < MIN_NUM) throw new Fail(Fail.BAD_REQUEST, "红包个数不能少于" + MIN_NUM + "个");
        if (count > amount) throw new Fail(Fail.BAD_REQUEST, "每个红包至少1欢币");
        if (type < 0 || type > 2) throw new Fail(Fail.BAD_REQUEST, "红包类型不正确");
        Packets all = req.state().part(Packets.class);
        synchronized (u) {
            if (u.coins < amount) throw new Fail(Fail.BAD_REQUEST, "余额不足，请充值");
            u.coins -= amount;
        }
        Packet p = new Packet(all.next.getAndIncrement(), liveId, u, amount, (int) count, type);
        all.byId.put(p.id, p);
        return Reply.map("myCoins", String.valueOf(u.coins));
    }

    /** The packets of the anchor's room that still have coins: the room's packet entry shows when there are any. */
    static int open(State st, int anchorUid) {
        int n = 0;
        for (Packet p : st.part(Packets.class).byId.values()) {
            synchronized (p) {
                if (p.liveId.equals(String.valueOf(anchorUid)) && p.left > 0) n++;
            }
        }
        return n;
    }

    /** Whether u meets the packet's condition: none, having shared today (the share callback), or having sent a gift. */
    private static boolean canReceive(Packet p, User u) {
        if (p.type == 1) return u.extra.containsKey("shares " + LocalDate.now());
        if (p.type == 2) return Boolean.TRUE.equals(u.extra.get("sentGift"));
        return true;
    }

    /** RedPacketModel list of the room: the packets that still have coins or that the user got. */
    private Object list(Req req) {
        User u = req.user();
        String liveId = req.need("live_id");
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Packet p : req.state().part(Packets.class).byId.values()) {
            synchronized (p) {
                boolean received = p.got.containsKey(u.uid);
                if (!p.liveId.equals(liveId) || (p.left == 0 && !received)) continue;
                list.add(Reply.map("id", String.valueOf(p.id), "red_type", p.type, "type", "", "uid", p.sender.uidString(),
                        "nickname", p.sender.nickname, "received", received ? 1 : 0, "can_recevice", canReceive(p, u) ? 1 : 0,
                        "end_time", p.sentAt, "now", now, "init_time", time(p.sentAt), "timeFlag", false));
            }
        }
        list.sort((a, b) -> Integer.compare(Integer.parseInt((String) b.get("id")), Integer.parseInt((String) a.get("id"))));
        return list;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** GetRedModel: a random share (the last receiver takes what is left); 500 when it is empty. */
    private Object receive(Req req) {
        User u = req.user();
        Packet p = packet(req);
        if (!p.liveId.equals(req.need("live_id"))) throw new Fail(Fail.NOT_FOUND, "红包不存在");
        if (!canReceive(p, u)) throw new Fail(Fail.DENIED, p.type == 1 ? "分享主播即可领取" : "给主播送礼即可领取");
        long share;
        synchronized (p) {
            if (p.got.containsKey(u.uid)) throw new Fail(Fail.CONFLICT, "您已经抢过这个红包了");
            if (p.left == 0) throw new Fail(500, "红包已经被抢完了");
            int leftCount = p.number - p.got.size();
            if (leftCount == 1) {
                share = p.left;
            } else {
                // at least 1 each, at most twice the mean of what is left
                long max = Math.max(1, Math.min(p.left - (leftCount - 1), 2 * p.left / leftCount));
                share = 1 + req.state().randomInt((int) Math.min(Integer.MAX_VALUE, max));
                share = Math.min(share, p.left - (leftCount - 1));
            }
            p.left -= share;
            p.got.put(u.uid, share);
            p.gotAt.put(u.uid, System.currentTimeMillis() / 1000);
        }
        synchronized (u) {
            u.coins += share;
        }
        return Reply.map("amount", String.valueOf(share), "myCoins", String.valueOf(u.coins));
    }

    /** RedPacketRecordModel: the sender and who got how much; the largest share is the best luck. */
    private Object record(Req req) {
        req.user();
        Packet p = packet(req);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (p) {
            long best = p.left == 0 ? p.got.values().stream().mapToLong(Long::longValue).max().orElse(-1) : -1;
            for (Map.Entry<Integer, Long> e : p.got.entrySet()) {
                User r = req.state().user(e.getKey());
                list.add(Reply.map("uid", r.uidString(), "nickname", r.nickname, "avatar", r.avatar,
                        "amount", String.valueOf(e.getValue()), "init_time", time(p.gotAt.get(e.getKey())),
                        "is_big", e.getValue() == best));
            }
            String title = "已领取" + p.got.size() + "/" + p.number + "个，共" + (p.amount - p.left) + "/" + p.amount + "欢币";
            return Reply.map("send_red_info", Reply.map("uid", p.sender.uidString(), "nickname", p.sender.nickname,
                    "avatar", p.sender.avatar, "title", title), "list", list);
        }
    }
}
