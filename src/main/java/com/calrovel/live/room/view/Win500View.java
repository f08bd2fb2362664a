/*
 * Queues wins and plays a win animation with the multiple drawn as digit images, but only for wins
 * belonging to the current user, one at a time. Playback goes through the shared SVGAPlayUtil
 * instance, and its callback drives the sequence. onComplete shows the digit overlay, sound and
 * vibration, frame 70 shrinks the overlay, and frame 1000 clears the views, removes the head of
 * pendingWins and starts the next win. addWin starts playback only when the queue was empty.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.opensource.svgaplayer.SVGAImageView;
import com.calrovel.live.R;
import com.calrovel.live.utils.NetWorkGlideImageGetter;
import com.calrovel.live.utils.SVGAPlayUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.view.RichText;
import com.galmeto.base.bean.Win500Model;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;

/**
 * 当前用户中奖时播放500倍动画并显示倍数
 */
public class Win500View extends FrameLayout implements LifecycleObserver {
    private Context context;
    private SVGAImageView svgaImageView;
    private RelativeLayout grandView;
    private LinearLayout multipleLayout;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    /**
     * The head of this list is the win on screen; it is removed only after that win ends or is
     * skipped.
     */
    private ArrayList<Win500Model> pendingWins = new ArrayList<>();
    /**
     * Pattern: 100 ms delay, 10 ms buzz, 100 ms pause, 1000 ms buzz, played once because vibrate
     * gets repeat -1.
     */
    long[] vibratePattern = {100, 10, 100, 1000};    //震动时长，震动效果
    private int state = 0;

    public Win500View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent and attached with addView, so the looked-up views sit inside a
        // child of this layout.
        View view = View.inflate(getContext(), R.layout.live_room_win500, null);
        grandView = view.findViewById(R.id.grandView1);
        svgaImageView = view.findViewById(R.id.svgaImageView);
        multipleLayout = view.findViewById(R.id.ll_grand_prix_beishu1);
        addView(view);
        initMedia();
    }

    /**
     * 播放SVGA动画
     */
    private void showWinAnimation(Win500Model win500Model) {
        int multiple = win500Model.getMutil();
        // Wins for any other uid take the else branch and are skipped.
        if (win500Model.getUid() == UserInfoManager.INSTANCE.getUserId()) {
            grandView.setVisibility(VISIBLE);
            SVGAPlayUtil.getInstance().playAnimation(getContext(), svgaImageView, "500bei.svga");
            // The callback is stored on the singleton SVGAPlayUtil, not on this view, and the
            // sequence only advances if that utility reports frame 1000 when playback ends.
            SVGAPlayUtil.getInstance().setPlayCallback(new SVGAPlayUtil.SSVAGCallback() {
                @Override
                public void onStep(int frame, double percentage) {
                    // 1000 表示播放结束
                    if (frame == 1000) {
                        if (multipleLayout != null) {
                            multipleLayout.removeAllViews();
                            multipleLayout.setVisibility(View.GONE);
                            grandView.setVisibility(GONE);
                        }
                        Log.e("SVGACallback----", "onFinished--size--" + pendingWins.size());
                        // Removing the finished head and starting the new head keeps the queue
                        // moving; addWin cannot restart it, because it only plays when the list
                        // size becomes 1.
                        if (pendingWins != null && pendingWins.size() > 0) {
                            pendingWins.remove(0);
                            if (pendingWins.size() > 0) {
                                showWinAnimation(pendingWins.get(0));
                            }
                        }
                        // Cancels any vibration still running from this win before the next one
                        // plays.
                        if (vibrator != null) {
                            vibrator.cancel();
                        }
                    } else if (frame == 70) {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f,1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(450);
                        multipleLayout.startAnimation(scaleAnimation);
                    }
                }

                @Override
                public void onComplete() {
                    Log.e("SVGACallback----", "onComplete--size--" + pendingWins.size());
                    // An error while building the overlay is only printed, so the frame-1000 step
                    // still runs and the queue continues.
                    try {
                        showMultiple(multiple, multipleLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Drops the skipped win at the head and moves straight on to the next queued win.
            pendingWins.remove(0);
            if (pendingWins.size() > 0) {
                showWinAnimation(pendingWins.get(0));
            }
        }
    }

    public void reset() {
        if (svgaImageView != null) {
            // Stops and clears the animation, then discards all queued wins, including the one
            // that was playing.
            svgaImageView.stopAnimation(true);
        }
        if (pendingWins != null) {
            pendingWins.clear();
        }
    }

    public void initMedia() {
        // Loads the win sound and looks up the vibrator once; stopEffects releases the player,
        // after which showMultiple plays no sound.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.bei_music);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 停止震动和语音
     */
    public void stopEffects() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        // Setting the player to null after release makes the null checks in showMultiple skip the
        // sound afterwards.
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
        // A size of 1 means the queue was empty before this add, so nothing else is playing.
        if (pendingWins.size() == 1) {
            showWinAnimation(win500Model);
        }
    }

    private void renderMultiple(int multiple, LinearLayout layout) {
        layout.removeAllViews();
        String multipleStr = String.valueOf(multiple);
        // Gives one string per digit, for example 500 gives "5", "0", "0"; empty pieces are
        // skipped by the isEmpty check below.
        String[] multipleStrs = multipleStr.split("");
        StringBuilder sb = new StringBuilder();
        // 每位数字对应一张本地数字图片
        for (String each : multipleStrs) {
            if (!TextUtils.isEmpty(each)) {
                sb.append("<img src='file:///android_asset/medal/shuzi").append(each).append(".png").append("'>");
            }
        }
        // A final image follows the digits, so a multiple of 500 yields four img tags in total.
        sb.append("<img src='file:///android_asset/medal/beishu.png").append("'>");
        TextView textView = new RichText(getContext());
        NetWorkGlideImageGetter imgGetter = new NetWorkGlideImageGetter(getContext(), textView);//RichText 继承自TextView
        // The image getter loads each img tag into the TextView, so the multiple is shown as
        // pictures on one centred line.
        Spanned spanned = Html.fromHtml(sb.toString(), imgGetter, null);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setText(spanned);
        layout.addView(textView);
    }


    private void showMultiple(int multiple, LinearLayout layout) {
        renderMultiple(multiple, layout);
        layout.setVisibility(VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        // The overlay stays at scale 0 for 1500 ms, then grows to full size over 500 ms.
        scaleAnimation.setStartOffset(1500);
        layout.startAnimation(scaleAnimation);
        // A sound still playing from a previous win is paused and rewound so the next start begins
        // at the top.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        // The sound starts 1200 ms after this call, about 300 ms before the overlay begins to
        // grow.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }, 1200);
        // Vibration is skipped when SharedPreferencesTool returns true for "isVibrator" with the
        // current user's id string.
        if (!SharedPreferencesTool.getBoolean(context, "isVibrator", UserInfoManager.INSTANCE.getUserIdtoString())) {
            vibrator.vibrate(vibratePattern, -1);
        }
    }

}
