/*
 * Vertical quick-index bar for A-Z and '#'. onDraw spaces the letters evenly down the view and
 * highlights currentIndex. dispatchTouchEvent maps the touch y to a letter index, notifies the
 * listener and the optional tip TextView when the index changes, and clears the selection and
 * background when the finger lifts.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;

/**
 * 自定义View~快速索引条
 */
public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    // 索引字母
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means nothing is selected, so it differs from every valid index and the first in-range
     * touch reports a letter.
     */
    private int currentIndex = -1; // 选中
    private TextView tipView;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: a 540px view gives 20px per letter, and any remainder is left blank at
        // the bottom.
        int singleHeight = height / LETTERS.length;// 获取每一个字母的高度

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            // 选中的状态
            if (i == currentIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                // The highlight is set on each pass because paint.reset() at the end of the loop
                // clears color, size and typeface.
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Baselines sit at the bottom of each slot, e.g. i = 0 draws at 20 and i = 26 at 540
            // in a 540px view.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = currentIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Scales y to the letter count and truncates toward zero. In a 540px view, y 105 gives
        // 5.25, index 5, "F"; y -10 gives -0.5, which truncates to 0, "A"; y below the view gives
        // 27 or more, which the range check ignores.
        final int newIndex = (int) (y / getHeight() * LETTERS.length);// 点击y坐标所占总高度的比例*LETTERS数组的长度就等于点击的字母下标.
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 抬起时恢复透明背景
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                currentIndex = -1;// 选中的下标
                invalidate();// 界面更新
                if (tipView != null) {
                    tipView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Every action other than ACTION_UP shows the pressed background.
                setBackgroundResource(R.drawable.sidebar_background);
                if (oldChoose != newIndex) {
                    // 在范围内
                    if (newIndex >= 0 && newIndex < LETTERS.length) {
                        // 回调
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[newIndex]);
                        } // 提示
                        if (tipView != null) {
                            tipView.setText(LETTERS[newIndex]);
                            tipView.setVisibility(VISIBLE);
                        }
                        currentIndex = newIndex; // 下标改变
                        invalidate(); // 更新一下
                    }
                }
                break;
        }
        // Because dispatchTouchEvent is overridden and returns true, every event is consumed here
        // and onTouchEvent or any OnTouchListener is never reached.
        return true;
    }

    /**
     * 触摸事件
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView mTextDialog) {
        this.tipView = mTextDialog;
    }

    /**
     * 向外公开的接口
     */
    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);

    }
}
