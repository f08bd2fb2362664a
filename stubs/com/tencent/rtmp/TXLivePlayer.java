// Stand-in for Tencent LiteAV (com.tencent.rtmp, LiteAVSDK), whose native libliteavsdk cannot load here.
// Plain stand-in: no video or sound; starting and stopping report the SDK's events to the listeners.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setSurface(Surface surface) {
    }

    /** Returns 0 and reports connect, first frame and play-begin; -1 for an empty URL. */
    public int startPlay(String url, int playType) {
        // playType is ignored, so any value is accepted here; LiteAV rejects an invalid play type
        // with a negative error code.
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playing = true;
        report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        report(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first frame");
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
    }

    public void resume() {
    }

    public int stopRecord() {
        return 0;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
    }

    public void setAudioRoute(int route) {
    }

    public void setMute(boolean mute) {
    }

    /** There is no frame to grab: the listener gets null, as the SDK gives when nothing plays. */
    public void snapshot(ITXSnapshotListener listener) {
        if (listener != null) {
            TXLiveConstants.post(() -> listener.onSnapshot(null));
        }
    }

    private void report(int event, String msg) {
        TXLiveConstants.post(() -> {
            ITXLivePlayListener l = listener;
            if (l != null) {
                l.onPlayEvent(event, TXLiveConstants.describe(msg));
            }
        });
    }
}
