// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, msg, callBack);
    }

    /** Marks the message and all before it as read; null marks the whole conversation. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        synchronized (messages) {
            for (TIMMessage m : messages) {
                m.read = true;
                if (lastRead != null && m.uniqueId == lastRead.uniqueId) {
                    break;
                }
            }
        }
        TIMManager.getInstance().succeed(callBack);
    }


    /** The local history's last messages, newest first, at most count. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> last = new ArrayList<>();
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0 && last.size() < count; i--) {
                last.add(messages.get(i));
            }
        }
        return last;
    }

    void add(TIMMessage msg) {
        synchronized (messages) {
            messages.add(msg);
        }
    }

    boolean remove(TIMMessage msg) {
        synchronized (messages) {
            return messages.removeIf(m -> m.uniqueId == msg.uniqueId);
        }
    }


    @Override
    public String toString() {
        return "TIMConversation{" + type + ", " + peer + "}";
    }
}
