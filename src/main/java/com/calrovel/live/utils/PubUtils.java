/*
 * Prepares an activity's window for edge-to-edge drawing. Every public method, whatever its name,
 * ends in the Activity form of setStatusBar, and the Fragment forms first look up the hosting
 * activity. That one method sets the keyboard mode on all versions. On Lollipop and later it also
 * makes the status bar transparent and lets the layout extend beneath it, and from Marshmallow it
 * adds dark icons when asked. No state is kept between calls; each call rewrites the window's
 * flags, so the latest call for a window wins.
 */
package com.calrovel.live.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * Window set-up shared by the screens. The screens draw under a transparent status bar (their top
 * bars keep App.statusBarHeight free); lightStatusBar asks for dark status-bar icons, for screens
 * with a light top. The soft keyboard pans the window and starts hidden.
 */
public class PubUtils {

    public static void setStatusBar(Activity activity, boolean lightStatusBar) {
        // A null activity leaves the window untouched, and the keyboard mode is not set either.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // This is set before the version check, so older devices still get the pan-and-hidden
        // keyboard behaviour even though they skip the status-bar part.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The translucent flag overrides setStatusBarColor, so it is cleared first.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window paint the bar in the colour
        // set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content start at the top of the screen under the bar, and
        // LAYOUT_STABLE keeps the reported insets fixed when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-bar flag exists only from Marshmallow, so on Lollipop a true lightStatusBar
        // has no effect and the icons stay light.
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces the whole visibility value. A call with false therefore clears dark icons
        // set by an earlier call, and any other system-UI flag on the decor view is dropped too.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Sets up the window of the activity that shows the fragment.
     */
    public static void setStatusBar(Fragment fragment, boolean lightStatusBar) {
        // getActivity() is null before the fragment is attached and after it is detached; the
        // Activity form then returns without touching anything.
        setStatusBar(fragment.getActivity(), lightStatusBar);
    }

    public static void keepScreenOn(Activity activity) {
        // This is the same set-up without the dark-icon request. The screen then stays on only
        // while this window is visible, and nothing in this class clears FLAG_KEEP_SCREEN_ON.
        setStatusBar(activity, false);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // The names the screens call it by.

    public static void setupActivity(Activity activity) {
        // Each alias from here to the end passes straight through to setStatusBar. The
        // one-argument forms always pass false, so they never ask for dark icons.
        setStatusBar(activity, false);
    }

    public static void setupWindow(Activity activity) {
        setStatusBar(activity, false);
    }

    public static void initWindow(Activity activity) {
        setStatusBar(activity, false);
    }

    public static void setTransparent(Activity activity) {
        setStatusBar(activity, false);
    }

    public static void prepareActivity(Activity activity) {
        setStatusBar(activity, false);
    }

    /**
     * The two-argument Activity aliases pass lightStatusBar unchanged.
     */
    public static void setupWindow(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    public static void initWindow(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    public static void setWindowStyle(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    public static void initWindowStyle(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    public static void initActivityStyle(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    public static void applyWindowStyle(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    public static void setStatusBarMode(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    public static void setStatusBarLight(Activity activity, boolean lightStatusBar) {
        setStatusBar(activity, lightStatusBar);
    }

    /**
     * The Fragment aliases go through the Fragment form, so they share its handling of a detached
     * fragment.
     */
    public static void setupWindow(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    public static void setupFragment(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    public static void configureFragment(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    public static void initFragment(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    public static void initFragmentStyle(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    public static void applyFragmentStyle(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    public static void applyStatusBar(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    public static void setStatusBarStyle(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    /**
     * Despite the name, true here still asks for dark icons, exactly as in setStatusBar.
     */
    public static void setStatusBarDark(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }

    /**
     * This does the same status-bar set-up as the other aliases and records nothing else.
     */
    public static void setRegistered(Fragment fragment, boolean lightStatusBar) {
        setStatusBar(fragment, lightStatusBar);
    }
}
