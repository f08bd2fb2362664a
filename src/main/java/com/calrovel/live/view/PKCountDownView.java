/*
 * Draws a circular PK countdown: a ring that shrinks as time passes, with the remaining seconds in
 * its centre. startCountDown runs a linear ValueAnimator from 0 to 100 over countdownSeconds,
 * turns each value into progressAngle and redraws. When the animator ends, the registered
 * OnCountDownFinishListener is notified. onLayout must run before onDraw because it creates
 * arcBounds, and cancelCountDown stops the animator without calling the finish listener.
 */
package com.calrovel.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calrovel.live.R;
import com.calrovel.live.utils.ScreenUtils;

public class PKCountDownView extends View {

    private Paint paint;
    private RectF arcBounds;
    private float progressAngle;
    private int viewHeight;
    private int viewWidth;
    private float strokeWidth;
    private int arcColor;
    private int textColor;
    private int textSize;
    private int countdownSeconds; // 钟表时间秒数
    private ValueAnimator countDownAnimator;
    private OnCountDownFinishListener finishListener;

    public PKCountDownView(Context context) {
        this(context, null);
    }

    public PKCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their position in the CountDownView styleable, with defaults of
        // 60 seconds, 20 sp text, a stroke width of 40 and the accent colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        arcColor = typedArray.getColor
                (3, context.getResources().getColor(R.color.colorAccent));
        strokeWidth = typedArray.getFloat(4, 40);
        textSize = typedArray.getDimensionPixelSize(2, ScreenUtils.spToPx(context, 20));
        textColor = typedArray.getColor(1, context.getResources().getColor(R.color.colorAccent));
        countdownSeconds = typedArray.getInteger(0, 60);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // This ensures that onDraw is called for this custom view.
        setWillNotDraw(false);
    }

    public void startCountDown() {
        // With the default of 60 seconds the animator runs for 60000 ms.
        countDownAnimator = createAnimator(countdownSeconds * 1000);
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value arrives boxed, and it is converted to a float through its
                // string form.
                float value = Float.valueOf(String.valueOf(valueAnimator.getAnimatedValue()));
                //360度是表盘总的角度值
                progressAngle = (int) (value / 100.0f * 360);
                invalidate();
            }
        });
        countDownAnimator.start();
        // The end listener fires when the countdown runs out; cancelCountDown removes it before
        // cancel(), which would end the animation and call it too.
        countDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    private ValueAnimator createAnimator(long milliseconds) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(milliseconds);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        return animator;
    }

    public void cancelCountDown() {
        if (countDownAnimator != null) {
            countDownAnimator.removeAllListeners();
            countDownAnimator.cancel();
            // The view keeps no reference to the animator after this, so a later startCountDown
            // builds a new one.
            countDownAnimator.removeAllUpdateListeners();
            countDownAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 画环形表盘背景
        paint.setColor(getResources().getColor(R.color.transparent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Insetting by half the stroke keeps the ring's outer edge inside the view; a 40 px stroke
        // in a 200 px view gives bounds from 20 to 180.
        arcBounds.left = strokeWidth / 2f;
        arcBounds.top = strokeWidth / 2f;
        arcBounds.right = width - strokeWidth / 2f;
        arcBounds.bottom = height - strokeWidth / 2f;//画笔宽度的一半
        // Starts at the top (-90 degrees) and sweeps a full circle counter-clockwise to draw the
        // background.
        canvas.drawArc(arcBounds, -90, -360, false, paint);

        // 画环形表盘进度条
        paint.setColor(getResources().getColor(R.color.transparent));
        // The sweep is progressAngle - 360, which gives a full ring at 0 degrees, a three-quarter
        // ring (-270) at 90 degrees and nothing at 360, so the ring shrinks over time.
        canvas.drawArc(arcBounds, -90, progressAngle - 360, false, paint);

        // 画剩余秒数
        Paint countDownTimePaint = new Paint();
        countDownTimePaint.setAntiAlias(true);
        countDownTimePaint.setTextAlign(Paint.Align.CENTER);
        // With 60 seconds and an angle of 90 this is 60 - 15 = 45, shown as 45s, and at 360
        // degrees it reaches 0s.
        int time = countdownSeconds - (int) (progressAngle / 360f * countdownSeconds);
        String timeText = time + "s";
        countDownTimePaint.setTextSize(textSize);
        countDownTimePaint.setColor(textColor);
        Paint.FontMetricsInt fontMetricsInt = countDownTimePaint.getFontMetricsInt();
        // Centres the text vertically in the ring: with bounds 20 to 180 and a font top of -30 and
        // bottom of 8, the baseline is (200 - 8 + 30) / 2 = 111.
        int baseline = (int) ((arcBounds.bottom + arcBounds.top
                - fontMetricsInt.bottom - fontMetricsInt.top) / 2);// 基线
        canvas.drawText(timeText, arcBounds.centerX(), baseline, countDownTimePaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Rebuilt on every layout, and onDraw sets its edges from the current size on each frame.
        arcBounds = new RectF();
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    /**
     * Sets the duration used by the next startCountDown, and onDraw also reads it on each frame
     * for the seconds it shows.
     */
    public void setCountdownTime(int countdownTime) {
        this.countdownSeconds = countdownTime;
    }

}
