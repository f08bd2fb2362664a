/*
 * Gives the app a single loading indicator through static calls that pass through to the base
 * library's singleton, so show and hide can come from different screens.
 */
package com.calrovel.live.view;

import android.app.Activity;

/**
 * The app-wide loading indicator: one dialog at a time, shown on the given screen and hidden from
 * anywhere. It hands on to the base library's LoadingDialog.
 */
public class LoadingDialog {

    public static void show(Activity activity) {
        com.galmeto.base.widget.LoadingDialog.getInstance().showLoadingDialog(activity);
    }

    /**
     * showLoading, dismissLoading and hideLoading are aliases that do the same as show and
     * dismiss.
     */
    public static void showLoading(Activity activity) {
        show(activity);
    }

    public static void dismiss() {
        // Takes no activity, because it closes whatever the singleton is showing.
        com.galmeto.base.widget.LoadingDialog.getInstance().cancelLoadingDialog();
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }
}
