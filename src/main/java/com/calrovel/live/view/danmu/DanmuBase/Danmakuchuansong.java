/*
 * A horizontal banner view for broadcast notices built from a BigRedModel. showMessage picks
 * between two layouts: a red-packet notice, when total_coins is empty, and a lottery-win notice
 * otherwise. The chosen item slides across the screen, then stays for a delay before finishDanmaku
 * removes it and calls dispatch on the attached DanmakuActionInter. In the red-packet case a click
 * on the transmit view goes to the DanmuOnClick listener, unless the model reports a live state.
 * The playing flag stays true through both the slide and the delay.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.toast.ToastUtil;
import com.calrovel.live.R;
import com.calrovel.live.model.BigRedModel;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.view.danmu.AnimationHelper;

public class Danmakuchuansong extends RelativeLayout {
    private View contentView;

    private Animation animation;
    private DanmakuActionInter danAction;
    public BigRedModel bigRedModel;

    /**
     * Stays true until the delayed runnable after the slide has run, so this view counts as busy
     * for the slide plus the three-second pause.
     */
    public boolean playing = false;


    /**
     * Runs only on API 17 and later and needs an Activity context for the cast. The posted
     * runnable removes the item and then calls dispatch so a scheduler can show the next notice.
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
     * Detaches the item and cancels the slide but leaves playing as it was and does not call
     * dispatch.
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


    /**
     * Starts at 0 and is not assigned elsewhere in this class; onMeasure compares it with the
     * screen width.
     */
    private int fixedWidth;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal RelativeLayout measurement runs first. Its result is overridden only when the
        // screen width is at most fixedWidth.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = ScreenUtils.getMetricsWidth(getContext());
        if (w <= fixedWidth) {
            setMeasuredDimension(fixedWidth, heightMeasureSpec);
        }
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }

    public void setDanmakuEntity(BigRedModel worldModel) {
        this.bigRedModel = worldModel;

    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.danmaku_channel_layout, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false);
        }
    }

    public Danmakuchuansong(Context context) {
        super(context);
        init(context);
    }

    public Danmakuchuansong(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Danmakuchuansong(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Danmakuchuansong(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * The model must not be null, because getTotal_coins is read from the parameter inside the
     * branch. An empty total_coins selects the red-packet layout; any other value selects the
     * lottery layout.
     */
    public void showMessage(final BigRedModel redModel, final DanmuOnClick listener) {
        playing = true;
        setDanmakuEntity(redModel);

        TextView content, transmit;


        if (bigRedModel != null) {
            if (TextUtils.isEmpty(redModel.getTotal_coins())) {
                contentView = inflate(getContext(), R.layout.item_chuansogn_danmu_new, null);

                content = (TextView) contentView.findViewById(R.id.content);
                transmit = (TextView) contentView.findViewById(R.id.transmit);

                // Type 1 shows the sender and the host's username with the transmit view visible.
                // Type 2 shows the raw content text with transmit hidden. Any other type leaves
                // both views as they were inflated.
                if (redModel.getType() == 1) {
                    // Nickname and host username are escaped with htmlEncode, so only the font
                    // tags added here are treated as markup.
                    content.setText(Html.fromHtml("<font color='#FFEC00'>" + TextUtils.htmlEncode(String.valueOf(redModel.getNickname())) + " </font> 在 <font color='#FFEC00'>" + TextUtils.htmlEncode(String.valueOf(redModel.getLive_info().getHost().getUsername()))+ " </font> 的直播间发送了红包"));
                    transmit.setVisibility(View.VISIBLE);
                } else if (redModel.getType() == 2) {

                    content.setText( redModel.getContent() );
                    transmit.setVisibility(View.GONE);
                }

                transmit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the field bigRedModel when the click happens, not the
                        // redModel argument, so a later showMessage call changes which live info
                        // is opened. A live model shows a toast instead of calling onLiveClick.
                        if (listener != null) {
                            if (bigRedModel.isLive()) {
                                ToastUtil.showShort(getContext(), "当前正在直播中，无法操作");
                            } else {
                                listener.onLiveClick(bigRedModel.getLive_info());
                            }
                        }

                    }
                });
            } else {
                contentView = inflate(getContext(), R.layout.item_gamelottery, null);
                content = (TextView) contentView.findViewById(R.id.content);
                // Both the nickname and the coin total are escaped before being placed between the
                // highlight font tags.
                content.setText(Html.fromHtml("福星高照财神到，恭喜<font color='#FFEC00'>" + TextUtils.htmlEncode(String.valueOf(redModel.getNickname())) + " </font> 在财神到中 获得价值<font color='#FFEC00'>" + TextUtils.htmlEncode(String.valueOf(redModel.getTotal_coins())) + " </font> 欢币的道具"));
            }

            int screenWidth = ScreenUtils.getMetricsWidth(getContext());
            // The width is read without a measure call here, unlike the other banner views, and
            // becomes the negative end offset of the slide.
            int textWidth = contentView.getMeasuredWidth();

            //创建动画
            animation = AnimationHelper.createSlideAnimation(getContext(), screenWidth,
                    -textWidth);

            //动画结束后停留3秒再结束本条弹幕
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Posting on contentView ties the delayed finish to the item view's message
                    // queue.
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishDanmaku();
                            // playing is reset only after finishDanmaku has posted its removal, so
                            // the dispatch in that runnable sees this view as idle.
                            playing = false;
                        }
                    }, 3000);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The animation is set before addView, so the slide begins when the item is first
            // drawn in this layout.
            contentView.startAnimation(animation);
            addView(contentView);
        }

    }
}
