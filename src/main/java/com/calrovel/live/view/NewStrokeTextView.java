/*
 * Draws text with an outline by keeping a second TextView, strokeView, built from the same
 * attributes, styled as a stroke and drawn under this view's own text. Measure, layout and layout
 * params are passed on to it so both views occupy the same box, and onMeasure copies this view's
 * text into it whenever the two differ.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class NewStrokeTextView extends AppCompatTextView {

    /**
     * This view is not drawn through the view tree; it renders only inside onDraw, and each
     * constructor must create it before updateStyle runs.
     */
    private TextView strokeView = null;
    private float strokeWidth;
    private int strokeColor;

    /**
     * 初始化
     *
     * @param context Context
     */
    public NewStrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        updateStyle();
    }

    /**
     * 设置描边
     *
     * @param strokeWidth float
     * @param strokeColor int
     */
    public void setStroke(float strokeWidth, int strokeColor) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        updateStyle();
    }

    /**
     * 更新样式
     */
    public void updateStyle() {
        // Gives the copy a STROKE paint style with width 2 and a white colour, and copies this
        // view's gravity so the outline lines up with the filled text.
        TextPaint tp = strokeView.getPaint();
        tp.setStrokeWidth(2);
        tp.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.parseColor("#ffffff"));
        strokeView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先画描边，在画原始文本
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence cs = strokeView.getText();
        // postInvalidate requests a redraw because the copy's text changed after the last draw.
        if (cs == null || !cs.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        // The copy is measured with the same specs so its size matches this view's.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    /**
     * -----------------------------------------------------------------------
     * 以下为重载函数
     * -----------------------------------------------------------------------
     */

    public NewStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        updateStyle();
    }

    public NewStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        updateStyle();
    }

}
