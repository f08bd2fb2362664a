/*
 * Collects the title, message, cancel visibility and listener through setters. show then passes
 * them to one CommDialog, which is reused for every show. OnClickListener extends
 * CommDialog.Callback, so the listener is handed on unchanged; with a null listener, the buttons
 * only close the dialog.
 */
package com.calrovel.live.view;

import android.content.Context;

import com.calrovel.live.R;

/**
 * A notice with a title, a message, a confirm button and, unless hidden, a cancel button; set up
 * by its setters and shown with show(). Showing it again replaces the one on screen.
 */
public class CustomDialog {

    public interface OnClickListener extends CommDialog.Callback {
    }

    private final Context context;
    private final CommDialog dialog = new CommDialog();
    private String title;
    private String message;
    private boolean cancelHidden;
    private OnClickListener listener;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void hideCancelButton() {
        cancelHidden = true;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        String cancel = cancelHidden ? "" : context.getString(R.string.comm_dialog_cancel);
        // Closes the dialog on screen before init replaces it; otherwise it would stay up with no
        // reference left to close it.
        dialog.dismiss();
        // Not cancelable and colour 0, so only a button closes it and the confirm text keeps the
        // theme colour.
        dialog.init(context, title, message, false, 0, context.getString(R.string.comm_dialog_confirm), cancel, listener);
        dialog.show();
    }
}
