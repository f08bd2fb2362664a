/*
 * Base for custom IM messages whose payload is a JSON envelope of the form {"userAction": int,
 * "value": ...}, carried as the bytes of a TIMCustomElem. On receive, parseElem decodes the bytes
 * and parseJson reads userAction and, when present, hands the parsed value object to the
 * subclass's parseValue. On send, toTIMMessage writes userAction, lets appendJson add extra
 * top-level keys, then nests the subclass's buildValueJson result under "value". Parse errors are
 * printed and swallowed, leaving fields at their previous values.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class BaseCustomMessage extends IMMessage<TIMCustomElem> {
    private int userAction = 0;
    private String value;
    private String rawData;

    public BaseCustomMessage(int userAction) {
        this.userAction = userAction;
    }

    public BaseCustomMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected final void parseElem(TIMCustomElem elem) {
        try {
            byte[] data = elem.getData();
            // Decodes with the platform default charset; rawData keeps the exact text for
            // getRawData even when the JSON then fails to parse.
            rawData = new String(data);
            JSONObject json = NBSJSONObjectInstrumentation.init(rawData);
            parseJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json，子类如果有需要，重载该方法
     * 但一定要调用super.parseJson(json)该方法
     *
     * @see #parseValue(JSONObject) 解析value自定义内容
     */
    public void parseJson(JSONObject json) {
        // A missing userAction reads as 0, and a missing value reads as an empty string, which
        // skips parseValue.
        userAction = json.optInt("userAction");
        // optString also turns a nested object into its JSON text, so both a value written as an
        // object by toTIMMessage and a value sent as a quoted JSON string reach the init call
        // below.
        value = json.optString("value");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonValue = NBSJSONObjectInstrumentation.init(value);
                parseValue(jsonValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract JSONObject buildValueJson(JSONObject jsonObject) throws JSONException;

    protected abstract void parseValue(JSONObject jsonObject);

    @Override
    public TIMMessage toTIMMessage() {
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", getUserAction());

            // appendJson runs before "value" is put, so a "value" key written by a subclass there
            // is replaced.
            appendJson(json);

            JSONObject value = new JSONObject();
            // If buildValueJson returns null, Android's JSONObject.put removes the key, so the
            // sent JSON has no "value" at all.
            json.put("value", buildValueJson(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each call creates a fresh element and appends it to the same TIMMessage.
        elem = new TIMCustomElem();
        elem.setData(NBSJSONObjectInstrumentation.toString(json).getBytes());
        timMessage.addElement(elem);
        return timMessage;
    }

    /**
     * 如果有需要，自定义给json对象添加数据
     *
     * @param json
     */
    protected void appendJson(JSONObject json) throws JSONException {
    }

    public int getUserAction() {
        return userAction;
    }

    public String getValue() {
        return value;
    }

    public String getRawData() {
        return rawData;
    }

    @Override
    public void onPostProcess() {

    }
}
