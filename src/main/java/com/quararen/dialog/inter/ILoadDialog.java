/*
 * Base contract for all the dialog types: showing and closing, cancel rules, title and message,
 * and the show, dismiss and cancel listeners. An implementation binds T to itself so setters
 * chain, and getDialog exposes the platform Dialog underneath.
 */
package com.quararen.dialog.inter;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 加载对话框：setter 返回实现类本身，便于链式调用
 */
public interface ILoadDialog<T> {

    /**
     * cancel and dismiss return nothing, so they cannot be chained.
     */
    void cancel();

    void dismiss();

    T setTitle(int title);

    T show();

    boolean isShowing();

    Dialog getDialog();

    T setCancelable(boolean cancel);

    T setCanceledOnTouchOutside(boolean cancel);

    T setTitle(String title);

    T setMessage(String message);

    T setMessage(int messageId);

    T setOnShowListener(DialogInterface.OnShowListener listener);

    T setOnDismissListener(DialogInterface.OnDismissListener listener);

    T setOnCancelListener(DialogInterface.OnCancelListener listener);
}
