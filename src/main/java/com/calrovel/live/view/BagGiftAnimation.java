/*
 * Plays queued gift announcements one at a time: a sliding text line naming sender, receiver and
 * gift, plus an optional SVGA animation loaded from a URL. The queue is the shared list
 * App.bagGiftAnims, and its head is the gift on screen. addGift appends and starts playback only
 * when the list was empty. The head is removed and the next gift shown either by message 1 on the
 * handler (sent after a 15-second timeout, an SVGA parse failure or an exception) or by
 * svgaCallback.onRepeat once the animation loops. clear drops pending messages, hides the views
 * and empties the list.
 */
package com.calrovel.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.calrovel.live.application.App;
import com.calrovel.live.model.BagGiftAnimModel;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.view.danmu.AnimationHelper;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class BagGiftAnimation {
    private SVGAImageView svgaView;
    private Animation inAnimation;
    private Animation outAnimation;
    private TextView textView;
    private BagGiftAnimModel model;
    private RelativeLayout layout;
    private SVGAParser parser;
    private Context context;

    /**
     * what 1 means advance: hide the SVGA view, drop the head and show the next gift; with an
     * empty list the message is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (App.bagGiftAnims.size() > 0) {
                    if (svgaView != null) {
                        svgaView.setVisibility(View.GONE);
                    }
                    App.bagGiftAnims.remove(0);
                    showNextGift();
                }
            }
            return false;
        }
    });

    public BagGiftAnimation(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    private void showNextGift() {
        // Does nothing when the list is empty or its head is null.
        if (App.bagGiftAnims.size() > 0 && App.bagGiftAnims.get(0) != null) {
            if (handler != null) {
                // Fallback advance for gifts without an SVGA URL: the text stays for 15 seconds
                // before the next gift.
                handler.sendEmptyMessageDelayed(1, 15000);
            }
            BagGiftAnimModel model = App.bagGiftAnims.get(0);

            // Sender and receiver names are shown in the highlight color, followed by the gift
            // name.
            textView.setText(Html.fromHtml("<font color='#ffde22'>" + model.getSendName() + " </font> 赠送给 <font color='#ffde22'>" + model.getReciveName() + " </font>" + " 一个" + model.getGiftName()));

            textView.setVisibility(View.VISIBLE);
            // Slides in from one screen width away to its place over 1000 ms.
            inAnimation = AnimationHelper.createSlideAnimation(context,
                    (ScreenUtils.getMetricsWidth(context)),
                    0,
                    1000);
            textView.startAnimation(inAnimation);
            layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getSvgaUrl())) {
                svgaView.setVisibility(View.VISIBLE);
                if (handler != null) {
                    // For SVGA gifts the timeout is cancelled, so svgaCallback or a parse failure
                    // advances the queue.
                    handler.removeMessages(1);
                }
                try {
                    parser.parse(new URL(model.getSvgaUrl()), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {
                            if (handler != null) {
                                handler.sendEmptyMessage(1);
                            }
                        }

                        // On a parsed entity, the entity becomes the view's drawable and
                        // svgaCallback is attached. Exceptions thrown while starting the parse drop
                        // the queue head.
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            final SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaView.setImageDrawable(drawable);
                            svgaView.startAnimation();
                            svgaView.setCallback(svgaCallback);
                        }
                    });
                } catch (Exception e) {
                    System.out.print(true);
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    /**
     * Only onRepeat acts, advancing when the animation loops; onPause, onStep and onFinished do
     * nothing.
     */
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onRepeat() {
            if (handler != null) {
                // Cancels any pending advance so the head is not removed a second time by message
                // 1.
                handler.removeMessages(1);
            }
            if (svgaView != null) {
                svgaView.stopAnimation(true);
                svgaView.clearAnimation();
                svgaView.setVisibility(View.GONE);
            }
            if (App.bagGiftAnims.size() > 0) {
                // Removes the head directly instead of sending message 1, then shows the next gift
                // below.
                App.bagGiftAnims.remove(0);
            }
            outAnimation = AnimationHelper.createSlideAnimation(context,
                    0,
                    (-ScreenUtils.getMetricsWidth(context)),
                    500);
            textView.startAnimation(outAnimation);
            if (textView != null)
                textView.setVisibility(View.GONE);
            showNextGift();

        }


        @Override
        public void onPause() {

        }

        @Override
        public void onStep(int frame, double percentage) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * The views passed in the latest call are the ones later gifts are drawn into; this context
     * feeds only the new SVGAParser, while the slide animations use the constructor's context.
     */
    public void addGift(SVGAImageView view, BagGiftAnimModel model, TextView textView, RelativeLayout layout, Context context) {
        this.svgaView = view;
        this.textView = textView;
        this.model = model;
        this.layout = layout;
        layout.setVisibility(View.VISIBLE);
        parser = new SVGAParser(context);
        App.bagGiftAnims.add(model);
        // A size of 1 means the list was empty before this add, so nothing is playing; otherwise
        // the running chain picks this gift up later.
        if (App.bagGiftAnims.size() == 1) {//动画顺序播放
            showNextGift();
        }
    }


    public void clear() {
        // Cancels the timeout so a queued advance does not run against the emptied list.
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.clearAnimation();
            svgaView.setVisibility(View.GONE);
        }
        if (textView != null) {
            textView.clearAnimation();
            textView.setVisibility(View.GONE);

        }
        if (App.bagGiftAnims.size() > 0) {
            // App.bagGiftAnims is shared, so this also drops gifts queued through any other
            // instance.
            App.bagGiftAnims.clear();
        }
    }

}
