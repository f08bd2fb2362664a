/*
 * Draws a ring whose arc shows a percentage. onMeasure makes the view square by its width, and
 * onSizeChanged builds a vertical gradient from startColor to endColor. onDraw paints a full
 * background ring and then the progress arc, using either that gradient or progressColor.
 * Attributes are read only in the two-argument constructor, and setPercentage stores the value and
 * redraws.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrovel.live.R;

/**
 * 自定义圆环
 */
public class CirclePercentView extends View {
    /**
     * 默认最大值100
     */
    public static final int MAX_PROGRESS = 100;
    /**
     * 默认圆环轮廓比例8
     */
    public static final int DEFAULT_RADIUS = 8;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 渐变对象
     */
    private LinearGradient gradient;
    /**
     * 背景圆环颜色
     */
    private int bgColor;
    /**
     * 进度当前颜色
     */
    private int progressColor;
    /**
     * 圆环轮廓比例（轮廓宽度=半径/radius）
     */
    private int radius;

    /**
     * 百分比
     */
    private float percentage;
    /**
     * 是否使用渐变色
     */
    private boolean useGradient;
    /**
     * 扇形绘制范围
     */
    private RectF rectF;
    /**
     * 渐变开始颜色
     */
    private int startColor;
    /**
     * 渐变结束颜色
     */
    private int endColor;

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE); // 画笔为空心
        // Round caps add half a stroke at each arc end, so the drawn arc reaches slightly past its
        // sweep.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆心
        int circle = getWidth() / 2;

        // getWidth()/2 is both the center and the outer radius, which relies on the square size
        // from onMeasure. With width 200 and radius 8, stroke is 12. radius is read from attributes in
        // the two-argument constructor and defaults to DEFAULT_RADIUS in the other constructors.
        int strokeWidth = circle / radius;

        // 背景色的圆环
        paint.setShader(null);
        // The shader is cleared just above so the gradient left from the previous frame's arc does
        // not tint the background ring.
        paint.setStrokeWidth(strokeWidth);//画笔边框宽度

        paint.setColor(bgColor);//画笔颜色
        // Radius circle - strokeWidth / 2 puts the stroke's outer edge on the view edge: width 200
        // gives radius 94 with stroke 12.
        canvas.drawCircle(circle, circle, circle - strokeWidth / 2, paint);//画圆

        //绘制扇
        if (rectF == null) {
            // Built once on the first draw and then reused, so these bounds come from the first
            // width and radius.
            rectF = new RectF(strokeWidth / 2, strokeWidth / 2, circle * 2 - strokeWidth / 2, circle * 2 - strokeWidth / 2);//绘制扇形的范围
        }
        if (useGradient) {
            paint.setShader(gradient);
        } else {
            paint.setColor(progressColor);//进度的颜色
        }
        // Starts at -90 degrees (the top), and a negative sweep runs counterclockwise: percentage
        // 25 sweeps -90 degrees, a quarter ring ending at the left.
        canvas.drawArc(rectF, -90, percentage * -3.6f, false, paint);//画扇
    }

    /**
     * 测量，高度取测得的宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient is rebuilt only here, so setStartColor and setEndColor show up after the
        // next size change.
        super.onSizeChanged(w, h, oldw, oldh);
        //生成渐变对象
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);

    }

    public CirclePercentView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        //从attrs中获取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CirclePercentView);

        // These defaults apply only when the view is inflated with attributes; the other
        // constructors leave the colors at 0 and useGradient false.
        bgColor = typedArray.getColor(R.styleable.CirclePercentView_bgColor, Color.parseColor("#00ffffff"));
        progressColor = typedArray.getColor(R.styleable.CirclePercentView_progressColor, Color.parseColor("#E0F0FB"));
        radius = typedArray.getInt(R.styleable.CirclePercentView_radius, DEFAULT_RADIUS);

        useGradient = typedArray.getBoolean(R.styleable.CirclePercentView_usegradient, false);

        startColor = typedArray.getColor(R.styleable.CirclePercentView_startColor, Color.parseColor("#cccccc"));
        endColor = typedArray.getColor(R.styleable.CirclePercentView_endColor, Color.parseColor("#cccccc"));

        typedArray.recycle();

        // 初始化画笔
        initPaint();
    }

    public CirclePercentView(Context context) {
        super(context);
        radius = DEFAULT_RADIUS;
        // 初始化画笔
        initPaint();
    }


    public CirclePercentView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        radius = DEFAULT_RADIUS;
        // 初始化画笔
        initPaint();
    }


    /**
     * 设置进度
     */
    public void setPercentage(float percentage) {
        // No range check; 100 sweeps the full ring.
        this.percentage = percentage;
        //重画
        invalidate();
    }

    //====================set方法========================================

    public void setBgColor(int bgColor) {
        // These setters only store values, which show on the next redraw, for example after
        // setPercentage.
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * Must be nonzero, because onDraw divides the half width by it.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setGradient(boolean usegradient) {

        this.useGradient = usegradient;
    }


    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}
