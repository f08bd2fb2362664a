/*
 * Static entry points for toasts, all reducing to four forwarders (showTextAt, showIconAt,
 * showLayoutAt, showViewAt) that call the creator from ToastFactory. The shorter methods fill in
 * defaults. Text toasts go to the bottom with zero offsets. Icon toasts are long, with the icon
 * above the text. Layout and view toasts are centred and long. The enabled flag gates only the two
 * IfEnabled methods; every other method shows its toast regardless.
 */
package com.quararen.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * 自定义Toast
 */

public class ToastUtil {
    /**
     * Static, so it is false until setEnabled(true) is called; while false, the IfEnabled methods
     * return null without showing anything.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        ToastUtil.enabled = enabled;
    }


    public static Toast showShortResIfEnabled(Context context, @StringRes int strRes){
        if (!enabled) {
            return null;
        }
        return showResText(context, strRes, Toast.LENGTH_SHORT);
    }

    public static Toast showShortIfEnabled(Context context, CharSequence txt){
        if (!enabled) {
            return null;
        }
        return showText(context, txt, Toast.LENGTH_SHORT);
    }

    public static Toast showLongResource(Context ctx, @StringRes int resId) {
        return showLongRes(ctx, resId);
    }

    public static Toast showLongMessage(Context ctx, CharSequence info) {
        return showLong(ctx, info);
    }

    public static Toast showIcon(Context ctx, Drawable icon) {
        // A null text gives an icon-only toast, since IconToastBuilder sets it on its TextView as
        // is.
        return showIconWithText(ctx, null, icon);
    }

    public static Toast showIconRes(Context ctx, CharSequence txt, @DrawableRes int iconRes) {
        return showIconWithText(ctx, txt, ContextCompat.getDrawable(ctx, iconRes));
    }

    public static Toast showDrawableRes(Context ctx, @DrawableRes int iconRes) {
        return showIconRes(ctx, null, iconRes);
    }

    public static Toast showShortRes(Context ctx, @StringRes int strRes) {
        return showResText(ctx, strRes, Toast.LENGTH_SHORT);
    }

    public static Toast showLongRes(Context ctx, @StringRes int strRes) {
        return showResText(ctx, strRes, Toast.LENGTH_LONG);
    }

    public static Toast showResText(Context ctx, @StringRes int strRes, int length) {
        // A null context skips the string lookup and forwards empty text instead of failing here.
        String txt = ctx == null ? "" : ctx.getString(strRes);
        return showText(ctx, txt, length);
    }

    public static Toast showShort(Context ctx, CharSequence txt) {
        return showText(ctx, txt, Toast.LENGTH_SHORT);
    }

    public static Toast showLong(Context ctx, CharSequence txt) {
        return showText(ctx, txt, Toast.LENGTH_LONG);
    }

    public static Toast showText(Context ctx, CharSequence txt, int length) {
        return showTextAt(ctx, txt, length, Gravity.BOTTOM, 0, 0);
    }

    public static Toast showIconWithText(Context ctx, CharSequence txt, Drawable icon) {
        // IconToastBuilder reads Gravity.TOP only to place the icon. 48 & LEFT is 0 while 48 & TOP
        // equals TOP, so the drawable goes above the text and the toast itself stays centred.
        return showIconAt(ctx, txt, icon, Gravity.TOP, Toast.LENGTH_LONG);
    }

    public static Toast showLayoutCentered(Context ctx, int layoutRes) {
        // layoutRes must be positive, otherwise ViewToastBuilder throws IllegalArgumentException.
        return showLayoutAt(ctx, layoutRes, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    public static Toast showView(Context ctx, View view) {
        return showViewAt(ctx, view, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    public static Toast showIconAt(Context context, CharSequence text, Drawable icon, int gravity, int duration){
        // Gravity comes before duration here, unlike the other forwarders, matching the
        // ToastCreator.showIcon signature.
        return ToastFactory.getCreator().showIcon(context,text,icon,gravity,duration);
    }

    public static Toast showTextAt(Context context, CharSequence text,int duration, int gravity, int xOffset, int yOffset) {
        return ToastFactory.getCreator().show(context, text, duration,gravity, xOffset, yOffset);
    }

    public static Toast showLayoutAt(Context context, int layoutId,int duration, int gravity, int xOffset, int yOffset){
        return ToastFactory.getCreator().showLayout(context,layoutId,duration,gravity,xOffset,yOffset);
    }

    public static Toast showViewAt(Context context, View view,int duration, int gravity, int xOffset, int yOffset){
        return ToastFactory.getCreator().showView(context,view,duration, gravity, xOffset, yOffset);
    }


}
