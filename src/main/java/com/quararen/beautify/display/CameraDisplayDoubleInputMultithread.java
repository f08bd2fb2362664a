/*
 * Stores beauty, filter, camera and switch settings for one screen and tracks whether rendering is
 * running. Its parameters start as a copy of BeautityManager's defaults and change through
 * setBeautyParam, and BeautityManager.loadParams reads them back through getBeautyParams. onResume
 * starts only if rendering is enabled and the object is not destroyed, and then notifies the
 * status listener.
 */
package com.quararen.beautify.display;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.quararen.beautify.BeautityManager;

/**
 * The camera display that carries the beauty settings to the renderer. It is a plain stand-in for
 * the GL/SDK pipeline: it keeps every value it is given (beauty parameters by SDK index, filter,
 * camera facing, switches) and reports its state to the status listener, but draws nothing.
 */
public class CameraDisplayDoubleInputMultithread {

    /** Beauty parameters 0..25, each 0-1 (or -1..1 for the two-way micro shaping ones). */
    public static final int PARAM_COUNT = 26;

    public interface OnRendererStatusListener {
        int onFrame(byte[] data, int textureId, int width, int height, long timestamp);

        void onRendererReady();

        void onSizeChanged(int width, int height);
    }

    private final Context context;
    private final ChangePreviewSizeListener previewSizeListener;
    private final GLSurfaceView glSurfaceView;
    /**
     * Always PARAM_COUNT long, whatever the length of the defaults.
     */
    private final float[] beautyParams;
    private OnRendererStatusListener statusListener;
    private Handler handler;
    /**
     * Starts at the front camera; switchCamera flips between front and back.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean renderEnabled;
    private boolean recordEnabled;
    private boolean saveImageEnabled;
    private boolean debugEnabled;
    /**
     * Only drawing and beauty start enabled; every other switch starts off.
     */
    private boolean drawEnabled = true;
    private boolean beautyEnabled = true;
    private int beautyLevel;
    private boolean filterEnabled;
    private String filterStyle;
    private boolean running;
    private boolean destroyed;

    public CameraDisplayDoubleInputMultithread(Context context, ChangePreviewSizeListener listener, GLSurfaceView glSurfaceView) {
        this.context = context;
        this.previewSizeListener = listener;
        this.glSurfaceView = glSurfaceView;
        float[] defaults = BeautityManager.INSTANCE.getParams();
        beautyParams = new float[PARAM_COUNT];
        // Copies at most PARAM_COUNT values: 20 defaults leave indexes 20 to 25 at 0, and 30
        // defaults lose the last 4.
        System.arraycopy(defaults, 0, beautyParams, 0, Math.min(defaults.length, PARAM_COUNT));
    }

    public void setOnRendererStatusListener(OnRendererStatusListener listener) {
        this.statusListener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setBeautyParam(int index, float value) {
        // Indexes outside 0..25 are ignored without error; the value itself is stored unchecked.
        if (index >= 0 && index < PARAM_COUNT) {
            beautyParams[index] = value;
        }
    }

    /** A copy of the parameters in use. */
    public float[] getBeautyParams() {
        // Edits to the returned array never reach the display; use setBeautyParam to change a
        // value.
        return beautyParams.clone();
    }

    public void setFilterStyle(String filterKey) {
        this.filterStyle = filterKey;
    }

    public String getFilterStyle() {
        // Returns null while the filter is off, even when a style is stored; the stored key comes
        // back once enableFilter(true) is called.
        return filterEnabled ? filterStyle : null;
    }

    public void enableFilter(boolean enabled) {
        this.filterEnabled = enabled;
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
    }

    public void setRecordEnabled(boolean enabled) {
        this.recordEnabled = enabled;
    }

    public void setSaveImageEnabled(boolean enabled) {
        this.saveImageEnabled = enabled;
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public void setDrawEnabled(boolean enabled) {
        this.drawEnabled = enabled;
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public void setBeautyLevel(int level) {
        this.beautyLevel = level;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    /**
     * Starts rendering (when enabled) and tells the listener that the renderer is ready.
     */
    public void onResume() {
        // setRenderEnabled(true) must come before onResume, or onResume returns without starting;
        // after onDestroy it never starts again.
        if (destroyed || !renderEnabled) {
            return;
        }
        running = true;
        // The listener set at this moment gets the call, even if it is replaced before a posted
        // call runs.
        final OnRendererStatusListener listener = statusListener;
        if (listener != null) {
            if (handler != null) {
                // With a handler, the call runs later on the handler's thread; without one, it
                // runs now on the caller's thread.
                handler.post(listener::onRendererReady);
            } else {
                listener.onRendererReady();
            }
        }
    }

    public void onPause() {
        // Pause and stop only clear running, so a later onResume can start again.
        running = false;
    }

    public void onStop() {
        running = false;
    }

    /**
     * Stops rendering for good; the chosen values stay readable.
     */
    public void onDestroy() {
        running = false;
        destroyed = true;
    }

    public boolean isRunning() {
        return running;
    }
}
