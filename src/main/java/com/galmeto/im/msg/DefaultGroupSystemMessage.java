/*
 * Fallback group system notice that ignores the payload, so only what the base class records, such
 * as userAction and the subtype, is available, and its summary is empty.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;

public class DefaultGroupSystemMessage extends BaseGroupSystemMessage {
    public DefaultGroupSystemMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    public DefaultGroupSystemMessage(int userAction) {
        super(userAction);
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    protected void parseValueJson(JSONObject jsonObject) {

    }
}
