/*
 * Shows one danmaku row (avatar, nickname, level icon, message) that slides across this channel.
 * showDanmu inflates the row, fills it from the entity, measures it and builds a slide animation
 * from the screen width and the row width. When the slide ends, the row is removed and
 * danAction.dispatch is called so the owner can feed the next item. The public playing flag marks
 * the channel busy from showDanmu until the slide ends.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrovel.live.R;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.view.danmu.AnimationHelper;

/**
 * 弹幕正常显示的View
 */

public class DanmakufishGroup extends RelativeLayout {

    private Animation animation;
    private View danmuView;
    public DanmakuEntity danmakuEntity;

    /**
     * Busy flag: set at the start of showDanmu and cleared when the slide ends; clearAll does not
     * reset it.
     */
    public boolean playing = false;

    private int screenWidth;
    /**
     * Measured width of the current row; stays 0 until the first showDanmu, so onMeasure keeps the
     * default size until then.
     */
    private int contentWidth;

    private DanmakuActionInter2 danAction;

    private UserMemberLevel userMemberLevel;

    public void clearDanmu() {
        // Runs only on API 17+ with a live Activity, because isDestroyed needs API 17 and the &&
        // keeps it from being called earlier; otherwise neither the removal nor the dispatch
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity)DanmakufishGroup.this.getContext()).isDestroyed()) {
            Handler mHandler = new Handler();
            // Posting defers the removal and dispatch to a later pass of the current thread's
            // looper.
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    if (danmuView != null) {
                        danmuView.clearAnimation();
                        DanmakufishGroup.this.removeView(danmuView);
                    }

                    if (danAction != null) {
                        danAction.dispatch();
                    }
                }
            });
        }
    }

    /**
     * Immediate teardown: cancels and forgets the animation and removes every child, without
     * posting and without calling dispatch.
     */
    public void clearAll() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }

        if (danmuView != null) {
            danmuView.clearAnimation();
        }
        DanmakufishGroup.this.removeAllViews();
    }

    public DanmakuActionInter2 getDanAction() {
        return danAction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A row wider than the screen, e.g. 1500 px on a 1080-px screen, makes the group report
        // 1500 px so the whole row can be laid out.
        if(contentWidth > screenWidth) {
            setMeasuredDimension(contentWidth, heightMeasureSpec);
        }
    }

    public void setDanAction(DanmakuActionInter2 danAction) {
        this.danAction = danAction;
    }

    public void setDanmakuEntity(DanmakuEntity entity) {
        this.danmakuEntity = entity;
    }

    public DanmakufishGroup(Context context) {
        super(context);
        initView(context);
    }

    public DanmakufishGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(21)
    public DanmakufishGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public DanmakufishGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        userMemberLevel = new UserMemberLevel(context);
        // Read once and used as the slide's start value for every row.
        screenWidth = ScreenUtils.getScreenWidth(getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setClipToOutline(false);
        }
    }

    public void showDanmu(DanmakuEntity entity, int giftType) {

        playing = true;
        setDanmakuEntity(entity);
        if (danmakuEntity != null) {
           danmuView = View.inflate(getContext(), R.layout.item_fish_group_danmu, null);
            TextView content = (TextView) danmuView.findViewById(com.galmeto.im.R.id.content);

            TextView nickname = (TextView) danmuView.findViewById(com.renleno.living.R.id.nickname);
            ImageView iconLevel = (ImageView) danmuView.findViewById(R.id.iconLevel);
            ImageView danmu_icon = (ImageView) danmuView.findViewById(R.id.danmu_icon);
            ImageView head = (ImageView) danmuView.findViewById(R.id.head);

            // giftType 1 swaps in the fish-group icon; any other value keeps the layout's default
            // icon.
            if(giftType == 1){
                danmu_icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_fishgroup));
            }
            GlideHelper.loadImage(head, danmakuEntity.getHeadPic());
            content.setText(danmakuEntity.getMsg());
            nickname.setText(danmakuEntity.getNickName());
            iconLevel.setImageBitmap(userMemberLevel.getLevelBitmap(danmakuEntity.getLevel()));
            danmuView.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // Must be set before the animation is built, since its negation is the slide's end
            // value and onMeasure also reads it.
            contentWidth = danmuView.getMeasuredWidth();
            // For example, a 600-px row on a 1080-px screen passes 1080 and -600.
            animation = AnimationHelper.createSlideAnimation(getContext(), screenWidth, -contentWidth);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same guard as clearDanmu; when it fails the row stays attached and dispatch
                    // is not called, but playing is still cleared below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !((Activity)getContext()).isDestroyed()) {
                        Handler mHandler = new Handler();
                        // View animation end callbacks arrive during drawing, so the removal and
                        // the dispatch that may start the next row are posted rather than done
                        // here.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                danmuView.clearAnimation();
                                removeView(danmuView);
                                if (danAction != null) {
                                    danAction.dispatch();
                                }
                            }
                        });
                    }
                    // Cleared synchronously, so playing is already false before the posted removal
                    // runs.
                    playing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The animation is attached before addView, so the row's first drawn frame is already
            // part of the slide.
            danmuView.startAnimation(animation);
            DanmakufishGroup.this.addView(danmuView);
        }
    }

}
