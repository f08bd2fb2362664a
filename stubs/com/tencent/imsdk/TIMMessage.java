// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    long uniqueId = NEXT_ID.getAndIncrement();
    long timestamp = System.currentTimeMillis() / 1000;
    boolean read;

    public TIMMessage() {
    }

    /** Returns 0 when the elem was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** The sender's user id; empty until the message is sent. */
    public String getSender() {
        return sender == null ? "" : sender;
    }

    /**
     * Sets the sender of a message before it is sent or saved, as for a message written on behalf of
     * another user. Unset, a sent message carries the logged-in user.
     */
    public boolean setSender(String sender) {
        this.sender = sender;
        return true;
    }

    /**
     * The callback always gets onSuccess, at once on the calling thread before this method
     * returns; the SDK can report a failure through onError instead.
     */
    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        if (callBack != null) {
            callBack.onSuccess(TIMManager.getInstance().profile(getSender()));
        }
    }

    public boolean isSelf() {
        return getSender().equals(TIMManager.getInstance().getLoginUser());
    }

    public String getMsgId() {
        return String.valueOf(uniqueId);
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Removes this message from its conversation (local history only). */
    public boolean remove() {
        return conversation != null && conversation.remove(this);
    }

    /** The copy that a receiving side sees: same id, sender, time and elem values. */
    TIMMessage copyFor(TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        for (TIMElem e : elems) {
            copy.elems.add(e.copy());
        }
        copy.conversation = receiverConversation;
        copy.sender = sender;
        copy.status = TIMMessageStatus.SendSucc;
        copy.uniqueId = uniqueId;
        copy.timestamp = timestamp;
        return copy;
    }
}
