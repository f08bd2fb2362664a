/*
 * Progress variant of the loading dialog that adds a style, values, a number format and an
 * indeterminate mode.
 */
package com.quararen.dialog.inter;

/**
 * 进度对话框：setter 返回实现类本身，便于链式调用
 */
public interface IProgressDialog<T> extends ILoadDialog<T> {

    T setProgressStyle(int progressStyle);

    T setProgress(long max, long progress);

    T setProgressNumberFormat(String progressPercentFormat);

    T setIndeterminate(boolean isIndeterminate);
}
