/*
 * Generic wrapper around one TIMMessage and its first element, with sender details for display. An
 * outgoing message uses the no-argument constructor, which makes a new TIMMessage and copies the
 * current user's id, nickname and avatar from IMInitialize.userinfoProvider, and a subclass then
 * adds its element. A received message is wrapped with the TIMMessage constructor and needs
 * load(), which fills the sender fields and parses the first element through the subclass's
 * parseElem. Methods that read elem need either the sending constructor's element or a prior
 * load().
 */
package com.galmeto.im.msg;

import com.galmeto.im.manager.IMInitialize;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

public abstract class IMMessage<T extends TIMElem> {
    protected final String tag = "IMMessage";

    /**
     * Filled at construction for outgoing messages or by load(); for a wrapped message they stay
     * null until load().
     */
    public String senderId, senderNickname, senderFaceUrl;
    protected TIMMessage timMessage;
    protected T elem;

    private String extraInfo;

    public IMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public IMMessage() {
        timMessage = new TIMMessage();
        senderId = IMInitialize.userinfoProvider.getUserId();
        senderNickname = IMInitialize.userinfoProvider.getNickname();
        senderFaceUrl = IMInitialize.userinfoProvider.getAvatar();
    }

    public boolean isSameMessage(IMMessage other) {
        // Compares the SDK's unique message id rather than object identity.
        return timMessage.getMsgUniqueId() == other.timMessage.getMsgUniqueId();
    }

    public abstract TIMMessage toTIMMessage();

    public TIMConversationType getConversationType() {
        // A message not yet attached to a conversation reports Invalid instead of failing.
        if (timMessage != null && timMessage.getConversation() != null)
            return timMessage.getConversation().getType();
        return TIMConversationType.Invalid;
    }

    public String getMsgId() {
        return timMessage.getMsgId();
    }

    public TIMElemType getElemType() {
        return elem.getType();
    }

    public TIMMessageStatus getStatus() {
        return timMessage.status();
    }


    public String getSender() {
        return timMessage.getSender();
    }

    public T getElem() {
        return elem;
    }



    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public abstract String getSummary();


    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public IMMessage load() {
        if (isSelf()) {
            senderId = IMInitialize.userinfoProvider.getUserId();
            senderNickname = IMInitialize.userinfoProvider.getNickname();
            senderFaceUrl = IMInitialize.userinfoProvider.getAvatar();
        } else {
            // The profile arrives asynchronously, so the sender fields may still be null when
            // load() returns, and they stay unset if the request fails.
            requestSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess(TIMUserProfile userProfile) {
                    senderId = userProfile.getIdentifier();
                    senderNickname = userProfile.getNickName();
                    senderFaceUrl = userProfile.getFaceUrl();
                }
            });
        }
        if (timMessage.getElementCount() > 0) {
            // Only the first element is used, cast unchecked to T; a message with no elements
            // leaves elem null and skips parseElem.
            elem = (T) timMessage.getElement(0);
            parseElem(elem);
        }
        return this;
    }
    public boolean removeMessage() {
        if (timMessage != null) {
            // Returns false when there is no TIMMessage, otherwise whatever the SDK's remove()
            // reports.
            return new TIMMessageExt(timMessage).remove();
        } else {
            return false;
        }
    }

    public void setReadMessage() {
        // Both callbacks are empty, so the caller gets no signal of whether marking as read
        // succeeded.
        new TIMConversationExt(timMessage.getConversation()).setReadMessage(timMessage, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 获取发送者信息
     *
     * @param callback
     */
    public void requestSenderProfile(TIMValueCallBack<TIMUserProfile> callback) {
        timMessage.getSenderProfile(callback);
    }

    protected abstract void parseElem(T elem);

    public boolean isSupportedType() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    public abstract void onPostProcess();

    public interface SenderProfileCallback {
        void onProfileLoaded(TIMUserProfile profile);
    }
}
