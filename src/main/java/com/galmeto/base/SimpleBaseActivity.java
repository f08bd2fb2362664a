/*
 * Fills in FinalActivity's toolbar hooks: a centred title, a black back icon and the base toolbar
 * background.
 */
package com.galmeto.base;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.quararen.frame.FinalActivity;

/**
 * Activity without a view model, with the same centred-title toolbar as BaseActivity.
 */
public abstract class SimpleBaseActivity extends FinalActivity {

    @Override
    protected boolean isTitleCenter() {
        return true;
    }

    @Override
    protected int requestNavigationIcon() {
        return R.drawable.btn_back_black;
    }

    @Override
    protected Drawable requestToolBarBackground() {
        // The drawable is loaded fresh from this activity's resources on each call.
        return ContextCompat.getDrawable(this, R.drawable.base_shape_toolbar_bg);
    }
}
