/*
 * Wraps a platform ProgressDialog behind the ILoadDialog fluent interface for a simple loading
 * indicator. The constructor creates the dialog from the given context, and every setter passes
 * its value to the dialog and returns this for chaining. No style or progress setters are offered,
 * so the dialog keeps ProgressDialog's default spinner style. The context is held weakly and read
 * again only when a message id is turned into text.
 */
package com.quararen.dialog.sample;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quararen.dialog.inter.ILoadDialog;

import java.lang.ref.WeakReference;

/***
 * 功能描述：LoadDialogSample
 */
public class LoadDialogSample implements ILoadDialog<LoadDialogSample> {

    /**
     * Weak, so a dialog that outlives its screen does not keep the context alive.
     */
    private WeakReference<Context> contextRef;
    private ProgressDialog dialog = null;

    // region ======= 构造函数 ======
    public LoadDialogSample(Context context) {
        contextRef = new WeakReference<Context>(context);
        dialog = new ProgressDialog(context);
    }
    // endregion


    @Override
    public void cancel() {
        // Cancel and dismiss act only while the dialog is visible; on a hidden dialog both return
        // without effect.
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public LoadDialogSample setTitle(int title) {
        dialog.setTitle(title);
        return this;
    }

    @Override
    public LoadDialogSample show() {
        dialog.show();
        return this;
    }

    @Override
    public boolean isShowing() {
        return null == dialog ? false : dialog.isShowing();
    }

    /**
     * Typed as the base Dialog, so callers that need ProgressDialog members must cast the result.
     */
    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public LoadDialogSample setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    @Override
    public LoadDialogSample setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    @Override
    public LoadDialogSample setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    @Override
    public LoadDialogSample setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    @Override
    public LoadDialogSample setMessage(int messageId) {
        // The context must still be reachable here, since the id is turned into text through it
        // rather than through the dialog.
        dialog.setMessage(contextRef.get().getString(messageId));
        return this;
    }

    @Override
    public LoadDialogSample setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    @Override
    public LoadDialogSample setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    @Override
    public LoadDialogSample setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }


}
