/*
 * Converts a received SDK message into an app message by looking only at its first element.
 * Group-system and custom elements each get their own wrapper, loaded before it is returned; any
 * other element type yields null.
 */
package com.galmeto.im.parse;

import com.galmeto.im.msg.DefaultCustomMessage;
import com.galmeto.im.msg.DefaultGroupSystemMessage;
import com.galmeto.im.msg.IMMessage;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

public class RoomMessageParser implements IMMessageParser {
    @Override
    public IMMessage parse(TIMMessage message) {
        IMMessage msg = null;
        // A null message or one with no elements skips all parsing and returns null.
        if (message != null && message.getElementCount() > 0) {
            TIMElem timElem = message.getElement(0);
            TIMElemType elemType = timElem.getType();
            if (elemType == TIMElemType.GroupSystem) {
                msg = new DefaultGroupSystemMessage(message).load();
            } else if (elemType == TIMElemType.Custom) {
                msg = new DefaultCustomMessage(message).load();
            }
        }
        return msg;
    }
}
