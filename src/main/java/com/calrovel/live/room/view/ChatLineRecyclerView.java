/*
 * A RecyclerView that claims touch gestures starting inside its on-screen bounds so its parent
 * cannot intercept them, and copies the events it handles to an optional attached view.
 * dispatchTouchEvent first tests the raw screen point with isPointInView. It then sets the
 * parent's disallow-intercept flag on DOWN and MOVE and clears it on UP and CANCEL, and always
 * passes the event on to normal dispatch. onTouchEvent forwards each event to the view set through
 * setPkView before the list handles it.
 */
package com.calrovel.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatLineRecyclerView extends RecyclerView {

    /**
     * Y of the latest ACTION_DOWN in this view's coordinates, written by dispatchTouchEvent.
     */
    private float lastTouchY = 0;
    private int firstVisibleItem;
    private int lastVisibleItem;
    private boolean atEdge = false;
    /**
     * Optional view that receives every event reaching onTouchEvent; when null, nothing is
     * forwarded.
     */
    private MyFrameLayout pkView;

    public ChatLineRecyclerView(Context context) {
        this(context, null);
    }

    public ChatLineRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatLineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);

    }

    private void checkEdgeScroll(float y) {
        atEdge = false;
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        firstVisibleItem = lm.findFirstVisibleItemPosition();
        lastVisibleItem = lm.findLastVisibleItemPosition();
        int itemCount = lm.getItemCount();
        int childCount = lm.getChildCount();
        if (itemCount > 0) {
            if (lastVisibleItem == childCount - 1) {
                //到最底，且向下滚动
                if (!canScrollVertically(1) && y < lastTouchY) {
                    atEdge = true;
                    //到最顶，且向上滚动
                } else if (!canScrollVertically(-1) && y > lastTouchY) {
                    atEdge = true;
                }
            } else if (firstVisibleItem == 0) {
                //到最顶，且向上滚动
                if (!canScrollVertically(-1) && y > lastTouchY) {
                    atEdge = true;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A gesture whose screen point lies outside this view's bounds skips the interception
        // handling and goes straight to normal dispatch.
        if (!isPointInView(this, (int) ev.getRawX(), (int) ev.getRawY())) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case  MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                // Claiming the gesture on DOWN and again on each MOVE stops an enclosing parent
                // from taking over the drag. UP and CANCEL release the claim so the parent can
                // intercept the next gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares raw screen coordinates with the rectangle from getLocationOnScreen plus the
     * measured size, edges included. A view at (0, 100) measured 300x400 gives a bottom of 500, so
     * rawY 500 counts as inside. A null view is never inside.
     */
    private boolean isPointInView(View view, int rawX, int rawY) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (rawY >= top && rawY <= bottom && rawX >= left
                && rawX <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(pkView!=null){
            // The attached view gets the event before the RecyclerView scrolls, so it sees the
            // same stream of motion, including events the list consumes.
            pkView.forwardTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    public void setPkView(MyFrameLayout pKView) {
        this.pkView = pKView;
    }
}
