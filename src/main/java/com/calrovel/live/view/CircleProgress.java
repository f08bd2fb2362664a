/*
 * Draws a rotatable arc gauge: a background arc spanning maxAngle and a progress arc spanning
 * currentAngle, both in degrees. The constructor reads attributes, clamps the angles and builds
 * both paints. onSizeChanged computes the square bounds and the progress color or gradient, and
 * onDraw rotates the canvas and draws the two arcs. setProgress turns a percentage into
 * currentAngle and either redraws or animates toward it with an overshoot.
 */
package com.calrovel.live.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.calrovel.live.R;

public class CircleProgress extends View {

    //宽度
    protected int viewWidth;
    //高度
    protected int viewHeight;
    //中心点
    protected PointF center;
    //进度条宽度
    protected float strokeWidth;
    //最大角度
    protected float maxAngle;
    //背景色
    private int bgColor;
    //当前角度
    protected float currentAngle;
    //圆弧范围
    protected RectF arcRect;
    //起始颜色
    private int startColor;
    //结束颜色
    private int endColor;
    //是否填充
    protected boolean fill;
    //是否使用渐变色
    protected boolean useGradient;
    //旋转角度
    private int rotation;
    //是否需要动画
    protected boolean animated;
    //动画持续时间
    protected int animDuration = 5000;
    //是否设置圆角
    private boolean roundCap;

    /**
     * Stroke width, cap and style come from setupPaint; the color or shader is set later in
     * initLayout.
     */
    private Paint progressPaint;
    /**
     * Colored once with bgColor at construction.
     */
    private Paint bgPaint;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be parsed first, because the paints read strokeWidth, fill and roundCap
        // when they are built.
        parseAttributes(context, attrs);
        initPaints();


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds depend on the measured size, so they are rebuilt on each size change; onDraw
        // needs center and arcRect from here.
        initLayout();
    }

    protected void initPaints() {
        initProgressPaint();
        initBgPaint();
    }

    protected void initBgPaint() {
        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        setupPaint(bgPaint, fill, roundCap);
    }

    protected void initProgressPaint() {
        progressPaint = new Paint();
        setupPaint(progressPaint, fill, roundCap);
    }

    protected void setupPaint(Paint paint, boolean fill, boolean roundCap) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // Without STROKE the paint keeps the default FILL style, and onDraw passes fill as
        // useCenter, so the arcs become filled wedges.
        if (!fill) {
            paint.setStyle(Paint.Style.STROKE);
        }
        if (roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    protected void initLayout() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Uses the smaller side as a square; on a 300x200 view the arc sits in the top-left
        // 200x200 square.
        if (viewWidth > viewHeight) {
            viewWidth = viewHeight;
        } else {
            viewHeight = viewWidth;
        }
        center = new PointF(viewWidth / 2, viewHeight / 2);
        // Inset by the full strokeWidth; because a stroke extends half its width outside the rect,
        // half a stroke of space remains at each edge.
        arcRect = new RectF(0f + strokeWidth, 0f + strokeWidth,
                viewWidth - strokeWidth, viewHeight - strokeWidth);

        if (useGradient) {
            // Diagonal gradient from top-left to bottom-right, running from endColor to
            // startColor; CLAMP holds the end colors beyond it.
            LinearGradient gradient = new LinearGradient(0f, 0f, viewWidth, viewHeight, endColor, startColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        } else {
            progressPaint.setColor(startColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotation turns the 0-degree start (three o'clock) clockwise; the defaults 135 and 270
        // start the arc at lower left and end it at lower right, leaving a gap at the bottom.
        canvas.rotate(rotation, center.x, center.y);
        canvas.drawArc(arcRect, 0, maxAngle, fill, bgPaint);
        // Progress is drawn over the background from the same start angle.
        canvas.drawArc(arcRect, 0, currentAngle, fill, progressPaint);
    }

    protected void animateProgress(final float from, final float to) {
        // The animator's own value is unused; only its fraction drives evaluate.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction already includes the OvershootInterpolator, so it briefly passes 1
                // and the angle goes past to.
                float value = animation.getAnimatedFraction();
                // from and to are truncated to whole degrees.
                Integer evaluate = evaluate(value, (int) from, (int) to);
                currentAngle = evaluate;
                // currentAngle keeps an out-of-range value and only the redraw is skipped, so an
                // overshoot beyond maxAngle is not drawn.
                if (currentAngle >= 0 && currentAngle <= maxAngle) {
                    invalidate();
                }
            }
        });

        valueAnimator.setInterpolator(new OvershootInterpolator());
        // Duration scales with the share of the full arc covered: going from 160 to 270 degrees
        // with maxAngle 270 gives 5000 * 110 / 270, about 2037 ms.
        int duration = (int) (animDuration * (Math.abs(to - from) / maxAngle));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    protected Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        // Linear interpolation cast to int: fraction 0.5 from 0 to 135 gives 67.
        return (int) (startInt + fraction * (endValue - startInt));
    }


    protected void parseAttributes(Context context,
                                   AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

        //进度条背景色
        bgColor = attributes.getColor(R.styleable.CircleProgress_circleBgColor, Color.GRAY);

        //进度条起始色
        startColor = attributes.getColor(R.styleable.CircleProgress_circleStartColor, Color.BLUE);

        //进度条结束色
        endColor = attributes.getColor(R.styleable.CircleProgress_circleEndColor, Color.BLUE);

        //最大角度
        maxAngle = attributes.getInteger(R.styleable.CircleProgress_maxAngle, 270);

        //进度条宽度
        strokeWidth = attributes.getDimension(R.styleable.CircleProgress_progressWidth, 12);

        //当前角度
        currentAngle = attributes.getInteger(R.styleable.CircleProgress_progress, 160);

        //旋转角度
        rotation = attributes.getInteger(R.styleable.CircleProgress_rotation, 135);

        //动画是否使能
        animated = attributes.getBoolean(R.styleable.CircleProgress_animated, true);

        //是否使用渐变色
        useGradient = attributes.getBoolean(R.styleable.CircleProgress_useGradient, true);

        //是否设置圆角
        roundCap = attributes.getBoolean(R.styleable.CircleProgress_useRoundCap, true);

        //是否使用NoFill
        fill = !attributes.getBoolean(R.styleable.CircleProgress_noFill, true);

        attributes.recycle();


        // Negative or full-circle values become 360, a whole ring.
        if (maxAngle < 0 || maxAngle >= 360) {
            maxAngle = 360;
        }
        // An out-of-range starting angle falls back to maxAngle: the default 160 stays when
        // maxAngle is 270 but becomes 90 when maxAngle is 90.
        if (currentAngle <= maxAngle && currentAngle >= 0) {

        } else {
            currentAngle = maxAngle;
        }

    }

    /**
     * 设置百分比
     */
    public void setProgress(int progress) {
        // Values outside 0 to 100 throw IllegalArgumentException before any state changes.
        if (progress >= 0 && progress <= 100) {
        } else {
            throw new IllegalArgumentException("progress must >=0 && <=100，now progress is " + progress);
        }
        float from = currentAngle;
        // Percentage to degrees: 50 with maxAngle 270 gives 135.
        currentAngle = progress / 100f * maxAngle;
        if (animated) {
            // The animation starts from the previous angle and overwrites currentAngle on each
            // frame.
            animateProgress(from, currentAngle);
        } else {
            invalidate();
        }
    }
}
