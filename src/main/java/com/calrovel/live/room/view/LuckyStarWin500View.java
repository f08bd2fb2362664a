/*
 * Plays a full-screen win animation with the win multiple drawn in digit images, but only for wins
 * that belong to the current user, one win at a time. Wins go into pendingWins through addWin, and
 * the head of that list is the one being shown. When playback finishes or fails, the head is
 * removed and the next entry starts. Wins for other users are dropped from the head without any
 * effect. showMultiple adds the digit overlay, a sound and an optional vibration once the
 * animation has been parsed, and onStep shrinks that overlay away at frame 70.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.calrovel.live.R;
import com.calrovel.live.utils.NetWorkGlideImageGetter;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.view.RichText;
import com.galmeto.base.bean.Win500Model;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;

/**
 * 当前用户中奖时播放500倍动画并显示倍数
 */
public class LuckyStarWin500View extends FrameLayout implements LifecycleObserver {
    private Context context;
    private SVGAImageView svgaImageView;
    private RelativeLayout grandView;
    private LinearLayout multipleLayout;
    private MediaPlayer mediaPlayer;
    private SVGAParser svgaParser;
    private Vibrator vibrator;
    /**
     * Work queue: index 0 is the win currently playing. Every exit path (finish, parse error,
     * other user) removes index 0 before starting the new head, so each entry is shown at most
     * once.
     */
    private ArrayList<Win500Model> pendingWins = new ArrayList<>();
    /**
     * Vibrator pattern: wait 100 ms, vibrate 10 ms, pause 100 ms, then vibrate 1000 ms; it is
     * passed with repeat -1 so it runs once.
     */
    long[] vibratePattern = {100, 10, 100, 1000};    //震动时长，震动效果
    private int state = 0;

    public LuckyStarWin500View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated without a parent and then attached with addView, so its views
        // live one level below this FrameLayout.
        View view = View.inflate(getContext(), R.layout.live_room_win500, null);
        grandView = view.findViewById(R.id.grandView1);
        svgaImageView = view.findViewById(R.id.svgaImageView);
        multipleLayout = view.findViewById(R.id.ll_grand_prix_beishu1);
        addView(view);
        // The player and vibrator are created once here; after stopEffects releases the player,
        // the null checks in showMultiple skip the sound unless initMedia is called again.
        initMedia();
    }

    /**
     * 播放SVGA动画
     */
    private void showWinAnimation(Win500Model win500Model) {
        int multiple = win500Model.getMutil();
        // Only wins whose uid equals the logged-in user's id are animated; anything else falls
        // through to the skip branch below.
        if (win500Model.getUid() == UserInfoManager.INSTANCE.getUserId()) {
            grandView.setVisibility(VISIBLE);
            // The parser is created on first use and reused for later wins.
            if (svgaParser == null) {
                svgaParser = new SVGAParser(context);
            }
            svgaImageView.clearAnimation();
            // The name is resolved as an asset file; the drawable is built and started only after
            // parsing completes, so the overlay and sound are tied to that moment.
            svgaParser.parse("500bei.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    if (svgaImageView != null) {
                        svgaImageView.setVisibility(View.VISIBLE);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                        // A failure while building the overlay is only logged, so the animation
                        // keeps playing and onFinished still advances the queue.
                        try {
                            showMultiple(multiple, multipleLayout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError() {
                    // Without this, a parse failure would leave the failed win at the head, and
                    // addWin would never start another animation because the list size would no
                    // longer reach 1.
                    if (pendingWins != null && pendingWins.size() > 0) {
                        pendingWins.remove(0);
                        if (pendingWins.size() > 0) {
                            showWinAnimation(pendingWins.get(0));
                        }
                    }
                }
            });

            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    // Hides the animation, digit overlay and container before the next win starts,
                    // so the next showWinAnimation begins from a cleared view.
                    if (svgaImageView != null) {
                        svgaImageView.clearAnimation();
                        svgaImageView.setVisibility(View.GONE);
                    }
                    if (multipleLayout != null) {
                        multipleLayout.removeAllViews();
                        multipleLayout.setVisibility(View.GONE);
                        grandView.setVisibility(GONE);
                    }
                    if (pendingWins != null && pendingWins.size() > 0) {
                        pendingWins.remove(0);
                        if (pendingWins.size() > 0) {
                            showWinAnimation(pendingWins.get(0));
                        }
                    }
                    // Stops any vibration still running from the win that just ended.
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                }

                @Override
                public void onRepeat() {
                    // Stopping at the first repeat limits each win to a single pass of the
                    // animation.
                    svgaImageView.stopAnimation();
                }

                @Override
                public void onStep(int frame, double percentage) {
                    // At frame 70 the digit overlay shrinks from full size to nothing around its
                    // centre over 450 ms.
                    if (frame == 70) {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f,1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(450);
                        multipleLayout.startAnimation(scaleAnimation);
                    }
                }

                @Override
                public void onPause() {
                }
            });
        } else if (pendingWins != null && pendingWins.size() > 0) {
            pendingWins.remove(0);
            if (pendingWins.size() > 0) {
                showWinAnimation(pendingWins.get(0));
            }
        }
    }

    public void reset() {
        // Stops and clears the current animation and drops every queued win. If onFinished runs
        // afterwards, its size check leaves the emptied queue untouched.
        svgaImageView.stopAnimation(true);
        if (pendingWins != null) {
            pendingWins.clear();
        }
    }

    public void initMedia() {
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.bei_music);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 停止震动和语音
     */
    public void stopEffects() {
        // Releases the player and sets it to null, so a later showMultiple plays no sound.
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 添加倍率到队列
     */
    public void addWin(Win500Model win500Model) {
        pendingWins.add(win500Model);
        // Playback starts only when the list was empty before this add; otherwise the win waits
        // until the wins ahead of it finish.
        if (pendingWins.size() == 1) {
            showWinAnimation(win500Model);
        }
    }

    private void renderMultiple(int multiple, LinearLayout layout) {
        layout.removeAllViews();
        String multipleStr = String.valueOf(multiple);
        // Splits the number into one string per digit, for example 500 gives "5", "0", "0". The
        // isEmpty check below skips any empty piece.
        String[] multipleStrs = multipleStr.split("");
        StringBuilder sb = new StringBuilder();
        // 每位数字对应一张本地数字图片
        for (String each : multipleStrs) {
            if (!TextUtils.isEmpty(each)) {
                sb.append("<img src='file:///android_asset/medal/shuzi").append(each).append(".png").append("'>");
            }
        }
        // After the digits comes a final image, so 500 yields four img tags.
        sb.append("<img src='file:///android_asset/medal/beishu.png").append("'>");
        TextView textView = new RichText(getContext());
        NetWorkGlideImageGetter imgGetter = new NetWorkGlideImageGetter(getContext(), textView);//RichText 继承自TextView
        // The image getter supplies the drawable for each img tag, so the TextView shows only
        // pictures on a single centred line.
        Spanned spanned = Html.fromHtml(sb.toString(), imgGetter, null);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setText(spanned);
        layout.addView(textView);
    }


    private void showMultiple(int multiple, LinearLayout layout) {
        renderMultiple(multiple, layout);
        layout.setVisibility(VISIBLE);
        // The overlay grows from zero to full size around its centre over 500 ms, starting after a
        // 1500 ms delay.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setStartOffset(1500);
        layout.startAnimation(scaleAnimation);
        // If the sound is still playing from an earlier win, it is paused and rewound so the new
        // start below begins from the top.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        // The sound starts 1200 ms after this call, a little before the overlay begins to grow.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }, 1200);
        // Vibrates unless SharedPreferencesTool returns true for "isVibrator" with the current
        // user's id string.
        if (!SharedPreferencesTool.getBoolean(context, "isVibrator", UserInfoManager.INSTANCE.getUserIdtoString())) {
            vibrator.vibrate(vibratePattern, -1);
        }
    }

}
