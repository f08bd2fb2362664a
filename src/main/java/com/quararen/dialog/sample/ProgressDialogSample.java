/*
 * Wraps a platform ProgressDialog behind the IProgressDialog fluent interface for a dialog that
 * reports measurable progress. The constructor creates the dialog from the given context. The
 * shared setters for title, message, listeners and cancel behaviour pass their values to the
 * dialog, as the loading variant does. The extra setters control style, maximum and current value,
 * number format and indeterminate mode. Each setter returns this, and getDialog returns the
 * ProgressDialog itself; the context is held weakly and read again only to resolve a message id.
 */
package com.quararen.dialog.sample;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quararen.dialog.inter.IProgressDialog;

import java.lang.ref.WeakReference;

/***
 * 功能描述：ProgressDialogSample
 */
public class ProgressDialogSample implements IProgressDialog<ProgressDialogSample> {

    /**
     * Weak, so the wrapper does not keep the context alive; only setMessage(int) reads it.
     */
    private WeakReference<Context> contextRef;
    private ProgressDialog dialog = null;

    // region ======= 构造函数 ======
    public ProgressDialogSample(Context context) {
        contextRef = new WeakReference<Context>(context);
        dialog = new ProgressDialog(context);
    }
    // endregion


    @Override
    public void cancel() {
        // Acts only while the dialog is visible; otherwise the call does nothing.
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
    public ProgressDialogSample setTitle(int title) {
        dialog.setTitle(title);
        return this;
    }

    @Override
    public ProgressDialogSample show() {
        dialog.show();
        return this;
    }

    @Override
    public boolean isShowing() {
        return null == dialog ? false : dialog.isShowing();
    }

    @Override
    public ProgressDialog getDialog() {
        return dialog;
    }

    @Override
    public ProgressDialogSample setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    @Override
    public ProgressDialogSample setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    @Override
    public ProgressDialogSample setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    @Override
    public ProgressDialogSample setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    @Override
    public ProgressDialogSample setMessage(int messageId) {
        // The id is resolved through the weakly held context, which must still be reachable when
        // this runs.
        dialog.setMessage(contextRef.get().getString(messageId));
        return this;
    }



    @Override
    public ProgressDialogSample setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    @Override
    public ProgressDialogSample setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    @Override
    public ProgressDialogSample setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    /**
     * Takes a ProgressDialog style constant such as STYLE_HORIZONTAL or STYLE_SPINNER.
     */
    @Override
    public ProgressDialogSample setProgressStyle(int progressStyle) {
        dialog.setProgressStyle(progressStyle);
        return this;
    }

    @Override
    public ProgressDialogSample setProgress(long max, long progress) {
        // The long values are narrowed to int, keeping their low 32 bits. For example, a max of
        // 3000000000 becomes -1294967296. Max is set before progress, so the new value is measured
        // against the new maximum rather than clamped by the old one.
        dialog.setMax((int) max);
        dialog.setProgress((int) progress);
        return this;
    }

    @Override
    public ProgressDialogSample setProgressNumberFormat(String progressPercentFormat) {
        // ProgressDialog fills the format with the current and maximum values; for example, its
        // default "%1d/%2d" shows "30/100".
        dialog.setProgressNumberFormat(progressPercentFormat);
        return this;
    }

    @Override
    public ProgressDialogSample setIndeterminate(boolean isIndeterminate) {
        // In indeterminate mode the bar animates without reflecting the values given to
        // setProgress.
        dialog.setIndeterminate(isIndeterminate);
        return this;
    }

}
