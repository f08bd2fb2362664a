/*
 * Wraps one platform AlertDialog per instance. init builds it and stores the context and confirm
 * colour; show presents it and recolours the confirm button. The showDialog and show overloads run
 * both in order, with preset texts for the offline and retry notices. The protected fields are
 * shared with subclasses, whose own init fills them so the inherited show works. Calling init
 * again replaces the held dialog without closing the old one, so dismiss first if one may be on
 * screen.
 */
package com.calrovel.live.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.calrovel.live.R;

/**
 * The app's common question dialog: a title, a message and one or two buttons. Either button
 * closes the dialog and then tells the callback; an empty cancel text leaves only the confirm
 * button. The confirm button's text takes the given colour.
 */
public class CommDialog {

    /**
     * Only onConfirm is required; onCancel does nothing by default, for one-button dialogs.
     */
    public interface Callback {
        void onConfirm();

        default void onCancel() {
        }
    }

    protected AlertDialog dialog;
    protected Context context;
    /**
     * A colour resource id, not a colour value; 0 keeps the theme's button colour.
     */
    protected int confirmColor;

    /**
     * Builds the dialog without showing it; show() shows it.
     */
    public void init(Context context, String title, String msg, boolean cancelable, int confirmColor,
                     String confirm, String cancel, final Callback callback) {
        this.context = context;
        this.confirmColor = confirmColor;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
        // Without a title the dialog shows no title area at all.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Empty or null cancel text leaves out the negative button, which is how the retry notice
        // gets a single button.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
        dialog = builder.create();
    }

    public void show() {
        // Does nothing before init, while the dialog is already on screen, or when the activity is
        // finishing. Showing on a finishing activity's window can fail with a bad-token error.
        if (dialog == null || dialog.isShowing()
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog.show();
        // AlertDialog creates its buttons only once it is shown, so the colour is applied after
        // show().
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null && confirmColor != 0) {
            button.setTextColor(ContextCompat.getColor(context, confirmColor));
        }
    }

    public void showDialog(Context context, String title, String msg, boolean cancelable, int confirmColor,
                           String confirm, String cancel, Callback callback) {
        if (context == null) {
            return;
        }
        // Each call builds a new dialog, so the texts and callback of any earlier call are
        // replaced.
        init(context, title, msg, cancelable, confirmColor, confirm, cancel, callback);
        show();
    }

    public void show(Context context, String title, String msg, boolean cancelable, int confirmColor,
                     String confirm, String cancel, Callback callback) {
        showDialog(context, title, msg, cancelable, confirmColor, confirm, cancel, callback);
    }

    /**
     * The notice that the account went offline: confirm logs in again, cancel leaves.
     */
    public void show(Context context, String title, int confirmColor, Callback callback) {
        if (context == null) {
            return;
        }
        // The notice is not cancelable, so neither back nor a tap outside closes it; the user must
        // choose log in again or exit.
        showDialog(context, title, context.getString(R.string.comm_dialog_offline), false, confirmColor,
                context.getString(R.string.comm_dialog_relogin), context.getString(R.string.comm_dialog_exit), callback);
    }

    /**
     * The notice that a check failed and may be tried again.
     */
    public void showDialog(Context context, Callback callback) {
        if (context == null) {
            return;
        }
        // No title, no custom colour and an empty cancel text give a single confirm button.
        // Because this dialog is cancelable, it can also close without calling either callback.
        showDialog(context, null, context.getString(R.string.comm_dialog_retry), true, 0,
                context.getString(R.string.comm_dialog_confirm), "", callback);
    }

    public void showSimple(Context context, String title, int confirmColor, Callback callback) {
        show(context, title, confirmColor, callback);
    }

    public void dismiss() {
        // Does nothing before init or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }
}
