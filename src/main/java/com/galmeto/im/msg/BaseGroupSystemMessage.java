/*
 * Base for group system notices whose custom data sits in the user data of a TIMGroupSystemElem.
 * parseElem records the group id and first reads the user data as the same envelope custom
 * messages use, userAction plus a nested value. If that parse fails, it treats the user data as
 * Base64 of UTF-8 JSON and hands the whole decoded object to parseUserDataJson. Either way the
 * subclass gets the payload through parseValueJson, and toTIMMessage adds no element, returning
 * the wrapped TIMMessage as it is.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galmeto.im.utils.Base64Utils;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class BaseGroupSystemMessage extends IMMessage<TIMGroupSystemElem> {
    private String userData;
    private String groupId;

    public BaseGroupSystemMessage(int userAction) {
        // Only userAction is stored; no element is built, and getSubtype reads elem, which only
        // IMMessage.load() assigns.
        this.userAction = userAction;
    }

    public BaseGroupSystemMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected final void parseElem(TIMGroupSystemElem elem) {
        try {
            groupId = elem.getGroupId();
            byte[] data = elem.getUserData();
            // The decoded text is kept in the field because the catch block below needs it for the
            // Base64 retry.
            userData = new String(data);
            JSONObject json = NBSJSONObjectInstrumentation.init(userData);
            parseJson(json);
        } catch (JSONException e) {
            //userData 解析出错时，有可能后台传送的是base64过后的字符串，此处对此进行单独解析
            if (!TextUtils.isEmpty(userData)) {
                try {
                    // This runs only after the first JSON parse failed; errors here are printed,
                    // and the message then keeps just groupId and userData.
                    byte[] bytes = Base64Utils.decode(userData);
                    JSONObject json = NBSJSONObjectInstrumentation.init(new String(bytes, "UTF-8"));
                    parseUserDataJson(json);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Set by the int constructor or by parseJson; the Base64 path never sets it, so a received
     * message parsed that way reports 0.
     */
    private int userAction = 0;

    /**
     * 解析json，子类如果有需要，重载该方法
     * 但一定要调用super.parseJson(json)该方法
     *
     * @see #parseValueJson(JSONObject) 解析value自定义内容
     */
    public void parseJson(JSONObject json) {
        userAction = json.optInt("userAction");
        String value = json.optString("value");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonValue = NBSJSONObjectInstrumentation.init(value);
                parseValueJson(jsonValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析userData数据 因为userData 跟普通IM发送的消息不一样
     */
    public void parseUserDataJson(JSONObject json) {
        // Base64 user data has no userAction/value envelope, so the decoded object itself is the
        // payload.
        parseValueJson(json);
    }

    protected abstract void parseValueJson(JSONObject jsonObject);

    @Override
    public TIMMessage toTIMMessage() {
        return timMessage;
    }

    public TIMGroupSystemElemType getSubtype() {
        // Needs elem to have been assigned by IMMessage.load().
        return elem.getSubtype();
    }

    public int getUserAction() {
        return userAction;
    }

    @Override
    public void onPostProcess() {

    }
}
