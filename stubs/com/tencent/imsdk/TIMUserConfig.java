// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk), whose native libImSDK.so cannot load here.
// Working replacement: messages are routed in this process (see TIMManager).
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMGroupSettings groupSettings;
    private boolean autoReportDisabled;
    private boolean readReceiptEnabled;
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig() {
    }

    /** A copy of another config. */
    public TIMUserConfig(TIMUserConfig other) {
        if (other != null) {
            groupSettings = other.groupSettings;
            autoReportDisabled = other.autoReportDisabled;
            readReceiptEnabled = other.readReceiptEnabled;
            userStatusListener = other.userStatusListener;
        }
    }

    public TIMUserConfig setGroupSettings(TIMGroupSettings groupSettings) {
        this.groupSettings = groupSettings;
        return this;
    }

    public TIMUserConfig disableAutoReport(boolean disable) {
        this.autoReportDisabled = disable;
        return this;
    }

    public TIMUserConfig setReadReceiptEnabled(boolean enabled) {
        this.readReceiptEnabled = enabled;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enabled) {
        return setReadReceiptEnabled(enabled);
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }
}
