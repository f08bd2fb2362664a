/*
 * ViewPager that also passes finger-up events landing inside the attached link-mic view's bounds
 * to that view, and absorbs exceptions thrown by the base class's touch handling.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.calrovel.live.room.view.LinkMicTCVideoView;

public class RoomViewPager extends ViewPager {
    public LinkMicTCVideoView linkMicView;
    public RoomViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The bounds come from getLeft/getTop and the like, which are relative to linkMicView's
        // parent. Only ACTION_UP is forwarded, before the pager handles the event itself.
        if (linkMicView!=null&&ev.getAction() == MotionEvent.ACTION_UP && ev.getX() <= linkMicView.getRight() && ev.getX() >= linkMicView.getLeft() && ev.getY() >= linkMicView.getTop() && ev.getY() <= linkMicView.getBottom()) {
            linkMicView.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Any exception is printed and the event is treated as not intercepted.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Any exception is printed and the event is reported as unhandled.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setView(LinkMicTCVideoView view) {
        this.linkMicView = view;
    }

    public RoomViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
