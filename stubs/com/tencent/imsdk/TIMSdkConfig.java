// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

public class TIMSdkConfig {
    /** The app id and log settings address Tencent's servers and log files; neither exists here. */
    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        return this;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        return this;
    }
}
