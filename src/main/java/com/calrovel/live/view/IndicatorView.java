/*
 * Draws a horizontal row of filled dots, one highlighted for the selected page. XML attributes
 * supply radius, border width, spacing and both colors. onMeasure sizes the view from these values
 * and the count and then recomputes each dot's center; onDraw fills a circle at each center in the
 * selected or normal color. setCount requests a new layout so the centers are recomputed, while
 * setSelectPosition only redraws.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calrovel.live.R;
import com.galmeto.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends View {

    /**
     * Number of dots; each is 2*(radius+borderWidth) wide, with space between neighbours.
     */
    private int count = 4;
    private Paint paint;
    private int space = 0;
    private List<Indicator> indicators;
    /**
     * Index drawn in selectColor; a value outside 0..count-1 leaves every dot in the normal color.
     */
    private int selectPosition = 0;
    private int selectColor;
    private int dotNormalColor;

    /**
     * Color and style are set for each dot because one Paint is shared by all of them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < indicators.size(); i++) {
            Indicator indicator = indicators.get(i);
            float x = indicator.x;
            float y = indicator.y;
            if (selectPosition == i) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(selectColor);
            } else {
                paint.setColor(dotNormalColor);
                paint.setStyle(Paint.Style.FILL);
            }

            canvas.drawCircle(x, y, radius, paint);
        }
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
        initPaint();
    }

    /**
     * This constructor skips readAttributes, so radius, border width, space and both colors stay 0
     * until their setters are called.
     */
    public IndicatorView(Context context) {
        super(context);
        initPaint();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        initPaint();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context,attrs);
        initPaint();
    }

    /**
     * Reads the styleable attributes by index, falling back to a 6dp radius, a 2dp border, 5dp
     * spacing, a white selected color and a gray normal color.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        radius = a.getDimensionPixelSize(2, ScreenUtils.dip2px(getContext(), 6));
        borderWidth = a.getDimensionPixelSize(0, ScreenUtils.dip2px(getContext(), 2));
        space = a.getDimensionPixelSize(4, ScreenUtils.dip2px(getContext(), 5));
        selectColor = a.getColor(3, Color.WHITE);
        dotNormalColor = a.getColor(1, Color.GRAY);
        a.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicators = new ArrayList<>();
        updatePaint();
    }

    private void updatePaint() {
        paint.setColor(dotNormalColor);
        paint.setStrokeWidth(borderWidth);
    }

    /**
     * The first center sits radius+borderWidth from the left edge, and each next one is
     * (radius+borderWidth)*2+space further on. With radius 6, border 2 and space 5 the centers are
     * at 8, 29, 50 and 71; all dots share a y of half the measured height.
     */
    private void initIndicators() {
        indicators.clear();
        float x = 0;
        for (int i = 0; i < count; i++) {
            Indicator indicator = new Indicator();
            if (i == 0) {
                x = radius + borderWidth;
            } else {
                x += (radius + borderWidth) * 2 + space;
            }

            indicator.x = x;
            indicator.y = getMeasuredHeight() / 2;
            indicators.add(indicator);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits count dots plus count-1 gaps: 4 dots with radius 6, border 2 and space 5 give
        // 16*4+15 = 79. Height is the dot diameter plus space above and below (22 here). The
        // parent's measure specs are not consulted.
        int width = (radius + borderWidth) * 2 * count + space * (count - 1);
        int height = radius * 2 + space * 2;
        setMeasuredDimension(width, height);
        // Centers depend on the measured height, so they are rebuilt only after
        // setMeasuredDimension.
        initIndicators();
    }

    private int radius;
    private int borderWidth;

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        updatePaint();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setDotNormalColor(int dotNormalColor) {
        this.dotNormalColor = dotNormalColor;
        updatePaint();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updatePaint();
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        invalidate();
    }

    /**
     * A new space value changes dot positions only at the next onMeasure.
     */
    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * Center point of one dot, filled in by initIndicators.
     */
    public static class Indicator {
        public float x;
        public float y;
    }
}
