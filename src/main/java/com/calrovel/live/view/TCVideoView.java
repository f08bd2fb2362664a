/*
 * Exposes TXCloudVideoView under the app package with its plain and XML-inflation constructors
 * passed through.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The video view that the room's pushers and players draw into (PK peer, link-mic guests).
 */
public class TCVideoView extends TXCloudVideoView {

    public TCVideoView(Context context) {
        super(context);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
