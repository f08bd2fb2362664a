/*
 * A text view that draws one centred line of prefix, colon and remaining time in place of its
 * normal text. startCountdown() gets a countdown for a key from the shared queue manager and
 * registers this view as its listener. The manager's timer thread then calls onTick each second,
 * which stores the countdown and asks for a redraw with postInvalidate. Measuring sizes the view
 * to that line. Attach and detach swap the countdown's listener between this view and an empty
 * one.
 */
package com.calrovel.live.view.CountdownView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

public class CountdownView extends AppCompatTextView implements CountdownTime.OnCountdownTimeListener {

    private Paint paint;
    private float textSize = 63.0f;
    /**
     * Default paint colour, applied in initPaint.
     */
    private int textColor = 0xfff32c2f;
    private CountdownTime countdownTime;
    // Initialized after the TextView constructor's setText: the layout's text, else "倒计时".
    private CharSequence prefix = TextUtils.isEmpty(getText()) ? "倒计时" : getText();
    private CountdownTimeQueueManager queueManager;
    private boolean showFront = true;//是否显示头部
    private String tag;


    public void setShowFront(boolean showFront) {
        this.showFront = showFront;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Each later setText call also replaces the prefix drawn before the time.
        this.prefix = text;
    }

    @Override
    public void setTextColor(int color) {
        // super is not called, so the TextView's own colour state stays unchanged. The colour goes
        // straight onto the paint the countdown is drawn with.
        this.textColor = color;
        initPaint();
    }

    public void setTiemOverListener(CountdownTime.OnTimeCountdownOverListener listener){
        // Sets the static listener on CountdownTime, so it applies to every countdown, not only
        // this view's.
        CountdownTime.setOverListener(listener);
    }

    public CountdownView(Context context) {
        super(context);
        initPaint();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // 初始化画笔
    private void initPaint() {
        // Uses the TextView's own paint, so its text size and typeface carry into the countdown.
        // The second setTextAlign leaves LEFT in effect, which the x offset in drawCountdown
        // expects. The manager is fetched here too, which starts the shared timer on first use.
        paint = getPaint();
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(1);
        queueManager = CountdownTimeQueueManager.getInstance();
    }

    // 绘制倒计时
    private void drawCountdown(Canvas canvas) {
        // The cleared prefix stays empty until setText is called again.
        if (!showFront){
            prefix = "";
        }
        // With no countdown yet, the line reads prefix plus :00:00.
        String time = countdownTime == null ? prefix + ":00:00" : prefix + ":" + countdownTime.format();
        Rect rect = new Rect();
        paint.getTextBounds(time, 0, time.length(), rect);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the text box vertically. Example: height 100, top -50 and bottom 13 give (100 -
        // 13 - 50) / 2 + 50 = 18 + 50 = 68.
        int baseLine = (getMeasuredHeight() - fm.bottom + fm.top) / 2 - fm.top;
        // x is half the view width minus half the text bounds, which centres the left-aligned
        // text.
        canvas.drawText(time, getMeasuredWidth() / 2 - rect.width() / 2, baseLine, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the view's ordinary text is never drawn.
        drawCountdown(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int pWidthMeasureSpec) {
        int width = 0;
        // Wrap-content width fits the text drawCountdown draws: the prefix (none when showFront is
        // false), ":" and the time, in an hour format too.
        width = (int) paint.measureText((showFront ? prefix : "") + ":" + (countdownTime == null ? "00:00" : countdownTime.format()));  //这里直接测量文字宽度
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
        // EXACTLY takes the given size, AT_MOST caps the measured text width at it, and
        // UNSPECIFIED keeps the measured width.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
                break;
        }
        return width;
    }

    private int measureHeight(int pHeightMeasureSpec) {
        int height = 0;
        height = (int) paint.measureText("00"); //取"00"的文字宽度作为高度
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
        // Same mode handling as measureWidth.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
                break;
        }
        return height;
    }

    /**
     * 暴露方法给外面调用
     */
    public void startCountdown(final long remainingSeconds, String key, int extra) {
        // The key is remembered so that onTick ignores countdowns for other keys.
        this.tag = key;
        // With an existing countdown, a zero or negative count sets it to 0. Its next tick takes
        // it below zero, so it is removed without calling the over-listener. With no countdown,
        // only a redraw happens, showing :00:00.
        if (remainingSeconds <= 0) {
            if (countdownTime != null) {
                countdownTime.setRemainingSeconds(0);
            }
        } else {
            WeakReference<CountdownView> weakReference = new WeakReference<>(this);
            // The weak reference is dereferenced at once, so the manager holds the view strongly
            // through the listener while it is attached; onDetachedFromWindow lets it go.
            countdownTime = queueManager.obtainCountdownTime(remainingSeconds, key, weakReference.get(), extra);
        }
        // postInvalidate can be called from any thread.
        postInvalidate();
    }

    @Override
    public void onTick(CountdownTime countdownTime) {
        // Only a countdown whose key matches the last startCountdown key is stored and redrawn.
        if (TextUtils.equals(tag, countdownTime.getKey())) {
            this.countdownTime = countdownTime;
            postInvalidate();
        }
    }

    // Detached (a closed screen, a row scrolled off), the view leaves an empty listener with its
    // countdown, which keeps running; attached again (a row coming back), it takes it up again.
    private static final CountdownTime.OnCountdownTimeListener DETACHED = countdownTime -> { };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countdownTime != null) {
            // Takes the countdown's ticks back after a detach, so redraws resume.
            countdownTime.setListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownTime != null) {
            countdownTime.setListener(DETACHED);
        }
    }

}
