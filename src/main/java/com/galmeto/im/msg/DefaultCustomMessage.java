/*
 * Fallback custom message that keeps only the envelope's userAction and raw text; it parses no
 * value content, sends no "value" key because buildValueJson returns null, and gives an empty
 * summary.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultCustomMessage extends BaseCustomMessage {
    public DefaultCustomMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    public DefaultCustomMessage(int userAction) {
        super(userAction);
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    protected JSONObject buildValueJson(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    protected void parseValue(JSONObject jsonObject) {

    }
}
