/*
 * Shows one gift-track row for a live-room gift: the sender's avatar and name, a gift line, the
 * gift picture, a count drawn from digit images, and for a multiplier either a text or a win
 * effect. Callers use show, isSameGift, isShowing and reset. show records the model at once, then
 * on the UI thread restarts a 3.5 s hide timer, slides the row in only when animStage is 0, and
 * refreshes the count and multiplier. When the timer fires, the row slides out, and the slide-out
 * end callback hides it and clears showing and animStage, so the next show slides in again.
 * Repeated show calls before the timer fires keep the row up and only bounce the new count.
 */
package com.calrovel.live.giftanim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.view.MarqueTextView;
import com.calrovel.live.view.RichText;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.helper.UserInfoManager;

/**
 * 礼物轨道动画
 * 头像+昵称+礼物名 + 礼物图片 + 礼物数量；倍数小于500时显示倍数奖励文字，
 * 倍数≥500时显示中奖图标 + 背景动画 + 倍数
 */
public class GiftTrackAnimLayout extends RelativeLayout implements IGiftView {

    /**
     * Time from the latest show call until the slide-out starts; each show removes and reposts the
     * timer, so a row stays up 3.5 s after its last update.
     */
    private static final int HIDE_DELAY_MS = 3500;

    // ==================== 控件 ====================
    RelativeLayout  giftTrackLayout;
    ImageView       headImage;
    MarqueTextView sendUserName, giftName;
    RelativeLayout  giftInfoLayout;
    ImageView       winImage, winBg1, winBg2;
    LinearLayout    multiplierLayout;
    ImageView       giftPic, multiImage;
    LinearLayout    giftNumLayout, numberLayout;
    TextView        awardMultiText;

    // ==================== 状态(volatile保证多线程可见性) ====================
    private volatile GiftAnimationModel currentModel;
    /**
     * Set true by show on the caller's thread before any view work is posted, and cleared by reset
     * or when the slide-out finishes; isSameGift returns false whenever it is false.
     */
    private volatile boolean            showing = false;   // 是否正在展示动画

    // 动画阶段: 0=未展示, 1=已飞入
    private int animStage = 0;

    // ==================== 动画对象 ====================
    private AnimatorSet scaleAnimSet;      // 送礼数量弹跳
    /**
     * Per-show clone of scaleAnimSet aimed at the count layout, kept so reset can cancel a bounce
     * that is still running.
     */
    private AnimatorSet numberAnimSet;     // 数字更新
    private AnimatorSet slideInSet;        // 飞入
    private AnimatorSet slideOutSet;       // 飘出
    /**
     * Loaded anew by each win effect; it stays null until the first multiplier of 500 or more,
     * which is why resetViews checks it before cancelling.
     */
    private Animation   winBg1Anim;
    private Animation   winBg2Anim;
    private ScaleAnimation multiplierAnim;

    // ==================== 数字 drawable ID ====================
    private int[] numberResIds     = {R.mipmap.num0, R.mipmap.num1, R.mipmap.num2, R.mipmap.num3,
            R.mipmap.num4, R.mipmap.num5, R.mipmap.num6, R.mipmap.num7, R.mipmap.num8, R.mipmap.num9};
    /**
     * Indexed by digit value 0 to 9 like numberResIds, and used instead of it in luck-star mode.
     */
    private int[] luckStarNumResIds = {R.mipmap.luckstar_num0, R.mipmap.luckstar_num1, R.mipmap.luckstar_num2,
            R.mipmap.luckstar_num3, R.mipmap.luckstar_num4, R.mipmap.luckstar_num5, R.mipmap.luckstar_num6,
            R.mipmap.luckstar_num7, R.mipmap.luckstar_num8, R.mipmap.luckstar_num9};

    // ==================== 隐藏回调 ====================
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread through the postDelayed call in show.
            playHideAnimation();
        }
    };

    // ==================== 构造函数 ====================
    public GiftTrackAnimLayout(Context context) {
        super(context);
        // All three constructors inflate the layout and build the animators the same way, so the
        // view works whether it is created from code or XML.
        initView(context);
    }

    public GiftTrackAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftTrackAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // ==================== 视图初始化 ====================
    private void initView(Context context) {
        // Inflates into this view (attachToRoot true), so the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.gift_track_layout, this, true);

        giftTrackLayout     = (RelativeLayout) findViewById(R.id.rl_gift_track_layout);
        headImage          = (ImageView) findViewById(R.id.gift_track_head);
        sendUserName       = (MarqueTextView) findViewById(R.id.gift_send_username);
        giftName           = (MarqueTextView) findViewById(R.id.gift_name);
        giftInfoLayout     = (RelativeLayout) findViewById(R.id.gift_track_info);
        winImage           = (ImageView) findViewById(R.id.gift_img_win);
        winBg1             = (ImageView) findViewById(R.id.gift_img_win_bg1);
        winBg2             = (ImageView) findViewById(R.id.gift_img_win_bg2);
        multiplierLayout   = (LinearLayout) findViewById(R.id.ll_beishu);
        giftPic            = (ImageView) findViewById(R.id.img_gift_pic);
        multiImage         = (ImageView) findViewById(R.id.iv_multi);
        giftNumLayout      = (LinearLayout) findViewById(R.id.ll_gift_num);
        numberLayout       = (LinearLayout) findViewById(R.id.ll_number_layout);
        awardMultiText     = (TextView) findViewById(R.id.tv_award_multi);

        initAnimators();
    }

    // ==================== 动画初始化 ====================
    private void initAnimators() {
        // 数字缩放动画（均匀缩放）
        scaleAnimSet = new AnimatorSet();
        // Template only: no target is set here; each show clones it and aims the clone at
        // giftNumLayout. Scale runs 1.8 to 0.6 to 1.0 within 100 ms, a quick punch and then a
        // settle.
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setDuration(100);
        scaleX.setPropertyName("scaleX");
        scaleX.setFloatValues(1.8f, 0.6f, 1.0f, 1.0f);

        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setDuration(100);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(1.8f, 0.6f, 1.0f, 1.0f);

        scaleAnimSet.playTogether(scaleX, scaleY);
        scaleAnimSet.setDuration(100);

        // 飞入动画
        ObjectAnimator slideX = new ObjectAnimator();
        slideX.setPropertyName("translationX");
        // The row starts 200 px left of its place and bounces into position while fading in.
        slideX.setFloatValues(-200f, 0f);
        slideX.setInterpolator(new BounceInterpolator());

        ObjectAnimator slideAlpha = new ObjectAnimator();
        slideAlpha.setPropertyName("alpha");
        slideAlpha.setFloatValues(0f, 1.0f);

        slideInSet = new AnimatorSet();
        slideInSet.playTogether(slideX, slideAlpha);
        // The set's duration overrides the children, so the whole slide-in takes 50 ms.
        slideInSet.setDuration(50);
        slideInSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftTrackLayout.setAlpha(1f);
                // Makes the row visible when the slide-in begins, including after an earlier
                // slide-out left it INVISIBLE.
                giftTrackLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // 飘出动画
        ObjectAnimator outAlpha = new ObjectAnimator();
        outAlpha.setPropertyName("alpha");
        outAlpha.setFloatValues(1f, 0f);

        ObjectAnimator outX = new ObjectAnimator();
        outX.setPropertyName("translationX");
        // Moves 350 px right while fading out, also within the set's 50 ms.
        outX.setFloatValues(0f, 350f);

        slideOutSet = new AnimatorSet();
        slideOutSet.playTogether(outAlpha, outX);
        slideOutSet.setDuration(50);
        slideOutSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of the slide-out returns the view to idle: views hidden, showing false
                // and animStage 0, so isSameGift stops matching and the next show plays the
                // slide-in. Cancelling a running set, as reset does, also reaches this callback.
                multiImage.setVisibility(View.INVISIBLE);
                giftNumLayout.setVisibility(View.INVISIBLE);
                giftTrackLayout.setVisibility(View.INVISIBLE);
                showing = false;
                animStage = 0;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    // ==================== 状态重置 ====================
    private void resetViews() {
        // Clears only the multiplier and win parts; the count, avatar and texts are left for the
        // next show to overwrite.
        multiplierLayout.setVisibility(GONE);
        multiplierLayout.removeAllViews();
        awardMultiText.setVisibility(GONE);
        winImage.setVisibility(GONE);
        winBg1.setVisibility(GONE);
        winBg2.setVisibility(GONE);

        if (winBg1Anim != null) {
            winBg1Anim.cancel();
            winBg1.clearAnimation();
            winBg1.setVisibility(GONE);
        }
        if (winBg2Anim != null) {
            winBg2Anim.cancel();
            winBg2.clearAnimation();
            winBg2.setVisibility(GONE);
        }
        if (multiplierAnim != null) {
            multiplierAnim.cancel();
        }
    }

    // ==================== IGiftView 接口 ====================
    @Override
    public boolean isSameGift(GiftAnimationModel model) {
        // A model only matches while a current model exists and the row is still shown.
        if (currentModel == null) return false;
        if (!showing) return false;
        // Matches on gift name, sender name and id together; the same gift name from two senders
        // gives false. Both models and their names must be non-null here.
        return currentModel.getName().equals(model.getName())
                && currentModel.getUserName().equals(model.getUserName())
                && currentModel.getId() == model.getId();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void reset() {
        // State is cleared first, so isShowing and isSameGift report idle even before the cancels
        // below finish.
        animStage = 0;
        showing = false;
        if (slideInSet != null) slideInSet.cancel();
        if (slideOutSet != null) slideOutSet.cancel();
        if (numberAnimSet != null) numberAnimSet.cancel();
        resetViews();
        if (scaleAnimSet != null) scaleAnimSet.cancel();
        if (winBg1Anim != null) winBg1Anim.cancel();
        if (winBg2Anim != null) winBg2Anim.cancel();
        if (multiplierAnim != null) multiplierAnim.cancel();
        currentModel = null;
        // Drops the pending hide so a reset row is not slid out again later.
        removeCallbacks(hideRunnable);
        if (giftTrackLayout != null) {
            // GONE here, while the slide-out end uses INVISIBLE; show sets VISIBLE again either
            // way.
            giftTrackLayout.setVisibility(GONE);
        }
    }

    // ==================== 核心展示逻辑 ====================
    @Override
    public void show(final GiftAnimationModel model) {
        // Set on the caller's thread before the posted work runs, so an isSameGift check right
        // after show already sees the new gift.
        currentModel = model;
        showing = true;

        // View work is posted so show can be called from any thread; posted runs execute in call
        // order.
        post(new Runnable() {
            @Override
            public void run() {
                // Restarts the hide countdown from this call.
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, HIDE_DELAY_MS);

                // ===== 1. 用户信息 =====
                sendUserName.setText(model.getUserName());
                // Luck-star wording depends on whether the model is from the streamer; otherwise
                // the recipient's name, when present, is shown through HTML in a coloured span.
                if (model.isIs_luckStarMode()) {
                    if (model.isLiver()) {
                        giftName.setText("幸运星模式中送出 " + model.getName());
                    } else {
                        giftName.setText("幸运星模式中送给" + model.getOthersName() + model.getName());
                    }
                } else {
                    if (TextUtils.isEmpty(model.getOthersName())) {
                        giftName.setText("送出 " + model.getName());
                    } else {
                        giftName.setText(Html.fromHtml("送给 <font color='#ff9600'>" + model.getOthersName() + "</font>"));
                    }
                }

                // ===== 2. 首次初始化头像+礼物图 =====
                if (animStage == 0) {
                    // Only the first show of a run loads the gift image and avatar and plays the
                    // slide-in; later shows on the same row keep these and only update the texts
                    // and count.
                    GlideHelper.loadImage(giftPic, model.getImg());
                    RelativeLayout.LayoutParams headLp = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
                    // The avatar's left margin is set to 0 dp each time the row is first shown.
                    headLp.leftMargin = ScreenUtils.dipToPx(getContext(), 0);
                    headImage.setLayoutParams(headLp);
                    GlideHelper.loadAvatar(headImage, model.getUserIconUrl());

                    giftTrackLayout.setVisibility(View.VISIBLE);
                    slideInSet.setTarget(giftTrackLayout);
                    slideInSet.start();
                    // Stays 1 until the slide-out end or reset sets it back to 0.
                    animStage = 1;
                }

                // ===== 3. 处理倍数效果与数量显示 =====
                showGift(model);
            }
        });
    }

    // ==================== 核心逻辑 ====================

    /**
     * 处理整个礼物展示流程
     * - 倍数小于500：显示倍数奖励文字（幸运星模式除外）+ 数量
     * - 倍数≥500：送礼人不是自己时播放中奖动画，再显示数量
     */
    private void showGift(GiftAnimationModel model) {
        // -1 marks no multiplier; a non-empty getMutil string is parsed as a decimal int, so "3"
        // gives 3.
        int multi = -1;
        if (model.data != null && !TextUtils.isEmpty(model.data.getMutil())) {
            multi = Integer.parseInt(model.data.getMutil());
        }

        int giftCount = model.getGiftCount();
        // ===== 触发中奖动画 =====
        if (model.data != null && multi > 0) {
            // Cases: multi 3 shows the text reward unless in luck-star mode; multi 500 plays the
            // win effect only when the sender's uid differs from the logged-in user; no data or
            // multi of 0 or less just clears the multiplier views.
            if (multi >= 500) {
                // 送礼人不是自己时才播放中奖动画
                if (model.getUid() != UserInfoManager.INSTANCE.getUserId()) {
                    showWinEffect(multi);
                }
            }else {
                //倍数小于500只显示awardMultiText，不显示中奖图标
                resetViews();
                if (model.isIs_luckStarMode()) {
                    awardMultiText.setVisibility(GONE);
                }else {
                    awardMultiText.setVisibility(VISIBLE);
                    CharSequence str = buildMultiplierText(multi);
                    awardMultiText.setText(str);
                }
            }
        }else {
            resetViews();
        }

        // ===== 显示送礼数量区域 =====
        multiImage.setVisibility(VISIBLE);
        giftNumLayout.setVisibility(VISIBLE);
        // Digits are rebuilt on every show, so the row shows this call's count rather than a
        // running total.
        showNumbers(giftCount, model.isIs_luckStarMode());

        // 数字弹跳动画
        synchronized (this) {
            // Cloning gives each bounce its own set; the lock covers the swap of numberAnimSet,
            // which reset cancels.
            numberAnimSet = scaleAnimSet.clone();
            numberAnimSet.setTarget(giftNumLayout);
            numberAnimSet.start();
        }

        // ===== 设置背景样式 =====
        if (model.isIs_luckStarMode()) {
            multiImage.setImageResource(R.mipmap.luckstar_x);
            giftInfoLayout.setBackgroundResource(R.drawable.luckstar_gift_bg);
        } else {
            multiImage.setImageResource(R.mipmap.x);
            // Count tiers: 150 uses bg2, 519 bg3, 520 bg4, 1314 bg6 and 5000 bg7; a count of 0 or
            // less matches no tier and keeps the previous background.
            if (giftCount > 0 && giftCount <= 99) {
                giftInfoLayout.setBackgroundResource(R.drawable.room_item_bg1);
            } else if (giftCount >= 100 && giftCount <= 199) {
                giftInfoLayout.setBackgroundResource(R.drawable.room_item_bg2);
            } else if (giftCount >= 200 && giftCount <= 519) {
                giftInfoLayout.setBackgroundResource(R.drawable.room_item_bg3);
            } else if (giftCount >= 520 && giftCount <= 999) {
                giftInfoLayout.setBackgroundResource(R.drawable.room_item_bg4);
            } else if (giftCount >= 1000 && giftCount <= 1313) {
                giftInfoLayout.setBackgroundResource(R.drawable.room_item_bg5);
            } else if (giftCount >= 1314 && giftCount <= 4999) {
                giftInfoLayout.setBackgroundResource(R.drawable.room_item_bg6);
            } else if (giftCount >= 5000) {
                giftInfoLayout.setBackgroundResource(R.drawable.room_item_bg7);
            }
        }
    }

    /**
     * 播放倍数≥500的中奖动画：背景动画 → 倍数弹入
     */
    private void showWinEffect(int multi) {
        // 显示中奖图标
        winImage.setVisibility(VISIBLE);
        winBg1.setVisibility(VISIBLE);
        winBg2.setVisibility(VISIBLE);

        // 两个背景同时播放
        winBg1Anim = AnimationUtils.loadAnimation(getContext(),R.anim.win_500_small_bg_anim1);
        // Both backgrounds start together, each with its own animation resource.
        winBg1.startAnimation(winBg1Anim);

        winBg2Anim = AnimationUtils.loadAnimation(getContext(),R.anim.win_500_small_bg_anim2);
        winBg2.startAnimation(winBg2Anim);

        // 倍数图片：开始时隐藏，0.5s后弹入（0-500ms隐藏，500-1000ms弹出）
        showMultiplierImages(multi);

        multiplierLayout.setVisibility(VISIBLE);
        // Scales from nothing to full size around the layout's centre; with the 500 ms start
        // offset it stays hidden for the first 0.5 s and grows over the next 0.5 s.
        multiplierAnim = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        multiplierAnim.setDuration(500);
        multiplierAnim.setStartOffset(500);
        multiplierLayout.startAnimation(multiplierAnim);
    }

    // ==================== 数字显示 ====================
    private void showNumbers(int number, boolean isLuckStar) {
        // Drops the previous count's digit views before adding new ones.
        giftNumLayout.removeAllViews();
        // Splitting on the empty string gives one string per character; the isEmpty skip covers
        // runtimes that also return a leading empty element. For example, 305 gives 3, 0 and 5,
        // each mapped to a 20 by 26 dp image.
        String[] digits = String.valueOf(number).split("");
        for (String digit : digits) {
            if (digit.isEmpty()) continue;
            ImageView iv = new ImageView(getContext());
            int resId = isLuckStar
                    ? luckStarNumResIds[Integer.valueOf(digit)]
                    : numberResIds[Integer.valueOf(digit)];
            iv.setImageResource(resId);
            giftNumLayout.addView(iv);
            // Layout params exist only after addView, so the size is set after the image is added.
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width  = ScreenUtils.dipToPx(getContext(), 20);
            lp.height = ScreenUtils.dipToPx(getContext(), 26);
            iv.setLayoutParams(lp);
        }
    }

    // ==================== 倍数显示 ====================
    private void showMultiplierImages(int multi) {
        multiplierLayout.removeAllViews();
        // Each digit becomes an img tag for an asset file; 520 gives shuzi05, shuzi02 and shuzi00,
        // then the beishu_small suffix image, all rendered by one RichText.
        String[] digits = String.valueOf(multi).split("");
        StringBuilder sb = new StringBuilder();
        for (String digit : digits) {
            if (digit.isEmpty()) continue;
            sb.append("<img src='file:///android_asset/medal/shuzi0")
                    .append(digit).append(".png").append("'>");
        }
        sb.append("<img src='file:///android_asset/medal/beishu_small.png'>");
        RichText richText = new RichText(getContext());
        richText.setRichText(sb.toString());
        multiplierLayout.addView(richText);
    }

    // ==================== 构建"xx倍奖励"文本 ====================
    private CharSequence buildMultiplierText(int multi) {
        // API 24 and up uses the flag form of fromHtml, and older versions use the single-argument
        // form; 3 gives a coloured 3 followed by the reward suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml("<font color='#ff9600'>" + multi + "</font>倍奖励", Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml("<font color='#ff9600'>" + multi + "</font>倍奖励");
    }

    // ==================== 飘出动画触发 ====================
    private void playHideAnimation() {
        // The target is set each time before start; the end listener then hides the row and resets
        // its state.
        slideOutSet.setTarget(giftTrackLayout);
        slideOutSet.start();
    }

    // ==================== 生命周期 ====================
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
