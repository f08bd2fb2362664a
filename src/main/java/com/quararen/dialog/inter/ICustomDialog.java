/*
 * Adds styling of the window, buttons, title and message to the loading-dialog contract, and each
 * setter returns T so calls can be chained. Text colors are given as a ColorStateList or as a
 * plain color int. Each button takes a Drawable background through its own setter, or a resource
 * id passed together with its label and listener.
 */
package com.quararen.dialog.inter;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 提示对话框：setter 返回实现类本身，便于链式调用
 */
public interface ICustomDialog<T> extends ILoadDialog<T> {

    T setBackgroundColor(int color);

    T setLayout(int width, int height);

    T setWidthRatio(float ratio);

    T setPositiveBackground(Drawable drawable);

    T setNegativeTextColor(ColorStateList color);

    T setNegativeBackground(Drawable drawable);

    T setPositiveTextColor(ColorStateList color);

    T setHeightRatio(float ratio);

    T setNegativeTextSize(float size);

    T setPositiveTextSize(float size);

    T setTitleGravity(int gravity);

    T setMessageGravity(int gravity);

    T setButtonGravity(int gravity);

    T setSubTitle(String title);

    /**
     * The platform's DialogInterface.OnClickListener receives the dialog and the button that was
     * clicked.
     */
    T setPositiveButton(String textConfirm, DialogInterface.OnClickListener listener);

    T setNegativeButton(String textCancel, DialogInterface.OnClickListener listener);

    T setTitleColor(int color);

    T setMessageColor(int color);

    T setDividerColor(int color);

    /**
     * Unlike the other setters it returns nothing, so it ends a chain.
     */
    void setCustomView(View contentView);

    T setHeight(int height);

    T setNegativeTextColor(int color);

    T setPositiveTextColor(int color);

    T setNegativeButton(String textCancel, int backgroundRes, DialogInterface.OnClickListener listener);

    T setPositiveButton(String textConfirm, int backgroundRes, DialogInterface.OnClickListener listener);

    T setContentView(View view);

    T setContentView(View view, ViewGroup.LayoutParams params);
}
