/*
 * Shows queued gift effects one at a time. Each gift is appended to the shared App.giftList, and
 * the head of that list is the gift on screen. playGift stores the views and starts the chain only
 * when the queue was empty. showNextGift fills in the caption and slides it in, then parses the
 * gift's SVGA address and plays it with a matching sound. When the SVGA view reports a repeat,
 * svgaCallback removes the head, hides the effect and calls showNextGift again; the skip and error
 * paths also drain the queue. reset stops the views, empties the queue and releases the rocket
 * player.
 */
package com.calrovel.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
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
import com.calrovel.live.R;
import com.calrovel.live.application.App;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.view.danmu.AnimationHelper;
import com.galmeto.base.bean.live.GiftAnimationModel;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class NewSceneAnimation {

    private Context context;
    /**
     * The sound players are created once in playGift with the constructor's context and reused for
     * every matching gift; reset releases only rocketMusic.
     */
    private MediaPlayer rocketMusic;
    private MediaPlayer sportsCarMusic;
    private MediaPlayer castleMusic;
    /**
     * This is the receiver shown in the caption when a gift has no othersName of its own, and it
     * is replaced on every playGift call.
     */
    private String targetName;
    private SVGAImageView giftSvgaView; //礼物特效view
    private SVGAParser svgaParser;
    private TextView giftText; // 礼物说明text
    private Animation textEnterAnim; // text 进入屏幕的动画效果
    private Animation textExitAnim; // text 离开屏幕的动画效果
    private RelativeLayout container;
    /**
     * This callback is attached to the SVGA view after each successful parse, and its onRepeat
     * moves the queue forward once an effect has played through.
     */
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            // The player is rewound after the pause so that the next rocket gift starts its sound
            // from the beginning.
            if (rocketMusic != null && rocketMusic.isPlaying()) { // 停止火箭音效
                rocketMusic.pause();
                rocketMusic.seekTo(0);
            }

        }

        @Override
        public void onRepeat() {
            // The gift that just played is still at index 0, so removing it exposes the next gift
            // before showNextGift reads the head.
            if (App.giftList.size() > 0) {
                App.giftList.remove(0);
            }
            if (giftSvgaView != null) {
                giftSvgaView.stopAnimation(true);
                giftSvgaView.clearAnimation();
                giftSvgaView.setVisibility(View.GONE); // 设置 view 消失
            }
            // The slide helper gets 0, minus the screen width and 500 here, which mirrors the
            // enter call that passes the width, 0 and 1000.
            textExitAnim = AnimationHelper.createSlideAnimation(context, 0, -ScreenUtils.getMetricsWidth(context), 500);
            giftText.startAnimation(textExitAnim);
            if (giftText != null) {
                giftText.setVisibility(View.GONE);
            }
            showNextGift();
        }

        @Override
        public void onStep(int frame, double percentage) {

        }
    };

    public NewSceneAnimation(Context context) {
        this.context = context;
    }

    /**
     * The field is set to null after release so the next playGift creates a fresh rocket player;
     * the other two players are kept.
     */
    private void releaseMusic() {
        if (rocketMusic != null) {
            rocketMusic.stop();
            rocketMusic.release();
            rocketMusic = null;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showNextGift() {
        if (App.giftList.size() > 0) {
            if (App.giftList.get(0) != null) {
                GiftAnimationModel model = App.giftList.get(0);
                // With no othersName the receiver is the targetName given to playGift, so user A
                // giving a 火箭 to target B reads as A 赠送给 B 一个火箭, with both names in the highlight
                // colour.
                if (TextUtils.isEmpty(model.getOthersName())) {
                    giftText.setText(Html.fromHtml("<font color='#ffde22'>" + model.getUserName() + " </font> 赠送给 <font color='#ffde22'>" + targetName + " </font> 一个" + model.getName()));
                } else {
                    giftText.setText(Html.fromHtml("<font color='#ffde22'>" + model.getUserName() + "</font> 赠送给 <font color='#ffde22'>" + model.getOthersName() + " </font>一个" + model.getName()));
                }
                giftText.setVisibility(View.VISIBLE);
                textEnterAnim = AnimationHelper.createSlideAnimation(context, ScreenUtils.getMetricsWidth(context), 0, 1000);
                giftText.startAnimation(textEnterAnim);
                container.setVisibility(View.VISIBLE);
                // A gift with no SVGA address, or one not containing "svga", only shows its text;
                // it is removed right away and the next queued gift is shown.
                if (model.getSvga() == null || model.getSvga().isEmpty() || !model.getSvga().contains("svga")) {
                    if (App.giftList.size() > 0) {
                        App.giftList.remove(0);
                    }
                    showNextGift();
                    return;
                }
                giftSvgaView.setVisibility(View.VISIBLE); //显示view
                // new URL throws for a malformed address, and the catch below then advances the
                // queue the same way a parse error does.
                try {
                    URL url = new URL(model.getSvga());
                    // Parsing runs through a callback, and the completion callback b() is only
                    // attached once parsing succeeds; a parse error advances the queue in onError.
                    svgaParser.parse(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            giftSvgaView.setImageDrawable(drawable);
                            giftSvgaView.startAnimation();
                            giftSvgaView.setCallback(svgaCallback); // 添加回调以监听
                            // The sound is chosen by the gift's display name, and the castle sound
                            // also plays for id 23; a gift that matches none of these plays
                            // silently.
                            if (model.getName().equals("火箭")) { // 播放火箭音效
                                playMusic(rocketMusic);
                            } else if (model.getName().equals("跑车")) {
                                playMusic(sportsCarMusic);
                            } else if (model.getName().equals("七星城堡") || model.getId() == 23) {
                                playMusic(castleMusic);
                            }
                        }

                        @Override
                        public void onError() {
                            // On a parse error the gift is removed and the next queued gift is
                            // shown.
                            if (App.giftList.size() > 0) {
                                App.giftList.remove(0);
                            }
                            showNextGift();
                        }
                    });
                } catch (Exception e) {
                    System.out.print(true);
                    if (App.giftList.size() > 0) {
                        App.giftList.remove(0);
                    }
                    showNextGift();
                }
            }
        }
    }

    /**
     * Creates the three MediaPlayer instances when they are missing; only the rocket player is
     * released in reset.
     */
    public void playGift(String targetName, SVGAImageView svgaImageView, TextView giftText, GiftAnimationModel model, RelativeLayout container, Context context) {
        this.giftSvgaView = svgaImageView;
        this.container = container;
        this.targetName = targetName;
        this.giftText = giftText;
        if (rocketMusic == null) rocketMusic = MediaPlayer.create(this.context, R.raw.rocket_music); // 创建音效播放器
        if (sportsCarMusic == null) sportsCarMusic = MediaPlayer.create(this.context, R.raw.sports_car_music);
        if (castleMusic == null) castleMusic = MediaPlayer.create(this.context, R.raw.castle_music);
        this.container.setVisibility(View.VISIBLE);
        // A new parser is built on each call from the context argument, while the sound players
        // use the constructor's context.
        svgaParser = new SVGAParser(context);
        // The gift joins the tail of the queue. If it is now the only entry, nothing is playing,
        // so showNextGift starts it here; otherwise the running chain reaches it once the gifts
        // ahead of it are removed.
        App.giftList.add(model);
        if (App.giftList.size() == 1) {
            showNextGift();
        }
    }

    /**
     * Takes any of the three players despite the parameter name, and skips a null player, such as
     * one that MediaPlayer.create failed to build.
     */
    private void playMusic(MediaPlayer sportsCarMusic) {
        if (sportsCarMusic != null)
            sportsCarMusic.start();
    }

    /**
     * Stops the effect, hides the views and drops every queued gift, including the one on screen.
     * The container's visibility is left as it was, and only the rocket player is released.
     */
    public void reset() {
        if (giftSvgaView != null) {
            giftSvgaView.stopAnimation(true);
            giftSvgaView.clearAnimation();
            giftSvgaView.setVisibility(View.GONE); // 设置 view 消失
        }
        if (giftText != null) {
            giftText.clearAnimation();
            giftText.setVisibility(View.GONE);
        }
        if (App.giftList.size() > 0) {
            App.giftList.clear();
        }
        releaseMusic();
    }
}
