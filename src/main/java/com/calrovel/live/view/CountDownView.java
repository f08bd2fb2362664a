/*
 * Gives PKCountDownView the splash screen's names. start begins the inherited count, and
 * cancelCountDown clears the listener before the inherited cancel runs.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash screen's skip countdown: a ring emptying over the seconds (attrs of the CountDownView
 * styleable), which tells its listener when time is up. It draws as the PK countdown does.
 */
public class CountDownView extends PKCountDownView {

    /**
     * Extends PK's listener, so an implementation of this interface can be passed to the inherited
     * setter.
     */
    public interface OnCountDownFinishListener extends PKCountDownView.OnCountDownFinishListener {
    }

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only renames startCountDown; all the timing and drawing are inherited.
     */
    public void start() {
        startCountDown();
    }

    /** Stops without telling the listener: a cancel is no finish, and the listener may cancel again. */
    @Override
    public void cancelCountDown() {
        setAddCountDownListener(null);
        super.cancelCountDown();
    }
}
