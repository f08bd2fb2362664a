// Stand-in for Tencent LiteAV (com.tencent.rtmp, LiteAVSDK), whose native libliteavsdk cannot load here.
// Plain stand-in: no video or sound; starting and stopping report the SDK's events to the listeners.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
