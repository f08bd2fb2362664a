// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

/** Which group fields the SDK fetches; everything is kept here, so it holds nothing. */
public class TIMGroupSettings {
}
