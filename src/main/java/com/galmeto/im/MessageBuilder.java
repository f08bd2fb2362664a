/*
 * Assembles one outgoing IM message from ElemOptions and sends it to a single conversation.
 * addOption collects options in order. send builds each option into an element, drops the nulls
 * and adds the rest to a fresh TIMMessage. It then passes the SDK's success or error on to the
 * caller's callback.
 */
package com.galmeto.im;

import androidx.annotation.NonNull;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessageBuilder {
    private TIMConversation conversation = null;
    private List<ElemOption> options = new ArrayList<>();

    public MessageBuilder(TIMConversationType type, String id) {
        this(TIMManager.getInstance().getConversation(type, id));
    }

    public MessageBuilder(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public MessageBuilder addOption(@NonNull ElemOption option) {
        options.add(option);
        return this;
    }

    public void send(TIMValueCallBack<TIMMessage> callback) {
        // Each call creates a new message, so send can be repeated, and every call rebuilds the
        // elements from the options' current extras.
        TIMMessage message = new TIMMessage();
        for (ElemOption option : options) {
            TIMElem elem = option.build();
            if (elem == null) continue;
            message.addElement(elem);
        }
        // Without a conversation nothing is sent, and the callback is never invoked.
        if (conversation != null) {
            conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onSuccess(TIMMessage message) {
                    // The callback may be null, in which case results are dropped.
                    if (callback != null) callback.onSuccess(message);
                }

                @Override
                public void onError(int code, String desc) {
                    if (callback != null) callback.onError(code, desc);
                }
            });
        }
    }
}
