/*
 * A horizontal banner view that announces a lucky-gift win. showGift fills a freshly inflated item
 * with the sender's avatar, the gift image, the gift count, the multiplier, the nickname and the
 * level icon, then slides the item across the screen. When the slide ends, finishDanmaku removes
 * the item on a posted runnable and calls dispatch on the attached DanmakuActionInter so a
 * scheduler can hand out the next entry. playing is cleared in the meantime, so the view already
 * reads as idle when that dispatch runs. release cancels a running slide and empties the view
 * without notifying anyone.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.AllWorldModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.view.danmu.AnimationHelper;

public class DanmakuLuckGift extends RelativeLayout {
    private View contentView;

    private Animation animation;
    private DanmakuActionInter danAction;
    public AllWorldModel worldModel;

    /**
     * Set true as soon as showGift starts and false right after finishDanmaku has posted its
     * cleanup; a scheduler reads it to choose an idle view.
     */
    public boolean playing = false;
    private UserMemberLevel memberLevel;


    /**
     * Does nothing below API 17, the level that provides isDestroyed, so on those devices the item
     * stays attached and dispatch is never called. getContext must be an Activity or the cast
     * throws. Posting defers the removal and the dispatch until after the animation callback
     * returns. By then onAnimationEnd has already set playing to false, so the scheduler sees this
     * view as free and can reuse it at once.
     */
    public void finishDanmaku() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            Activity activity = (Activity) getContext();
            if(!activity.isDestroyed()){
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        if (contentView != null) {
                            contentView.clearAnimation();
                            removeView(contentView);
                        }
                        if (danAction != null) {
                            danAction.dispatch();
                        }

                    }
                });

            }
        }


    }


    /**
     * Unlike finishDanmaku, this neither resets playing nor calls dispatch, so a scheduler is not
     * told the view became free.
     */
    public void release() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (contentView != null)
            contentView.clearAnimation();

        removeAllViews();
    }


    public DanmakuActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public void setDanmakuEntity(AllWorldModel worldModel) {
        this.worldModel = worldModel;

    }

    /**
     * One UserMemberLevel is created per view and reused by every showGift call to turn a level
     * into its icon bitmap.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.danmaku_channel_layout, null);


        memberLevel = new UserMemberLevel(context);

        // setClipToOutline exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    public DanmakuLuckGift(Context context) {
        super(context);
        init(context);
    }

    public DanmakuLuckGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuLuckGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DanmakuLuckGift(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void showGift(AllWorldModel model) {
        playing = true;

        setDanmakuEntity(model);

        TextView content, nickname;
        ImageView head, levelIcon, frescoDrawee;

        if (worldModel != null) {

            // Each call inflates a new item view; the previous one was taken out by
            // finishDanmaku's runnable.
            contentView = inflate(getContext(), R.layout.item_luck_gift_danmu_new, null);

            content = (TextView) contentView.findViewById(R.id.content);
            nickname = (TextView) contentView.findViewById(R.id.nickname);
            levelIcon = contentView.findViewById(R.id.iconLevel);
            head = contentView.findViewById(R.id.head);
            frescoDrawee = contentView.findViewById(R.id.frescoDrawee);


            GlideHelper.loadAvatar(head, worldModel.getAvatar());
            GlideHelper.loadImage(frescoDrawee, worldModel.getContents().getGrab_img());
            // htmlEncode escapes the grab count and multiplier before they are spliced into the
            // markup, so only the font tags are interpreted. A grab of 10 and a mutil of 500
            // render as 送出 10 中得 500 倍大奖, with both numbers in the highlight colour.
            content.setText(Html.fromHtml("送出 <font color='#fff800'>" + TextUtils.htmlEncode(String.valueOf(worldModel.getContents().getGrab()))  + "</font> 中得 <font color='#fff800'>" + TextUtils.htmlEncode(String.valueOf(worldModel.getContents().getMutil())) + "</font> 倍大奖"));
            nickname.setText(worldModel.getNickname());
            levelIcon.setImageBitmap(memberLevel.getLevelBitmap(worldModel.getLevel()));

            if (contentView != null) {
                // The item is not attached or laid out yet, so it is measured by hand; otherwise
                // getMeasuredWidth would still be zero.
                contentView.measure(-1, -1);
            }

            int textWidth = contentView.getMeasuredWidth();


            int textHeight = contentView.getMeasuredHeight();

            // The slide is built from the screen width and the negated item width, so a wider item
            // gets a longer travel.
            int screenWidth = ScreenUtils.getMetricsWidth(getContext());

            //创建动画
            animation = AnimationHelper.createSlideAnimation(getContext(), screenWidth,
                    -textWidth);

            //动画
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // finishDanmaku only posts its work, so playing becomes false before the item
                    // is removed and before dispatch runs.
                    finishDanmaku();
                    playing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The animation is set before addView, so the item starts sliding when it is first
            // drawn inside this layout.
            contentView.startAnimation(animation);
            addView(contentView);
        }

    }
}
