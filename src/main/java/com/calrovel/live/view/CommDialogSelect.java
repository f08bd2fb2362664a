/*
 * Builds a dialog with a checkbox as its content view. It fills CommDialog's fields, so the
 * inherited show() presents the dialog and colours the confirm button. Its Callback is a separate
 * interface with onNotRemind, not CommDialog.Callback, and this init overloads the parent's init
 * rather than replacing it.
 */
package com.calrovel.live.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * A question dialog with a "do not remind me" box: after either button, a ticked box is reported
 * by onNotRemind before the button's own callback. Shown with show().
 */
public class CommDialogSelect extends CommDialog {

    public interface Callback {
        void onConfirm();

        void onNotRemind();

        default void onCancel() {
        }
    }

    public void init(Context context, String title, String msg, String notRemindText, boolean notRemindChecked,
                     int confirmColor, String confirm, String cancel, final Callback callback) {
        this.context = context;
        this.confirmColor = confirmColor;
        // The box is read only when a button is clicked; closing the dialog any other way reports
        // nothing.
        final CheckBox notRemind = new CheckBox(context);
        notRemind.setText(notRemindText);
        notRemind.setChecked(notRemindChecked);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setView(notRemind)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // onNotRemind is reported before onConfirm, so the choice is recorded
                        // before the confirm action runs.
                        if (notRemind.isChecked()) {
                            callback.onNotRemind();
                        }
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A ticked box is reported on cancel as well, not only on confirm.
                        if (notRemind.isChecked()) {
                            callback.onNotRemind();
                        }
                        callback.onCancel();
                    }
                })
                .create();
    }
}
