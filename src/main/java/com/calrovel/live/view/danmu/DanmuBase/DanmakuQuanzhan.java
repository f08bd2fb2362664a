/*
 * A horizontal banner view for one full-screen chat danmaku carrying an avatar, a nickname, a
 * level icon and a message. showDanmaku fills a newly inflated item from the DanmakuEntity and
 * slides it across the screen, using a screen width cached at construction. When the slide ends,
 * finishDanmaku removes the item and calls dispatch on the attached DanmakuActionInter, normally a
 * DanmakuQzActionManager that owns this view as one of its channels. The playing flag is what that
 * manager checks when it picks an idle channel.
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

import com.calrovel.live.R;
import com.calrovel.live.model.DanmakuEntity;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.calrovel.live.view.danmu.AnimationHelper;

public class DanmakuQuanzhan extends RelativeLayout {
    private View contentView;
    /**
     * Cached once in init, so a later change of screen width does not affect slides started
     * afterwards.
     */
    private int screenWidth;
    private Animation animation;

    private DanmakuActionInter danAction;
    public DanmakuEntity entity;
    /**
     * Raised at the start of showDanmaku and cleared on animation end; DanmakuQzActionManager only
     * hands entries to channels where it is false.
     */
    public boolean playing = false;
    private UserMemberLevel memberLevel;


    /**
     * Runs only on API 17 and later, the level that provides isDestroyed, and needs an Activity
     * context for the cast. The posted runnable removes the item and then calls dispatch. Because
     * playing has been reset by then, the manager's dispatchPending can give this same channel the
     * next queued entry.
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
     * Cancels any slide and detaches the item without touching playing or the manager.
     * DanmakuQzActionManager calls this on channels it finds idle.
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

    public void setDanmakuEntity(DanmakuEntity entity) {
        this.entity = entity;

    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.danmaku_channel_layout, null);


        // Reused by every showDanmaku call to produce the level icon bitmap.
        memberLevel = new UserMemberLevel(context);
        screenWidth = ScreenUtils.getMetricsWidth(getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }

    }

    public DanmakuQuanzhan(Context context) {
        super(context);
        init(context);
    }

    public DanmakuQuanzhan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuQuanzhan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DanmakuQuanzhan(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Called by DanmakuQzActionManager with an entry it has polled from its queue. The avatar and
     * level are read from the parameter and the text from the stored field, which is the same
     * object once setDanmakuEntity has run.
     */
    public void showDanmaku(DanmakuEntity danmakuEntity) {
        playing = true;
        setDanmakuEntity(danmakuEntity);

        TextView content, nickname;
        ImageView head,levelIcon;


        if (entity != null) {

            contentView = inflate(getContext(), R.layout.item_qz_danmu_new, null);

            content = (TextView) contentView.findViewById(R.id.content);
            nickname = (TextView) contentView.findViewById(R.id.nickname);
            levelIcon = contentView.findViewById(R.id.iconLevel);
            head = contentView.findViewById(R.id.head);
            levelIcon.setImageBitmap(null);

            GlideHelper.loadAvatar(head, danmakuEntity.headPic);
            content.setText(entity.msg);
            nickname.setText(entity.nickName);
            levelIcon.setImageBitmap(memberLevel.getLevelBitmap(danmakuEntity.level));

            // Measuring by hand gives the item a width before it is attached; that width becomes
            // the negative end offset of the slide.
            contentView.measure(-1, -1);
            int textWidth = contentView.getMeasuredWidth();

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
                    // The order matters: finishDanmaku only posts its work, so playing is already
                    // false when the dispatch inside the posted runnable runs.
                    finishDanmaku();
                    playing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(animation);
            addView(contentView);

        }
    }
}
