/*
 * Keeps one shared loading dialog for the whole process and shows it over a given Activity. Each
 * public show call first dismisses any open dialog. It then builds a fresh AlertDialog, shows it
 * only if the Activity is not finishing, and fills its window with the progress layout, optionally
 * with a title. The single loadingDialog field is the state these methods share:
 * cancelLoadingDialog clears it, so the next show builds a dialog tied to the new Activity.
 */
package com.galmeto.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.galmeto.base.R;

public class LoadingDialog {

    private static class LoadingDialogHolder {
        private static LoadingDialog instance = new LoadingDialog();
    }

    public static LoadingDialog getInstance() {
        return LoadingDialogHolder.instance;
    }

    private AnimationDrawable animationDrawable = null;
    private AlertDialog loadingDialog = null;

    /**
     * 取消loading
     */
    public void cancelLoadingDialog() {

        try {
            // Safe to call repeatedly; dismiss exceptions are swallowed and the field is still
            // cleared.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog = null;
        }
    }

    /**
     * 显示loading
     */
    public void showLoadingDialog(Activity activity) {
        // Cancelling first makes the lazy creation below build a new dialog for this Activity
        // instead of reusing one made for an earlier Activity.
        cancelLoadingDialog();
        showSysLoadingDialog(activity, null);
    }

    /**
     * 弹出自定义ProgressDialog
     *
     * @param context
     */
    public void showSysLoadingDialog(Activity context, String title) {
        if (context == null) {
            return;
        }
        // When showSysLoadingDialog is called directly while a dialog is open, that dialog is
        // reused, and only its content and title are reset below.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(context).create();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Dims the content behind the dialog at half strength while the dialog background
            // stays the drawable set above.
            loadingDialog.getWindow().setDimAmount(0.5f);
            // If the Activity is finishing, the dialog is still stored but never shown, and a
            // later cancel clears it.
            if (!context.isFinishing()) {
                loadingDialog.show();
            }
        }
        Window window = loadingDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_progress);
            TextView textView = (TextView) window.findViewById(R.id.dialog_loading_title);
            // A null title leaves whatever text the dialog_progress layout defines.
            if (title != null) {
                textView.setText(title);
            }
        }

    }


    public void showLoadingDialog(Activity activity, String content) {
        cancelLoadingDialog();
        showSysLoadingDialog(activity, content);
    }


}
