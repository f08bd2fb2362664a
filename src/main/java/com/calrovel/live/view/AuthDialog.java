/*
 * Shows a single non-cancellable dialog built from the dialog_auth layout, with a relogin button
 * and an optional exit button. showWithColor and showDialog both delegate to buildDialog, which
 * creates the AlertDialog once. Any later call returns at once because dialog is never set back to
 * null, so one instance shows at most one dialog. Each button reports to the stored Callback and
 * then dismisses the dialog.
 */
package com.calrovel.live.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;

public class AuthDialog {
    private AlertDialog dialog = null;
    /**
     * Set from buildDialog's argument; a click on either button is forwarded to it if it is
     * non-null.
     */
    private Callback callback;

    public void showWithColor(Activity mActivity, String content, int color, Callback callback) {
        // Null title and button texts keep the layout's own text, and hidenExit false keeps the
        // exit button.
        buildDialog(mActivity, null, content, false, color, null, null, callback);
    }

    public void showDialog(Activity mActivity, String title, String content, boolean hidenExit,
                           int color, String reloginText, String exitText, Callback callback) {
        buildDialog(mActivity, title, content, hidenExit, color, reloginText, exitText, callback);
    }

    public void buildDialog(Activity mActivity, String title, String content, boolean hidenExit,
                            int color, String reloginText, String exitText, Callback callback) {
        // The second and later calls return before anything is touched, so the first callback
        // stays in place.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mActivity).create();
        } else {
            return;
        }
        this.callback = callback;
        // Window features must be requested before the window gets content, so this comes before
        // show and setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // With setCanceledOnTouchOutside(false) as well, neither the back key nor an outside tap
        // closes the dialog; only the buttons or dismiss can.
        dialog.setCancelable(false);
        if (mActivity != null) {
            // show runs before setContentView so the custom layout replaces the content the
            // AlertDialog sets up when it is first shown.
            dialog.show();
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lays = window.getAttributes();
        window.setAttributes(lays);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_auth);
        TextView contentTextView = window.findViewById(com.galmeto.im.R.id.content);
        TextView titleTextView = window.findViewById(com.quararen.ut.R.id.title);
        TextView exitButton = window.findViewById(R.id.btnExit);
        TextView reloginButton = window.findViewById(R.id.btnRelogin);
        if (reloginText != null) {
            reloginButton.setText(reloginText);
        }
        // color is a color resource id, resolved through the activity's resources.
        reloginButton.setTextColor(mActivity.getResources().getColor(color));
        if (title != null)
            titleTextView.setText(title);
        if (content != null)
            contentTextView.setText(content);
        // Only the visibility changes; the exit button's text and listener are still set below.
        if (hidenExit) {
            exitButton.setVisibility(View.GONE);
        }
        if (exitText != null) {
            exitButton.setText(exitText);
        }
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (AuthDialog.this.callback != null) {
                    AuthDialog.this.callback.onCancel();
                }
                // The callback runs before dismiss, so it sees the dialog still showing.
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        reloginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (AuthDialog.this.callback != null) {
                    AuthDialog.this.callback.onRelogin();
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void dismiss() {
        // Any exception from dismissing is caught and printed, so calling this during teardown
        // does not throw.
        try {
            if (null != dialog) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the button choice; one method runs per click, before the dialog is dismissed.
     */
    public interface Callback {

        void onRelogin();

        void onCancel();
    }

}
