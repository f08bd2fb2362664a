// Stand-in for Tencent LiteAV (com.tencent.rtmp, LiteAVSDK), whose native libliteavsdk cannot load here.
// Plain stand-in: no video or sound; starting and stopping report the SDK's events to the listeners.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/** Encoder settings: taken, but there is no encoder here. */
public class TXLivePushConfig {
    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setCustomModeType(int type) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setVideoFPS(int fps) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setVideoEncodeGop(int gop) {
    }

    public void setVideoResolution(int resolution) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setMinVideoBitrate(int kbps) {
    }

    public void setMaxVideoBitrate(int kbps) {
    }

    public void setVideoBitrate(int kbps) {
    }

    public void enableAEC(boolean enable) {
    }

    public void enablePureAudioPush(boolean enable) {
    }

    public void setAudioSampleRate(int rate) {
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel, int ruddyLevel) {
    }
}
