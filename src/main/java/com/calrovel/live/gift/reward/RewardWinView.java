/*
 * Plays full-screen win celebrations one at a time from a queue whose head is the win currently
 * playing. enqueue adds a win and starts playback only if the queue was empty. playWin shows the
 * SVGA animation, prize counter and sound only when the win belongs to the current user; otherwise
 * it skips. When an animation finishes, fails to parse or is skipped, the head is removed and the
 * next win plays. release stops everything and clears the queue.
 */
package com.calrovel.live.gift.reward;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleObserver;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.calrovel.live.R;
import com.calrovel.live.utils.ScreenUtils;
import com.galmeto.base.bean.RewardWinModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;

public class RewardWinView extends FrameLayout implements LifecycleObserver {

    private RelativeLayout rootLayout;
    private SVGAImageView svgaView;
    private TSLinearLayout numberLayout;
    /**
     * Pending wins. Index 0 is the one playing, and it is removed only when its playback ends,
     * fails or is skipped.
     */
    private ArrayList<RewardWinModel> queue = new ArrayList<>();
    private Context context;
    private SVGAParser svgaParser;
    private MediaPlayer mediaPlayer;
    private int width;
    private int height;

    public RewardWinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = View.inflate(getContext(), R.layout.reward_win_view_layout, null);
        rootLayout = root.findViewById(R.id.rlRewardView);
        svgaView = root.findViewById(R.id.svgaRewardWin);
        numberLayout = root.findViewById(R.id.tsRewardNum);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = ScreenUtils.getMetricsWidth(context);
        // The animation area takes the full screen width at a 360:640 aspect, so a width of 1080px
        // gives a height of 1920px. The counter's top margin scales the same way: 1080 * 190 / 360
        // = 570px.
        layoutParams.height = ScreenUtils.getMetricsWidth(context) * 640 / 360;
        svgaView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = ScreenUtils.getMetricsWidth(context) * 190 / 360;
        numberLayout.setLayoutParams(params);
        // Style "2" selects the larger digit images.
        numberLayout.buildLayout("2");
        addView(root);
    }

    private void playWin(RewardWinModel model) {
        // Wins of other users are skipped without being shown.
        if (UserInfoManager.INSTANCE.getUserIdtoString().equals(model.getUid())) {
            String svgaName = "";
            if ("1".equals(model.getGoddess_type())) {
                //稀有
                svgaName = "rare.svga";
            } else if ("2".equals(model.getGoddess_type())) {
                //史诗
                svgaName = "epic.svga";
            } else if ("3".equals(model.getGoddess_type())) {
                //豪华
                svgaName = "luxury.svga";
            } else if ("4".equals(model.getGoddess_type())) {
                //传说
                svgaName = "legend.svga";
            }

            // A goddess type other than "1" to "4" has no animation and is skipped like another
            // user's win.
            if (TextUtils.isEmpty(svgaName)) {
                skipWin();
                return;
            }
            rootLayout.setVisibility(VISIBLE);
            if (svgaParser == null) {
                svgaParser = new SVGAParser(context);
            }

            svgaView.clearAnimation();

            // Parsing is asynchronous, so the counter and the sound start only once the animation
            // is ready.
            svgaParser.parse(svgaName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // svgaView is null after release, so a parse that completes later does
                    // nothing.
                    if (svgaView != null) {
                        svgaView.setVisibility(View.VISIBLE);
                        svgaView.setImageDrawable(drawable);
                        svgaView.startAnimation();

                        numberLayout.setVisibility(VISIBLE);
                        numberLayout.setNumber(model.getAward());
                        playSound();
                    }
                }

                @Override
                public void onError() {
                    // On a failed parse, the failed head is dropped and the next win is tried, the
                    // same as in skipWin.
                    if (queue != null && queue.size() > 0) {
                        queue.remove(0);
                        if (queue.size() > 0) {
                            playWin(queue.get(0));
                        }
                    }
                }
            });
            svgaView.setCallback(new SVGACallback() {
                            @Override
                            public void onStep(int frame, double percentage) {

                            }

                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void onFinished() {
                                if (svgaView != null) {
                                    svgaView.clearAnimation();
                                    svgaView.setVisibility(View.GONE);
                                }
                                // Stops pending digit scrolls and hides the counter, and stops the
                                // sound, before the next win is started.
                                numberLayout.release();
                                numberLayout.setVisibility(GONE);
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                if (queue != null && queue.size() > 0) {
                                    queue.remove(0);
                                    if (queue.size() > 0) {
                                        playWin(queue.get(0));
                                    }
                                }
                            }

                            @Override
                            public void onRepeat() {
                                svgaView.stopAnimation();
                            }
                        });

        } else {
            skipWin();
        }
    }

    /**
     * Drops the head and plays the next win, if any. On an empty queue it does nothing.
     */
    private void skipWin() {
        if (queue != null && queue.size() > 0) {
            queue.remove(0);
            if (queue.size() > 0) {
                playWin(queue.get(0));
            }
        }
    }

    private void playSound() {
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.reward_win_music);
        mediaPlayer.setVolume(0.8f, 0.8f);
        mediaPlayer.start();
    }

    public void reset() {
    }

    /**
     * Stops and clears the animation, empties the queue, cancels counter scrolls and stops the
     * sound. svgaView and numberLayout are set to null, so enqueue should not be called
     * afterwards.
     */
    public void release() {
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView = null;
        }
        if (queue != null) {
            queue.clear();
        }
        if (numberLayout != null) {
            numberLayout.release();
            numberLayout = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
    }

    /**
     * Adds the win to the tail, and playback starts here only when it is the sole entry. For
     * example, enqueue A plays A, enqueue B waits, and B plays when A finishes.
     */
    public void enqueue(RewardWinModel model) {
        queue.add(model);
        if (queue.size() == 1) {
            playWin(model);
        }
    }
}
