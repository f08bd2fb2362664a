/*
 * Plays one barrage item at a time in a single lane. showDanmaku inflates the item, binds avatar,
 * text, name and level icon, and slides it across from the right edge. When the slide ends, the
 * lane removes the item, marks itself idle and calls its action's dispatch() to fetch the next
 * one. stopAnimation, clearQueue, clearDanmaku and release let the owner halt the lane, empty its
 * queue or free it, in any combination.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.view.danmu.AnimationHelper;

/**
 * One lane of the room's own barrage: shows one item at a time sliding from right to left, then
 * asks its manager for the next one. A tap on the item opens the VIP page (DanmuOnClick).
 */
public class DanmakuChannel extends RelativeLayout {
    /**
     * True from the start of showDanmaku until the slide ends or is stopped; public so the owner
     * can tell whether the lane is busy.
     */
    public boolean playing = false;
    /**
     * Asked for the next item after each slide; when null, the lane simply stays idle after an
     * item.
     */
    private DanmakuActionInter danAction;
    private View contentView;
    /**
     * The current item's slide, kept so stopAnimation and release can cancel it.
     */
    private Animation animation;
    private UserMemberLevel memberLevel;

    public DanmakuChannel(Context context) {
        this(context, null);
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns a level value into the icon bitmap shown beside the nickname.
        memberLevel = new UserMemberLevel(context);
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public void showDanmaku(DanmakuEntity entity, final DanmuOnClick onClick) {
        if (entity == null) {
            return;
        }
        // Set before inflating, so the lane counts as busy for the whole time the item is on
        // screen.
        playing = true;
        contentView = inflate(getContext(), R.layout.item_qz_danmu_new, null);
        TextView content = contentView.findViewById(R.id.content);
        TextView nickname = contentView.findViewById(R.id.nickname);
        ImageView levelIcon = contentView.findViewById(R.id.iconLevel);
        ImageView head = contentView.findViewById(R.id.head);
        GlideHelper.loadAvatar(head, entity.getHeadPic());
        content.setText(entity.getMsg());
        nickname.setText(entity.getNickName());
        levelIcon.setImageBitmap(memberLevel.getLevelBitmap(entity.getLevel()));
        // Without a click handler the item is not clickable at all.
        if (onClick != null) {
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onDanmuClick();
                }
            });
        }
        // Measured before being added so its width is known; the slide runs from the screen width
        // to minus that width. With a 1080 px screen and a 400 px item, that is 1080 to -400, so
        // the item enters fully off the right edge and leaves fully past the left edge.
        contentView.measure(-1, -1);
        animation = AnimationHelper.createSlideAnimation(getContext(), ScreenUtils.getMetricsWidth(getContext()),
            -contentView.getMeasuredWidth());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cleanup is posted instead of run inside the animation callback, so the view
                // is removed on a later pass of the message loop and not during the animation's
                // own end callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The order matters: remove the old item, mark the lane idle, then
                        // dispatch, so the next item finds an empty, free lane.
                        clearDanmaku();
                        playing = false;
                        if (danAction != null) {
                            danAction.dispatch();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        addView(contentView);
        contentView.startAnimation(animation);
    }

    /**
     * Stops the running item's animation where it is.
     */
    public void stopAnimation() {
        // The listener is removed before cancel so that onAnimationEnd cannot fire, which means no
        // cleanup and no dispatch of the next item; the view stays where it stopped until
        // clearDanmaku or release.
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
        playing = false;
    }

    /**
     * Drops the items still waiting in this lane's manager.
     */
    public void clearQueue() {
        // Only a DanmakuActionManager has a queue to drop; any other action is left alone.
        if (danAction instanceof DanmakuActionManager) {
            ((DanmakuActionManager) danAction).pending.clear();
        }
    }

    /**
     * Removes the item on screen.
     */
    public void clearDanmaku() {
        // Safe to call again or with nothing shown, since contentView is nulled after removal.
        if (contentView != null) {
            contentView.clearAnimation();
            removeView(contentView);
            contentView = null;
        }
    }

    /**
     * Frees the lane: no item, no animation, not playing.
     */
    public void release() {
        // Cancels without dispatching, then removes every child, not just the current item.
        stopAnimation();
        animation = null;
        removeAllViews();
        contentView = null;
    }
}
