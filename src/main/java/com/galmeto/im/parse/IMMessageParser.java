/*
 * Contract for turning one received SDK message into the app's IMMessage form.
 */
package com.galmeto.im.parse;

import com.galmeto.im.msg.IMMessage;
import com.tencent.imsdk.TIMMessage;

public interface IMMessageParser {
    IMMessage parse(TIMMessage message);
}
