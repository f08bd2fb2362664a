/*
 * Shows one digit at a time by stacking ten digit images vertically in a container sized to a
 * single cell, then scrolling so the chosen image fills that cell. Callers post a digit, or -1 to
 * reset, through requestDigit and resetPosition. The inner handler turns each digit into a
 * Scroller animation whose distance is measured from the scroller's last final position, and
 * computeScroll applies it frame by frame. A digit that arrives while an animation runs on a
 * visible view is re-posted every 100 ms until the scroller finishes.
 */
package com.calrovel.live.gift.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.quararen.logger.LogUtil;
import com.calrovel.live.R;

public class TsNumberView extends LinearLayout {

    private static final String TAG = "Scroller";
    /**
     * Animation length in milliseconds for each digit change.
     */
    public static final int SCROLL_DURATION = 500;

    private Scroller scroller;
    private String style ="1";
    Context context;
    int digitHeight;
    int digitWidth;

     /**
      * Built with the no-argument Handler constructor, so messages run on the looper of the thread
      * that creates the view; msg.what carries the digit, with -1 meaning reset.
      */
     MyHandler handler = new MyHandler();

    private int[] digitIcons = {R.drawable.ds0, R.drawable.ds1, R.drawable.ds2, R.drawable.ds3, R.drawable.ds4, R.drawable.ds5, R.drawable.ds6, R.drawable.ds7, R.drawable.ds8, R.drawable.ds9};
    private int[] bigDigitIcons = {R.drawable.ds0_big, R.drawable.ds1_big,
            R.drawable.ds2_big, R.drawable.ds3_big,
            R.drawable.ds4_big, R.drawable.ds5_big,
            R.drawable.ds6_big, R.drawable.ds7_big,
            R.drawable.ds8_big, R.drawable.ds9_big};

    public TsNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * style must be set before initView, which reads it to pick cell size and images; any value
     * other than "1" selects the big set.
     */
    public TsNumberView(Context context,String style){
        super(context);
        this.style = style;
        initView(context);
    }

    /**
     * The caller keeps digit within 0..9, matching the ten stacked images, since the target is
     * digit * digitHeight.
     */
    public void  requestDigit(int digit){
        handler.sendEmptyMessage(digit);
    }

    public void release(){
        LogUtil.d("destroy GiftNumberView2");
        // Drops queued digits, resets and pending 100 ms retries alike; a scroll already running
        // is not stopped.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * scroller.computeScrollOffset() 每次刷新界面都会调用该方法
     * 当返回true，表示还未滚动到x，y点
     * 返回false，表示滚动完毕
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // 更新当前view子控件的位置
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 刷新界面
            postInvalidate();
        }
        super.computeScroll();
    }

    public void stopScroll() {
        // Halts at the current offset, but the scroller keeps its final position, so the next
        // animateScroll delta is still measured from that earlier target.
        scroller.forceFinished(true);
    }

    public void resetPosition() {
        handler.sendEmptyMessage(-1);
    }


    /**
     * 直接定位到指定数字
     *
     * @param digit
     */
    public void scrollToDigit(int digit) {
        setVisibility(VISIBLE);
        // Only the scroller's target changes, with no animation started; for example, digit 4 with
        // a 30 px cell sets finalY to 120.
        setFinalPosition(0, digit * digitHeight);
    }


    /**
     * 滚动(动画)
     *
     * @param finalX
     * @param finalY
     * @param duration
     */
    private void animateScroll(int finalX, int finalY, int duration) {
        setVisibility(VISIBLE);
        // The delta comes from the previous target, not the live scroll offset: going from digit 3
        // to 7 with 30 px cells gives dy = 210 - 90 = 120.
        int dx = finalX - scroller.getFinalX();
        int dy = finalY - scroller.getFinalY();
        startScrollAnim(dx, dy, duration);
    }

    /**
     * 重新设置final位置
     *
     * @param finalX
     * @param finalY
     */
    private void setFinalPosition(int finalX, int finalY) {
        scroller.setFinalX(finalX);
        scroller.setFinalY(finalY);
        invalidate();
    }

    /**
     * 开始滚动，X轴移动dx距离，Y轴移动dy距离
     *
     * @param dx
     * @param dy
     * @param duration
     */
    private void startScrollAnim(int dx, int dy, int duration) {
        // 设置scroller滚动的偏移量, scroller会记录滚动的起始时间，偏移量等信息
        // 从上一次的final位置开始滚动
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, duration);
        //刷新界面，自动调用computeScroll()方法
        invalidate();
    }

    private void initView(Context context) {
        this.context = context;
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        if ("1".equals(style)) {
            digitHeight = dipToPx(context, 15);
            digitWidth = dipToPx(context, 9);
        }else{
            digitHeight = dipToPx(context, 20);
            digitWidth = dipToPx(context, 12);
        }
        // 排列方式
        setOrientation(VERTICAL);
        if ("1".equals(style)) {
            // 添加10个imageView（10个数字）
            for (int i = 0; i < digitIcons.length; i++) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(digitWidth, digitHeight);
                //设置ImageView的图片
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(digitIcons[i]);
                imageView.setLayoutParams(lp);
                //将ImageView添加到该动画容器(LinearLayout)中
                addView(imageView);
            }
        }else{
            // 添加10个imageView（10个数字）
            for (int i = 0; i < bigDigitIcons.length; i++) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(digitWidth, digitHeight);
                //设置ImageView的图片
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(bigDigitIcons[i]);
                imageView.setLayoutParams(lp);
                //将ImageView添加到该动画容器(LinearLayout)中
                addView(imageView);
            }
        }
        // The view is one cell tall, so only one of the stacked images shows and scrolling picks
        // which one.
        setLayoutParams(new ViewGroup.LayoutParams(digitWidth, digitHeight));
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -1) {
                // 重置位置
                setFinalPosition(0, 0);
            } else {
                // While an animation runs and the view is on screen, older copies of this digit
                // are dropped and one retry is queued; a hidden view animates at once.
                if (!scroller.isFinished() && isShown()) {
                    // Only this digit's pending copies go; a queued reset (-1) or other digit stays.
                    removeMessages(msg.what);
                    LogUtil.d("TsNumberView handleMessage-->",""+msg.what);
                    sendEmptyMessageDelayed(msg.what, 100);
                } else if (msg.what == -1) {
                    setFinalPosition(0, 0);
                } else {
                    animateScroll(0, (msg.what) * digitHeight, SCROLL_DURATION);
                }
            }
        }
    }

    public static int dipToPx(Context context, float dipValue) {
        int value = 0;
        try {
            if (context != null && context.getResources() != null) {
                float scale = context.getResources().getDisplayMetrics().density;
                // Adding 0.5 before truncation rounds to the nearest pixel: 9 dip at density 1.5
                // gives 14; with no context or resources the result stays 0.
                value = (int) (dipValue * scale + 0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
