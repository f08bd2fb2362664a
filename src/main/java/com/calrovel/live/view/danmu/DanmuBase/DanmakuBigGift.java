/*
 * A layout channel that shows one big-gift message at a time as a view sliding from the right edge
 * until it is fully off the left. show() marks the channel busy, inflates and fills the item, and
 * starts the slide. When the slide ends, a posted runnable removes the item and then calls
 * dispatch on the owning manager. playing is cleared before that runnable runs, so the dispatch
 * can hand this channel the next queued message. reset() and cancelAnimation() stop a slide from
 * outside.
 */
package com.calrovel.live.view.danmu.DanmuBase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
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

public class DanmakuBigGift extends RelativeLayout {

    private int screenWidth;

    private Animation animation;

    public AllWorldModel danmakuEntity;

    /**
     * Set by the owner. While it is null, a finished slide still removes its item but pulls no
     * next message.
     */
    private DanmakuActionInter danAction;

    private UserMemberLevel memberLevel;

    /**
     * Read by the managers' dispatch loops to find free channels.
     */
    public boolean playing = false;


    public DanmakuActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public void setDanmakuEntity(AllWorldModel danmakuEntity) {
        this.danmakuEntity = danmakuEntity;
    }

    public DanmakuBigGift(Context context) {
        super(context);
        initView(context);
    }

    public DanmakuBigGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DanmakuBigGift(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DanmakuBigGift(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private View view;

    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        memberLevel = new UserMemberLevel(context);

        // The screen width is both the start x of each slide and the scale for its duration.
        screenWidth = ScreenUtils.getMetricsWidth(getContext());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off clipping to the view outline on Lollipop and later.
            setClipToOutline(false);
        }
    }


    public void removeViewAndNotify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Needs an Activity context, since the cast fails otherwise. On API levels below 17,
            // or once the activity is destroyed, nothing is removed or dispatched.
            boolean f = ((Activity) getContext()).isDestroyed();
            if (f != true) {
                // The Handler binds to the calling thread's looper, the one running the animation
                // callback. Removal and dispatch therefore run on a later pass of that loop, after
                // playing has been set to false.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.clearAnimation();
                            removeView(view);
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
     * Clears everything this channel holds so the next show starts from an empty layout.
     */
    public void reset() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (view != null) {
            view.clearAnimation();
        }
        removeAllViews();
    }

    /**
     * Cancelling a slide that has started but not finished fires its end callback, which posts the
     * removal and dispatch and clears playing. Unlike reset, this keeps the animation reference.
     */
    public void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
        }
    }

    public void show(AllWorldModel model) {
        // playing is set before anything else, which keeps dispatch loops from picking this
        // channel again.
        playing = true;
        setDanmakuEntity(model);
        if (danmakuEntity == null) {
            return;
        }

        // Each message gets a newly inflated item view, added as a child and removed when its
        // slide ends.
        view = View.inflate(getContext(), R.layout.item_big_gift_danmu_new, null);

        TextView descTxt = view.findViewById(R.id.content);
        TextView name = view.findViewById(R.id.nickname);
        ImageView icon_level = view.findViewById(R.id.iconLevel);
        ImageView vip = view.findViewById(R.id.iconVip);
        ImageView frescodeese = view.findViewById(R.id.head);
        ImageView frescodees = view.findViewById(R.id.frescoDrawee);

        // The level icon is cleared first and set to the level image further down.
        icon_level.setImageBitmap(null);

        GlideHelper.loadAvatar(frescodeese, danmakuEntity.getAvatar());
        GlideHelper.loadImage(frescodees, danmakuEntity.getContents().getGrab_img());
        // Builds HTML so that the gift name and the anchor name render in a highlight colour
        // between the plain words.
        String msg = "送出 " + "<font color='#fff800'>" + danmakuEntity.getContents().getGrab() + "</font>" + "给" + " <font color='#fff800'>" + danmakuEntity.getContents().getAnchor() + "</font>";
        descTxt.setText(Html.fromHtml(msg));
        name.setText(danmakuEntity.getNickname());
        icon_level.setImageBitmap(memberLevel.getLevelBitmap(danmakuEntity.getLevel()));

        // The item is measured so that its width sets where the slide ends.
        view.measure(-1, -1);
        int bg_view = view.getMeasuredWidth();
        // From screenWidth to minus the item width, the item starts just past the right edge and
        // ends fully past the left. Example: a screen 1080 wide and an item 600 wide travel 1680
        // px over about 9333 ms.
        animation = AnimationHelper.createSlideAnimation(getContext(), screenWidth, -bg_view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // playing is cleared right after posting, so by the time the posted dispatch runs,
                // this channel counts as idle and can take the next message.
                removeViewAndNotify();
                playing = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // fillAfter holds the item at its end position until the posted removal takes it out.
        view.startAnimation(animation);
        this.addView(view);
    }
}
