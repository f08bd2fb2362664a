// Stand-in for the app's REST backend: the in-memory state that every answer is computed from.
// Handlers keep their own tables in classes of their own through part(SomeState.class).
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class State {

    /** A verification code sent to a phone. */
    public static final class Sms {
        public final String cellphone;
        public final String type;
        public final String code;
        public final String smsid;
        public final long sentAt = System.currentTimeMillis();

        Sms(String cellphone, String type, String code, String smsid) {
            this.cellphone = cellphone;
            this.type = type;
            this.code = code;
            this.smsid = smsid;
        }
    }

    /** A file this server hands out (images, pages, update packages). */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextUid = new AtomicInteger(100001);
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    /** Sent codes by smsid. */
    private final Map<String, Sms> sms = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    /** "follower>followed" pairs. */
    private final Set<String> follows = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Room> rooms = new ConcurrentHashMap<>();
    private final AtomicInteger nextGift = new AtomicInteger(1);
    private final Map<Integer, Gift> gifts = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> parts = new ConcurrentHashMap<>();

    // ---- users and tokens

    /** Registers an account; fails with 409 when the phone is taken. */
    public synchronized User addUser(String cellphone, String password, String nickname) {
        if (cellphone != null && userByPhone(cellphone) != null) {
            throw new Fail(Fail.CONFLICT, "该手机号已注册");
        }
        int uid = nextUid.getAndIncrement();
        User u = new User(uid, cellphone, password, nickname == null ? "user" + uid : nickname);
        users.put(uid, u);
        return u;
    }

    public User user(int uid) {
        return users.get(uid);
    }

    /** The user of a uid given as text, or null. */
    public User user(String uid) {
        return users.get(id(uid));
    }

    /** A number given as text, or -1. */
    private static int id(String text) {
        try {
            return text == null ? -1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public User userByPhone(String cellphone) {
        for (User u : users.values()) {
            if (cellphone.equals(u.cellphone)) return u;
        }
        return null;
    }

    public User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.openId)) return u;
        }
        return null;
    }

    public List<User> users() {
        List<User> list = new ArrayList<>(users.values());
        list.sort((a, b) -> Integer.compare(a.uid, b.uid));
        return list;
    }

    public User userByToken(String token) {
        return byToken.get(token);
    }

    /** Gives the user a fresh token (ending any earlier session) and returns it. */
    public synchronized String login(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = randomHex(16);
        byToken.put(u.token, u);
        return u.token;
    }

    public synchronized void logout(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = null;
    }

    // ---- SMS codes

    /** Sends (records) a 6-digit code to a phone and returns it. */
    public Sms sendSms(String cellphone, String type) {
        Sms s = new Sms(cellphone, type, String.format("%06d", random.nextInt(1000000)), randomHex(8));
        sms.put(s.smsid, s);
        return s;
    }

    /** The last code sent to a phone (any phone for null), or null: tests read it to type it in. */
    public Sms lastSms(String cellphone) {
        Sms last = null;
        for (Sms s : sms.values()) {
            if ((cellphone == null || s.cellphone.equals(cellphone)) && (last == null || s.sentAt >= last.sentAt)) last = s;
        }
        return last;
    }

    /** Uses up the code sent under smsid to that phone; fails with 400 when it does not match. */
    public void checkSms(String cellphone, String smsid, String code) {
        Sms s = smsid == null ? null : sms.get(smsid);
        if (s == null || !s.cellphone.equals(cellphone) || !s.code.equals(code)) {
            throw new Fail(Fail.BAD_REQUEST, "验证码错误");
        }
        sms.remove(smsid);
    }

    // ---- follows

    public boolean follow(int follower, int followed) {
        return follows.add(follower + ">" + followed);
    }

    public boolean unfollow(int follower, int followed) {
        return follows.remove(follower + ">" + followed);
    }

    public boolean follows(int follower, int followed) {
        return follows.contains(follower + ">" + followed);
    }

    /** The uids that {@code uid} follows. */
    public List<Integer> following(int uid) {
        return followSide(uid, 0);
    }

    /** The uids that follow {@code uid}. */
    public List<Integer> fans(int uid) {
        return followSide(uid, 1);
    }

    /** The other ends of the follow pairs whose end {@code side} (0 follower, 1 followed) is uid. */
    private List<Integer> followSide(int uid, int side) {
        List<Integer> list = new ArrayList<>();
        for (String f : follows) {
            String[] ab = f.split(">");
            if (Integer.parseInt(ab[side]) == uid) list.add(Integer.parseInt(ab[1 - side]));
        }
        return list;
    }

    // ---- rooms

    /**
     * The anchor's room (one per anchor, made on first use; its number is the anchor's uid, which the app takes
     * the avRoomId for), now living; the anchor becomes an anchor.
     */
    public synchronized Room openRoom(User anchor, String title) {
        Room r = roomOf(anchor.uid);
        if (r == null) {
            r = new Room(anchor.uid, anchor.uid);
            rooms.put(r.id, r);
        }
        anchor.anchor = true;
        if (title != null) r.title = title;
        r.living = true;
        r.startedAt = System.currentTimeMillis();
        return r;
    }

    public void closeRoom(Room r) {
        r.living = false;
        r.viewers.clear();
    }

    public Room room(int id) {
        return rooms.get(id);
    }

    /** The room of an id given as text, or null. */
    public Room room(String id) {
        return rooms.get(id(id));
    }

    public Room roomOf(int anchorUid) {
        for (Room r : rooms.values()) {
            if (r.anchorUid == anchorUid) return r;
        }
        return null;
    }

    /** The living rooms, newest first. */
    public List<Room> livingRooms() {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.living) list.add(r);
        }
        list.sort((a, b) -> Long.compare(b.startedAt, a.startedAt));
        return list;
    }

    // ---- gifts

    public Gift addGift(String name, long price) {
        Gift g = new Gift(nextGift.getAndIncrement(), name, price);
        gifts.put(g.id, g);
        return g;
    }

    public Gift gift(int id) {
        return gifts.get(id);
    }

    /** The catalogue, by id. */
    public List<Gift> gifts() {
        List<Gift> list = new ArrayList<>(gifts.values());
        list.sort((a, b) -> Integer.compare(a.id, b.id));
        return list;
    }

    // ---- files served under files/

    /** Stores a file and returns its path on this server ("files/<name>"). */
    public String putFile(String name, String contentType, byte[] bytes) {
        files.put(name.toLowerCase(), new StoredFile(contentType, bytes));
        return "files/" + name;
    }

    public StoredFile file(String name) {
        return files.get(name.toLowerCase());
    }

    // ---- the rest

    /**
     * The state object of one kind, made on first use with its no-argument constructor: handlers keep
     * their own tables there (e.g. state.part(RoomState.class)).
     */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type) {
        return (T) parts.computeIfAbsent(type, t -> {
            try {
                java.lang.reflect.Constructor<?> c = t.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + t, e);
            }
        });
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public int randomInt(int bound) {
        return random.nextInt(bound);
    }
}
