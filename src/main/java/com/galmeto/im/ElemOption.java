/*
 * Gathers key–value extras and turns them into one IM message element. The map is written out as
 * JSON text, then wrapped either as a text element or as a custom element holding that text's
 * bytes. putExtra calls can be chained any number of times before build, and each build serialises
 * the map as it stands at that moment.
 */
package com.galmeto.im;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMTextElem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class ElemOption {
    private Map<String, Object> extras = new HashMap<>();
    private TIMElemType elemType = TIMElemType.Text;

    public ElemOption() {
        this(TIMElemType.Text);
    }

    public ElemOption(TIMElemType type) {
        this.elemType = type;
    }

    private TIMElem buildElem() {
        // With no extras there is nothing to send, so null is returned, and MessageBuilder.send
        // skips null elements.
        if (extras.isEmpty()) return null;
        String data = NBSJSONObjectInstrumentation.toString(new JSONObject(extras));
        switch (elemType) {
            case Text:
                TIMTextElem elem = new TIMTextElem();
                elem.setText(data);
                return elem;
            case Custom:
                TIMCustomElem custom = new TIMCustomElem();
                // getBytes() with no argument encodes with the platform default charset.
                custom.setData(data.getBytes());
                custom.setDesc("this is one custom message");
                return custom;
            // Any element type other than Text or Custom also yields null.
            default:
                break;
        }
        return null;
    }

    public ElemOption putExtra(String key, Object value) {
        // A repeated key replaces its earlier value, and HashMap gives the JSON no fixed key
        // order.
        extras.put(key, value);
        return this;
    }

    public TIMElem build() {
        return buildElem();
    }
}
