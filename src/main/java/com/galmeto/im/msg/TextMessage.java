/*
 * Text message over a TIMTextElem that also tells plain text apart from JSON command text.
 * Messages built from text alone are marked plain, and received messages are classed by
 * isPlainText when load() parses the element.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.json.JSONTokener;

public class TextMessage extends IMMessage<TIMTextElem> {
    private String text;
    private boolean plain = false; // 是否是普通消息，默认不是

    public TextMessage(String text) {
        this(text, true);
    }

    public TextMessage(String text, boolean plain) {
        this.text = text;
        this.plain = plain;
        elem = new TIMTextElem();
        elem.setText(text);
        timMessage.addElement(elem);
    }

    public TextMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        return text;
    }

    public String getText() {
        return text;
    }

    public boolean isPlain() { return plain; }

    @Override
    protected void parseElem(TIMTextElem elem) {
        this.text = elem.getText();
        this.plain = isPlainText(text);
    }

    /**
     * Returns false for null or empty text, and false when the text is a JSON object holding
     * userAction as an integer and userId, nickName and param as strings; any other text,
     * including non-JSON, arrays, missing keys or other value types, throws inside the try and
     * returns true. For example, hello returns true, while
     * {"userAction":3,"userId":"7","nickName":"a","param":"b"} returns false.
     */
    public static boolean isPlainText(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = (JSONObject) new JSONTokener(text).nextValue();
                int action = (int) json.get("userAction");
                String userId = (String) json.get("userId");
                String nickname = (String) json.get("nickName");
                String value = (String) json.get("param");
                return false;
            } catch (Exception e) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TIMMessage toTIMMessage() {
        return timMessage;
    }

    @Override
    public void onPostProcess() {

    }
}
