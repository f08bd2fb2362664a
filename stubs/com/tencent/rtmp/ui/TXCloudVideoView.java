// Stand-in for Tencent LiteAV (com.tencent.rtmp, LiteAVSDK), whose native libliteavsdk cannot load here.
// Plain stand-in: no video or sound; starting and stopping report the SDK's events to the listeners.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view that video is rendered into: an empty frame here. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop(boolean clearLastFrame) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
