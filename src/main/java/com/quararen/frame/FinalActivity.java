/*
 * Template for activities. onCreate checks the launch extras, inflates the content from a layout
 * id, can stack a toolbar above it, and then calls initView and setViewData in that order, so
 * subclasses fill in only the hooks they need. The toolbar and an optional centered title are
 * built in code and kept in fields that the title setters check, with fallback to the toolbar's
 * own title or to the activity's. The other methods expose fragment managers, the activity, an
 * inflater and ViewModels through IActivityHandler, the same surface the fragment base offers.
 */
package com.quararen.frame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * Activity 基类：检查数据、创建内容视图（可带标题栏），再依次回调 initView 和 setViewData
 */
public abstract class FinalActivity extends AppCompatActivity implements IActivityHandler {

    /**
     * 标题栏，isToolBarEnable 返回 false 时为 null
     */
    protected Toolbar mToolbar;

    /**
     * Set only when isTitleCenter returns true during creation, and while it is non-null it
     * receives every title change in place of the toolbar's own title.
     */
    private TextView centerTitle;

    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is null when the intent has no extras, so overrides must accept null.
        if (!checkData(getIntent().getExtras())) {
            // Returning right after finish skips every later hook, so initView and setViewData
            // never run for a rejected launch.
            finish();
            return;
        }
        // Runs before setContentView, the point after which the platform no longer accepts window
        // feature requests.
        onActivityCreateStart();
        mInflater = getLayoutInflater();
        View containerView = createContainerView(mInflater, requestLayoutId());
        setContentView(isToolBarEnable() ? wrapWithToolbar(containerView) : containerView);
        // initView receives the inner layout, not the toolbar wrapper, so lookups there search
        // only the subclass's own views.
        initView(containerView);
        // Runs last so views are bound before data is applied, and gets the saved state for
        // restoring.
        setViewData(savedInstanceState);
    }

    /**
     * Builds a vertical column with the toolbar at its natural height on top and the content
     * below, using height 0 and weight 1 so it fills all remaining space.
     */
    private View wrapWithToolbar(View containerView) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The toolbar is not passed to setSupportActionBar here, so its title is set directly
        // through setTitle.
        mToolbar = new Toolbar(this);
        Drawable background = requestToolBarBackground();
        if (background != null) {
            mToolbar.setBackground(background);
        }
        int navigationIcon = requestNavigationIcon();
        // 0, the default, means no navigation icon.
        if (navigationIcon != 0) {
            mToolbar.setNavigationIcon(navigationIcon);
        }
        // A navigation click always runs back handling, whatever icon is shown.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (isTitleCenter()) {
            // 18 sp, single line, centered through Gravity.CENTER in the toolbar's layout params.
            centerTitle = new TextView(this);
            centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            centerTitle.setSingleLine(true);
            mToolbar.addView(centerTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Copies the activity's current title into the new views, and a null title becomes empty
        // text. It runs after centerTitle is created, so a centered title receives it.
        setTitle(getTitle() == null ? "" : getTitle().toString());
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(containerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * 检查启动数据，返回 false 时关闭页面
     */
    protected boolean checkData(Bundle extras) {
        return true;
    }

    /**
     * 创建内容视图之前回调
     */
    protected void onActivityCreateStart() {
    }

    protected View createContainerView(LayoutInflater inflater, int layoutId) {
        // With a null parent, the layout root's XML layout_ attributes are dropped, and the
        // wrapper or setContentView gives it new params.
        return inflater.inflate(layoutId, null, false);
    }

    protected abstract int requestLayoutId();

    protected void initView(View containerView) {
    }

    protected void setViewData(Bundle savedInstanceState) {
    }

    protected boolean isToolBarEnable() {
        // Returning false skips the wrapper, leaves mToolbar null, and sends setTitle to the
        // activity.
        return true;
    }

    protected boolean isTitleCenter() {
        return false;
    }

    protected int requestNavigationIcon() {
        return 0;
    }

    protected Drawable requestToolBarBackground() {
        return null;
    }

    /**
     * onDestroy 开始时回调
     */
    protected void preDestroy() {
    }

    @Override
    protected void onDestroy() {
        // Called before super so the views and fields are still in place.
        preDestroy();
        super.onDestroy();
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Only this String overload goes to the toolbar, while the inherited setTitle(CharSequence)
     * and setTitle(int) go straight to the activity.
     */
    public void setTitle(String title) {
        if (centerTitle != null) {
            centerTitle.setText(title);
        } else if (mToolbar != null) {
            mToolbar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Without a toolbar, the color is not applied.
     */
    public void setTitleTextColor(int color) {
        if (centerTitle != null) {
            centerTitle.setTextColor(color);
        } else if (mToolbar != null) {
            mToolbar.setTitleTextColor(color);
        }
    }

    /**
     * Affects only the centered title, and the size is in sp.
     */
    public void setCenterTitleTextSize(float size) {
        if (centerTitle != null) {
            centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFM() {
        return getSupportFragmentManager();
    }

    @Override
    public android.app.FragmentManager getFM() {
        return getFragmentManager();
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public LayoutInflater getLayInflater() {
        return getLayoutInflater();
    }

    @Override
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Scoped to this activity, so a later request for the same class returns the same instance
        // until the activity is finished.
        return ViewModelProviders.of(this).get(modelClass);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
