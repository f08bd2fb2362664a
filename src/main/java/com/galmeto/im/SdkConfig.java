/*
 * Supplies the IM SDK's numeric account type and app id; DEFAULT returns 0 for both until the app
 * provides real values.
 */
package com.galmeto.im;

/**
 * The IM SDK's app id and account type, supplied by the app at start (ImEngine.init).
 */
public interface SdkConfig {

    SdkConfig DEFAULT = new SdkConfig() {
        @Override
        public int getAccountType() {
            return 0;
        }

        @Override
        public int getAppId() {
            return 0;
        }
    };

    int getAccountType();

    int getAppId();
}
