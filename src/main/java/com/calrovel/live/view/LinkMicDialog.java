/*
 * Builds CommDialog questions and notices from a title, a message and button texts. create passes
 * everything to CommDialog.init, and the showing methods fill in the shared cancel and confirm
 * strings and then show the dialog.
 */
package com.calrovel.live.view;

import android.content.Context;

import com.calrovel.live.R;

/**
 * A question or notice in the link-mic, location and safety flows: title, message and the given
 * button texts; a notice has the confirm button only. Built on CommDialog.
 */
public class LinkMicDialog extends CommDialog {

    /**
     * Adds nothing to CommDialog.Callback; it exists so callers can name this dialog's callback
     * type.
     */
    public interface Callback extends CommDialog.Callback {
    }

    /**
     * Builds the dialog; show() shows it.
     */
    public void create(Context context, String title, String content, String cancelText, String confirmText,
                       Callback callback) {
        // The argument order changes here: init receives the confirm text before the cancel text,
        // while create takes cancel first.
        init(context, title, content, true, 0, confirmText, cancelText, callback);
    }

    public void showDialog(Context context, String title, String content, Callback callback) {
        // With no context nothing is built or shown, and the callback is never called.
        if (context == null) {
            return;
        }
        create(context, title, content, context.getString(R.string.comm_dialog_cancel),
                context.getString(R.string.comm_dialog_confirm), callback);
        show();
    }

    /**
     * A notice with the confirm button only.
     */
    public void show(Context context, String content, Callback callback) {
        if (context == null) {
            return;
        }
        // There is no title, and the cancel text is empty.
        create(context, null, content, "", context.getString(R.string.comm_dialog_confirm), callback);
        show();
    }
}
