/*
 * Cycles an ImageView's background through three drawable resources with cross-fades. bindView
 * supplies the context and view, and start decodes each resource into a BitmapDrawable. start then
 * launches a background thread that, while running is true, posts a message every interval
 * milliseconds. The handler, bound to the thread that constructs this object, builds a
 * TransitionDrawable from the current and next drawable, advances index and starts the fade over
 * the message's arg1. stop clears running and drops pending messages.
 */
package com.calrovel.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.calrovel.live.R;

@NBSInstrumented
public class AnimTransitionDrawable {
    private Context context;
    private ImageView imageView;
    /**
     * Read modulo resIds.length to pick the from and to drawables; for example index 2 fades from
     * the third drawable back to the first.
     */
    private int index = 0;

    private int[] resIds = new int[]{R.drawable.bg_2, R.drawable.bg_arc_383a44, R.drawable.bg_arc_red_fe214d};

    /**
     * Filled by start with one entry per resId in the same order; it is null until start runs, and
     * if a decode throws, that entry and the ones after it stay null.
     */
    private Drawable[] drawables;

    /**
     * Checked by the posting thread on each loop, so after stop the thread exits once its current
     * sleep ends; start does not set it back to true.
     */
    private boolean running = true;

    public AnimTransitionDrawable() {
        // The Handler binds to the Looper of the constructing thread, so this object must be
        // created on a thread with a Looper for setBackground to run there.
        handler = new Handler(new Handler.Callback() {
            @Override
            @SuppressLint("NewApi")
            public boolean handleMessage(Message message) {
                int time = message.arg1;
                // Pairs the current and next drawable; with three resources it fades 0 to 1, then
                // 1 to 2, then 2 back to 0.
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                        drawables[index % resIds.length],
                        drawables[(index + 1) % resIds.length]});
                index++;
                imageView.setBackground(transitionDrawable);
                // The fade lasts as long as the posting interval, so each fade ends as the next
                // message arrives.
                transitionDrawable.startTransition(time);
                return false;
            }
        });
    }

    /**
     * Must be called before start, which reads context.
     */
    public void bindView(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }


    /**
     * Assigned in the constructor, so it is set before any MyRunnable can post to it.
     */
    private Handler handler;

    /**
     * Milliseconds, used both as the fade duration sent in arg1 and as the thread's sleep between
     * posts.
     */
    private final int interval = 7000;

    /**
     * Holds only the most recently decoded bitmap.
     */
    private Bitmap bitmap;

    public void stop() {
        running = false;
        if (handler != null) {
            // A null token removes every pending message, so no transition queued before stop
            // still runs.
            handler.removeCallbacksAndMessages(null);
        }
        if (bitmap != null) {
            bitmap.isRecycled();
            bitmap = null;
        }
    }

    public void start() {

        BitmapFactory.Options mOp = new BitmapFactory.Options();
        mOp.inJustDecodeBounds = true;           //只加载边沿，不加载图片
        NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.bg_2, mOp);
        mOp.inSampleSize = computeInSampleSize(mOp, -1, 500 * 500);
        mOp.inJustDecodeBounds = false;

        // A fresh array on each start; the handler reads it, so start must run before the first
        // message is handled.
        drawables = new Drawable[resIds.length];
        try {
            for (int i = 0; i < resIds.length; i++) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resIds[i]);
                drawables[i] = new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call launches another posting thread; that thread only posts messages, and all view
        // changes happen on the handler's thread.
        new Thread(new MyRunnable()).start();

    }


    /**
     * 计算采样率：初始值不超过8时取不小于它的2的幂，否则向上取8的倍数
     */
    private static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Example: initialSize 3 rounds up to the power of two 4, while initialSize 11 becomes (11
        // + 7) / 8 * 8 = 16.
        int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 根据最小边长和最大像素数计算初始采样率，-1 表示不限制
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize;
        double w = options.outWidth;
        double h = options.outHeight;
        if (maxNumOfPixels == -1) {
            initialSize = 1;
        } else {
            // Side scale that brings w * h down to maxNumOfPixels; a 1000x1000 image with a limit
            // of 250000 gives sqrt(4) = 2.
            initialSize = (int) Math.ceil(Math.sqrt((double) (w * h / maxNumOfPixels)));
        }

        int roundedSize;
        if (minSideLength == -1) {
            // When minSideLength is -1 the method ends up returning initialSize in every case.
            roundedSize = 128;
        } else {
            // The largest sample that still keeps both sides at least minSideLength.
            roundedSize = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }

        // The pixel limit takes precedence, because any smaller sample would exceed
        // maxNumOfPixels.
        if (roundedSize < initialSize) {
            return initialSize;
        }

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }

        if (minSideLength == -1) {
            return initialSize;
        }

        return roundedSize;
    }


    /**
     * Runs off the main thread and only posts messages; the sleep keeps posts about interval
     * apart, and an interrupt is printed before the loop continues.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            while (running) {
                Message message = handler.obtainMessage();
                message.arg1 = interval;
                handler.sendMessage(message);
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
