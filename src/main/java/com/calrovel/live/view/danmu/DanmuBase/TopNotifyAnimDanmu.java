/*
 * Shows one top-of-screen notice banner for a gift, lucky-star or reward event. initAnimators
 * builds a template AnimatorSet once. showDanmu inflates a banner, picks its background and text
 * from the model's flags and type, then runs a clone of the template on that view and scrolls the
 * text when it is too wide. When the set ends, the banner is removed and danAction.dispatch is
 * called so the manager can hand this channel its next notice. The public playing flag marks the
 * channel busy in between, and the clear methods cancel the running clone.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.utils.ScreenUtils;

public class TopNotifyAnimDanmu<T> extends RelativeLayout {

    private View danmuView;
    private DanmakuActionInter danAction;

    /**
     * Template animators with no target; showDanmu clones the set for each banner so each run has
     * its own target and listeners.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator fadeOutAnimator;
    private AnimatorSet enterAnimatorSet;

    public boolean playing = false;

    /**
     * Timings in ms. textScrollDuration is fixed at field initialisation to 4000 - 1000 = 3000, so
     * later changes to the other two would not update it.
     */
    private int slideInDuration = 1000;
    private int slideOutDuration = 300;
    private int showDuration = 4000;
    private int textScrollDuration = showDuration - slideInDuration;

    /**
     * The clone currently running, kept so the clear methods can cancel it.
     */
    private AnimatorSet currentAnimatorSet;

    public void clearDanmu() {
        // Listeners are removed before cancel because cancel would otherwise fire the end
        // callback, which posts its own removal and dispatch and clears playing.
        if (currentAnimatorSet != null) {
            currentAnimatorSet.removeAllListeners();
            currentAnimatorSet.cancel();
            currentAnimatorSet = null;
        }
        playing = false;
        // isDestroyed needs API 17; when this guard fails nothing is removed and dispatch is not
        // called, though playing is already false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity)TopNotifyAnimDanmu.this.getContext()).isDestroyed()) {
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    if (danmuView != null) {
                        danmuView.clearAnimation();
                        TopNotifyAnimDanmu.this.removeView(danmuView);
                    }

                    if (danAction != null) {
                        danAction.dispatch();
                    }
                }
            });
        }
    }

    /**
     * Like clearDanmu, but it removes every child at once and does not call dispatch, so it never
     * pulls a queued notice.
     */
    public void clearAll() {
        if (currentAnimatorSet != null) {
            currentAnimatorSet.removeAllListeners();
            currentAnimatorSet.cancel();
            currentAnimatorSet = null;
        }
        playing = false;

        if (danmuView != null) {
            danmuView.clearAnimation();
        }
        TopNotifyAnimDanmu.this.clearAnimation();
        TopNotifyAnimDanmu.this.removeAllViews();

    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public TopNotifyAnimDanmu(Context context) {
        super(context);
        initAnimators();
    }

    public TopNotifyAnimDanmu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    /**
     * Template timing: slide in from translationX 1300 to 0 over 1000 ms, then after a 4000 ms
     * delay slide out to -3000 and fade to alpha 0 together over 300 ms, so a banner lasts about
     * 1000 + 4000 + 300 = 5300 ms.
     */
    private void initAnimators() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setClipToOutline(false);
        }

        slideInAnimator = new ObjectAnimator();
        slideInAnimator.setDuration(slideInDuration);
        slideInAnimator.setPropertyName("translationX");
        slideInAnimator.setFloatValues(1300, 0);

        slideOutAnimator = new ObjectAnimator();
        slideOutAnimator.setPropertyName("translationX");
        slideOutAnimator.setFloatValues(0, -3000);
        slideOutAnimator.setDuration(slideOutDuration);

        fadeOutAnimator = new ObjectAnimator();
        fadeOutAnimator.setPropertyName("alpha");
        fadeOutAnimator.setFloatValues(1, 0);
        fadeOutAnimator.setDuration(slideOutDuration);

        enterAnimatorSet = new AnimatorSet();
        // The start delays below still apply because they are set before the set is cloned or
        // started.
        enterAnimatorSet.play(slideOutAnimator).with(fadeOutAnimator).after(slideInAnimator);
        slideOutAnimator.setStartDelay(showDuration);
        fadeOutAnimator.setStartDelay(showDuration);
    }

    public TopNotifyAnimDanmu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    public void showDanmu(final AllWorldModel entity) {

        // Set first, so the manager treats this channel as busy from the moment the notice is
        // accepted.
        playing = true;
        danmuView = View.inflate(getContext(), R.layout.item_translate_danmu, null);
        LinearLayout background = (LinearLayout) danmuView.findViewById(R.id.background);
        addView(danmuView);

        final TextView content = (TextView) danmuView.findViewById(R.id.tv_content);
        LinearLayout llTextContent =(LinearLayout) danmuView.findViewById(R.id.llTextContent);

        // The lucky-star flag is tested before type, so a lucky-star notice uses this branch
        // whatever its type; isLuckyStart then chooses between trigger wording (trig_type "0"
        // versus a named card) and multiplier-reward wording.
        if(entity.isIs_lucky_star()){//幸运星
                background.setBackgroundResource(R.drawable.top_notice_luckystar_bg);
                if(entity.isLuckyStart()){

                    if(entity.getTrig_type().equals("0")){
                        content.setText(Html.fromHtml("恭喜<font color='#FFEC00'>"+entity.getNickname()+"</font>获得幸运女神青睐, 触发了<font color='#FFEC00'>【"+entity.getContents().getGrab()+"】</font> 礼物的<font color='#FFEC00'>幸运星</font>"));
                    }else{
                        content.setText(Html.fromHtml("<font color='#FFEC00'>"+entity.getNickname()+"</font>使用了<font color='#FFEC00'>"+getLuckyStarCardName(entity.getTrig_type())+"</font>触发了<font color='#FFEC00'>【"+entity.getContents().getGrab()+"】</font> 礼物的<font color='#FFEC00'>幸运星</font>"));
                    }

                }else{//触发幸运星
                    content.setText(Html.fromHtml("恭喜"+entity.getNickname()+"在赠送"+entity.getContents().getGrab()+"时触发<font color='#FFEC00'> 幸运星玩法</font> 并获得 <font color='#FFEC00'>"+entity.getContents().getMutil()+"倍</font> 奖励"));
                }
        }else if(entity.getType() == 1){
            // Type 1 is a gift sent to the anchor.
            background.setBackgroundResource(R.drawable.top_notice_bg);
            content.setText(Html.fromHtml(entity.getNickname() + "送出 <font color='#fff800'>" + entity.getContents().getGrab() + "</font>给 <font color='#fff800'>" + entity.getContents().getAnchor() + "</font>"));
        }else if(3==entity.getType()){
            background.setBackgroundResource(R.drawable.mystical_gift_danmu_bg);
            content.setText(Html.fromHtml("恭喜 <font color='#FFEC00'>" + entity.getNickname() + "</font> 送出 <font color='#FFEC00'>" + entity.getContents().getGrab() + "</font> 中得 <font color='#FFEC00'>" + entity.getContents().getMutil() + "</font> 倍大奖"));
        }else if(4==entity.getType()){
            // Only type 4 resizes the banner, to 54 dp high with a 52 dp left margin for the text,
            // and its message is set as plain text rather than parsed as HTML.
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)background.getLayoutParams();
            params.height= ScreenUtils.dipToPx(getContext(),54);
            background.setLayoutParams(params);
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) llTextContent.getLayoutParams();
            layoutParams.leftMargin=ScreenUtils.dipToPx(getContext(),52);
            llTextContent.setLayoutParams(layoutParams);
            background.setBackgroundResource(R.drawable.dashang_danmu_bg);
            content.setText(entity.getMsg());
        }
        else {
            // Any other type uses the multiplier wording on the default background.
            background.setBackgroundResource(R.drawable.top_notice_bg);
            content.setText(Html.fromHtml("恭喜 <font color='#9354F8'>" + entity.getNickname() + "</font> 送出 <font color='#fff800'>" + entity.getContents().getGrab() + "</font> 中得 <font color='#fff800'>" + entity.getContents().getMutil() + "</font> 倍大奖"));
        }
        // Measured on the displayed text with the HTML tags already removed, using the TextView's
        // own paint.
        float textWidth = content.getPaint().measureText(content.getText().toString());
        // At density 3 the 250 dp threshold is 750 px, so a message measuring 900 px scrolls and
        // one measuring 600 px stays still.
        final float scrollThreshold = ScreenUtils.dipToPx(getContext(), 250);


        // The template itself is never started; each banner runs on its own clone.
        currentAnimatorSet = enterAnimatorSet.clone();
        currentAnimatorSet.setTarget(danmuView);
        currentAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Resets opacity and offset on the new view before the set drives them.
                danmuView.setAlpha(1);
                danmuView.setTranslationX(0);
                // long text scrolls so the whole message can be read
                if (textWidth > scrollThreshold) {
                    startScroll(content, textWidth);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs after the slide-out and fade; removal and dispatch are posted so the next
                // notice starts outside this callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity) TopNotifyAnimDanmu.this.getContext()).isDestroyed()) {
                    Handler mHandler = new Handler();
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            danmuView.clearAnimation();
                            TopNotifyAnimDanmu.this.removeView(danmuView);
                            if (danAction != null) {
                                danAction.dispatch();
                            }
                        }
                    });
                }
                // Cleared synchronously, before the posted removal runs.
                playing = false;
            }
        });

        currentAnimatorSet.start();
    }

    /**
     * Moves the text left by its full measured width. The 1000 ms offset matches the slide-in, so
     * the scroll runs from 1000 to 4000 ms and ends before the slide-out starts at 5000 ms;
     * without fillAfter the text returns to its start afterwards.
     */
    private void startScroll(final TextView tv, float width) {
        Animation anim = new TranslateAnimation(0, -width, 0, 0);
        anim.setDuration(textScrollDuration);
        anim.setRepeatCount(0);
        anim.setStartOffset(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tv.startAnimation(anim);
    }

    /**
     * Maps trig_type "2", "3" and "4" to card names; any other value, including "0", gives an
     * empty string.
     */
    public String getLuckyStarCardName(String type){
        String typeCardName="";
        switch (type){
            case "2":
                typeCardName="黄金幸运星卡";
                break;
            case "3":
                typeCardName="铂金幸运星卡";
                break;
            case "4":
                typeCardName="钻石幸运星卡";
                break;
        }
        return typeCardName;
    }
}
