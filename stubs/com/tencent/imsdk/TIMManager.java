// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The IM "server" and client in one, inside this process. Login takes any non-empty user id (the
 * signature is not checked). A message sent to a group reaches every message listener of this
 * process while the logged-in user is a member of that group; a C2C message reaches them when its
 * peer is the logged-in user. Each message carries its sender's id and profile (nick and face set
 * through TIMFriendshipManager.modifySelfProfile); a message whose sender was set with
 * TIMMessage.setSender comes from that user, which is how another user of a room is played here.
 * Listeners and callbacks run on the main looper, as with the SDK.
 * Error codes are the SDK's: 6013 not initialized, 6014 not logged in, 6017 bad parameter,
 * 10007 not a member, 10010 no such group.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private static final String SYSTEM_PEER = "@TIM#SYSTEM";

    private final CopyOnWriteArraySet<TIMMessageListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private boolean inited;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private volatile String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        inited = true;
        return true;
    }

    public int unInit() {
        inited = false;
        loginUser = "";
        return 0;
    }

    public boolean isInited() {
        return inited;
    }

    public String getVersion() {
        // A fixed text in this stub, not the version of an SDK build.
        return "4.x-inprocess";
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config == null ? new TIMUserConfig() : config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!inited) {
            fail(callBack, 6013, "sdk not initialized");
        } else if (identifier == null || identifier.isEmpty()) {
            fail(callBack, 6017, "invalid identifier");
        } else {
            loginUser = identifier;
            profile(identifier);
            succeed(callBack);
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        succeed(callBack);
    }

    /** The logged-in user id, or "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        // Same as deleteConversation here: the messages live in the conversation object, so a
        // later getConversation for that type and peer starts with an empty history.
        return deleteConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    // ---- in-process routing ----

    synchronized TIMUserProfile profile(String identifier) {
        TIMUserProfile p = profiles.get(identifier);
        if (p == null) {
            p = new TIMUserProfile(identifier);
            profiles.put(identifier, p);
        }
        return p;
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String user = loginUser;
        if (user.isEmpty()) {
            fail(callBack, 6014, "not logged in");
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            fail(callBack, 6017, "empty message");
            return;
        }
        if (msg.sender == null || msg.sender.isEmpty()) {
            msg.sender = user;
        }
        String peer = conversation.getPeer();
        if (conversation.getType() == TIMConversationType.Group) {
            TIMGroupManager groups = TIMGroupManager.getInstance();
            if (!groups.exists(peer)) {
                msg.status = TIMMessageStatus.SendFail;
                fail(callBack, 10010, "group not found");
                return;
            }
            if (msg.sender.equals(user) && !groups.isMember(peer, user)) {
                msg.status = TIMMessageStatus.SendFail;
                fail(callBack, 10007, "not a group member");
                return;
            }
        }
        msg.conversation = conversation;
        msg.status = TIMMessageStatus.SendSucc;
        msg.timestamp = System.currentTimeMillis() / 1000;
        conversation.add(msg);
        if (conversation.getType() == TIMConversationType.Group) {
            // A group message reaches this process's listeners even when the logged-in user sent
            // it, unlike the SDK, which does not hand a sender's own sent message back through
            // onNewMessages.
            if (TIMGroupManager.getInstance().isMember(peer, user)) {
                deliver(msg.copyFor(getConversation(TIMConversationType.Group, peer)));
            }
        } else if (conversation.getType() == TIMConversationType.C2C && peer.equals(user)) {
            TIMConversation in = getConversation(TIMConversationType.C2C, msg.sender);
            TIMMessage copy = msg.copyFor(in);
            in.add(copy);
            deliver(copy);
        }
        if (callBack != null) {
            post(() -> callBack.onSuccess(msg));
        }
    }

    /** A group system notice (as the SDK's System conversation carries it) to the group's members. */
    void notifyGroup(TIMGroupSystemElemType subtype, String groupId, String opUser, byte[] userData,
                     boolean memberBefore) {
        if (!memberBefore || opUser.equals(loginUser)) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMGroupSystemElem(subtype, groupId, opUser, userData));
        msg.sender = SYSTEM_PEER;
        msg.status = TIMMessageStatus.SendSucc;
        msg.conversation = getConversation(TIMConversationType.System, SYSTEM_PEER);
        deliver(msg);
    }

    private void deliver(TIMMessage msg) {
        post(() -> {
            for (TIMMessageListener l : listeners) {
                l.onNewMessages(Collections.singletonList(msg));
            }
        });
    }

    void succeed(TIMCallBack callBack) {
        if (callBack != null) {
            post(callBack::onSuccess);
        }
    }

    void fail(TIMCallBack callBack, int code, String desc) {
        if (callBack != null) {
            post(() -> callBack.onError(code, desc));
        }
    }

    void fail(TIMValueCallBack<?> callBack, int code, String desc) {
        if (callBack != null) {
            post(() -> callBack.onError(code, desc));
        }
    }

    <T> void succeed(TIMValueCallBack<T> callBack, T value) {
        if (callBack != null) {
            post(() -> callBack.onSuccess(value));
        }
    }

    /** Runs on the main looper (looked up each time: a test host may renew it). */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void copyFile(String from, String to, TIMCallBack callBack) {
        // The copy runs on the calling thread, so getToFile blocks until it ends, unlike the SDK's
        // download; only the callback is posted to the main looper.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            INSTANCE.succeed(callBack);
        } catch (IOException e) {
            INSTANCE.fail(callBack, 6004, e.toString());
        }
    }
}
