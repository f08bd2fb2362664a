/*
 * Wraps a platform AlertDialog, created from the given context in the constructor, behind the
 * ICustomDialog fluent interface, so callers can chain setters that each return this. Title,
 * message, listeners, cancel behaviour and button text go straight to the dialog. The button
 * styling setters reach each button through getButton. Background resource ids passed to the
 * three-argument button setters are kept in two fields. applyButtonBackgrounds applies them again
 * whenever show or setLayout displays the dialog, so they can be given before the buttons exist.
 * The context is held only weakly and is read again only when a message id must be turned into
 * text.
 */
package com.quararen.dialog.sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quararen.dialog.inter.ICustomDialog;

import java.lang.ref.WeakReference;

/***
 * 功能描述：AlertDialogSample
 */
public class AlertDialogSample implements ICustomDialog<AlertDialogSample> {

    /**
     * Weak, so this wrapper does not keep the context alive; setMessage(int) reads it later, so
     * that call needs the context to still be reachable.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Built in the constructor and reused for every call; getDialog returns this same instance.
     */
    protected AlertDialog dialog = null;
    /**
     * Null means no background was requested, and applyButtonBackgrounds then leaves that button's
     * background alone; positiveBackgroundRes does the same for the positive button.
     */
    private Integer negativeBackgroundRes = null;
    private Integer positiveBackgroundRes = null;

    // region ======= 构造函数 ======
    public AlertDialogSample(Context context) {
        contextRef = new WeakReference<Context>(context);
        // create() builds the dialog without showing it, so its buttons are not available until
        // show() runs.
        dialog = new AlertDialog.Builder(context).create();
    }
    // endregion

    @Override
    public void cancel() {
        // Acts only while the dialog is visible; on a hidden dialog the call does nothing.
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
    public AlertDialogSample setTitle(int titleId) {
        dialog.setTitle(titleId);
        return this;
    }

    @Override
    public AlertDialogSample setBackgroundColor(int color) {
        return this;
    }

    @Override
    public AlertDialogSample setLayout(int width, int height) {
        if (null != dialog.getWindow() && null != dialog.getWindow().getDecorView()){
            // Showing first makes the window and the buttons exist, so the size set below applies
            // to the displayed window; calling this setter therefore also makes the dialog
            // visible.
            dialog.show();
            // The buttons exist only once the dialog is shown, so the stored backgrounds are
            // applied here.
            applyButtonBackgrounds();
            dialog.getWindow().setLayout(width, height);
        }
        return this;
    }

    @Override
    public AlertDialogSample show() {
        dialog.show();
        applyButtonBackgrounds();
        return this;
    }

    @Override
    public boolean isShowing() {
        // Reports false rather than failing when there is no dialog.
        return null == dialog ? false : dialog.isShowing();
    }

    @Override
    public AlertDialogSample setWidthRatio(float ratio) {
        return this;
    }

    @Override
    public AlertDialogSample setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    @Override
    public AlertDialogSample setPositiveBackground(Drawable drawable) {
        // getButton returns null until the dialog has been shown, so this and the other per-button
        // text colour, size and background setters reach the button only when called after show()
        // or setLayout.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundDrawable(drawable);
        return this;
    }

    @Override
    public AlertDialogSample setNegativeTextColor(ColorStateList color) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
        return this;
    }

    @Override
    public AlertDialogSample setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public AlertDialogSample setNegativeBackground(Drawable drawable) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundDrawable(drawable);
        return this;
    }

    @Override
    public AlertDialogSample setPositiveTextColor(ColorStateList color) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        return this;
    }

    @Override
    public AlertDialogSample setHeightRatio(float ratio) {
        return this;
    }

    @Override
    public AlertDialogSample setNegativeTextSize(float size) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(size);
        return this;
    }

    @Override
    public AlertDialogSample setPositiveTextSize(float size) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(size);
        return this;
    }

    @Override
    public AlertDialogSample setTitleGravity(int gravity) {
        return this;
    }

    @Override
    public AlertDialogSample setMessageGravity(int gravity) {
        return this;
    }

    @Override
    public AlertDialogSample setButtonGravity(int gravity) {
        return this;
    }

    @Override
    public AlertDialogSample setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
        return this;
    }

    @Override
    public AlertDialogSample setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    @Override
    public AlertDialogSample setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    @Override
    public AlertDialogSample setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogSample setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogSample setSubTitle(String title) {
        return this;
    }

    @Override
    public AlertDialogSample setPositiveButton(String textConfirm, DialogInterface.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, textConfirm, listener);
        return this;
    }

    @Override
    public AlertDialogSample setNegativeButton(String textCancel, DialogInterface.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, textCancel, listener);
        return this;
    }

    @Override
    public AlertDialogSample setMessage(int messageId) {
        // AlertDialog takes the message only as text here, so the id is resolved through the
        // weakly held context, which must still be reachable.
        dialog.setMessage(contextRef.get().getString(messageId));
        return this;
    }

    @Override
    public AlertDialogSample setTitleColor(int color) {
        return this;
    }

    @Override
    public AlertDialogSample setMessageColor(int color) {
        return this;
    }

    @Override
    public AlertDialogSample setDividerColor(int color) {
        return this;
    }

    @Override
    public void setCustomView(View contentView) {

    }

    @Override
    public AlertDialogSample setHeight(int height) {

        return this;
    }

    @Override
    public AlertDialogSample setNegativeTextColor(int color) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
        return this;
    }

    @Override
    public AlertDialogSample setPositiveTextColor(int color) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        return this;
    }

    /**
     * The int is applied as a background resource id on the button. If the button does not exist
     * yet, the background is applied when the dialog is shown.
     */
    @Override
    public AlertDialogSample setNegativeButton(String textCancel, int backgroundRes, DialogInterface.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, textCancel, listener);
        // Stored so that a later show() or setLayout can apply it again; a second call replaces
        // the earlier id.
        negativeBackgroundRes = backgroundRes;
        applyButtonBackgrounds();
        return this;
    }

    @Override
    public AlertDialogSample setPositiveButton(String textConfirm, int backgroundRes, DialogInterface.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, textConfirm, listener);
        // Same storing as for the negative button, read back by applyButtonBackgrounds on every
        // show.
        positiveBackgroundRes = backgroundRes;
        applyButtonBackgrounds();
        return this;
    }

    /**
     * Called from both three-argument button setters, from show and from setLayout. Each button is
     * styled only if an id was stored for it and the dialog currently has that button, so repeated
     * calls just apply the same resource again. Example: setNegativeButton("No", id, l) before
     * show finds no button and does nothing; the later show() then sets the background.
     */
    private void applyButtonBackgrounds() {
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (null != negativeBackgroundRes && null != negative) {
            negative.setBackgroundResource(negativeBackgroundRes);
        }
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (null != positiveBackgroundRes && null != positive) {
            positive.setBackgroundResource(positiveBackgroundRes);
        }
    }

    @Override
    public AlertDialogSample setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    @Override
    public AlertDialogSample setContentView(View view, ViewGroup.LayoutParams params) {
        dialog.setContentView(view, params);
        return this;
    }

    @Override
    public AlertDialog getDialog() {
        // Returns the wrapped instance itself, letting callers reach AlertDialog features that
        // this interface does not cover.
        return dialog;
    }
}
