/*
 * Default ToastCreator that ToastFactory falls back to. Each method fills one builder from its
 * arguments, builds the Toast, shows it at once and returns it, so the caller can cancel it. Text
 * toasts use TextToastBuilder, icon toasts use IconToastBuilder, and both layout-resource and
 * ready-made-view toasts use ViewToastBuilder.
 */
package com.quararen.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.quararen.toast.builder.IconToastBuilder;
import com.quararen.toast.builder.TextToastBuilder;
import com.quararen.toast.builder.ViewToastBuilder;

/**
 * Description:自定义Toast，默认实现
 */
public class SimpleToastImpl implements ToastFactory.ToastCreator{
    @Override
    public Toast show(Context context, CharSequence text,int duration, int gravity, int xOffset, int yOffset){
        // Subclass setters such as setText come first in the chain, because each base-class setter
        // returns ToastBuilder and the chain then no longer offers setText.
        Toast toast = new TextToastBuilder(context)
                .setText(text)
                .setDuration(duration)
                .setGravity(gravity)
                .setXOffset(xOffset)
                .setYOffset(yOffset)
                .build();
        toast.show();
        return toast;
    }


    @Override
    public Toast showIcon(Context context, CharSequence text, Drawable icon, int gravity, int duration){
        // No offsets are passed, so xOffset and yOffset stay 0. Here gravity only picks the icon's
        // side, since IconToastBuilder always centres the toast.
        Toast toast = new IconToastBuilder(context)
                .setText(text)
                .setIcon(icon)
                .setDuration(duration)
                .setGravity(gravity)
                .build();
        toast.show();
        return toast;
    }

    @Override
    public Toast showLayout(Context context, int layoutId,int duration, int gravity, int xOffset, int yOffset){
        // A layoutId of 0 or less makes build throw IllegalArgumentException before anything is
        // shown.
        Toast toast = new ViewToastBuilder(context)
                .setLayoutId(layoutId)
                .setDuration(duration)
                .setGravity(gravity)
                .setXOffset(xOffset)
                .setYOffset(yOffset)
                .build();
        toast.show();
        return toast;
    }

    @Override
    public Toast showView(Context context, View view, int duration, int gravity, int xOffset, int yOffset){
        // A null view makes build throw as well, since no layout id is set here.
        Toast toast = new ViewToastBuilder(context)
                .setView(view)
                .setDuration(duration)
                .setGravity(gravity)
                .setXOffset(xOffset)
                .setYOffset(yOffset)
                .build();
        toast.show();
        return toast;
    }
}
