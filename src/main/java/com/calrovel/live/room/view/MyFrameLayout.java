/*
 * Exposes a public method that feeds a MotionEvent through this layout's normal dispatch, so
 * another view can replay its touches here.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyFrameLayout extends FrameLayout {

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void forwardTouchEvent(MotionEvent ev) {
        //分发到自己处理
        dispatchTouchEvent(ev);
    }
}
