/*
 * Shows short Android toasts from a string, a string resource, an image, or an image with text
 * over it. Each method builds a new Toast with makeText on an empty string, then sets the real
 * text or a custom view. The image variants are centered. show and showToast route to
 * showNonEmptyToast, which drops blank text.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    public static final int DEFAULT_DURATION = 3000;

    public static void showNonEmptyToast(Context context, String text) {
        // Null, empty and whitespace-only text is skipped; any other text is shown untrimmed.
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return;
        }

        showTextToast(context, text);
    }


    /**
     * 通过资源文件索引弹出toast
     */
    public static void showResToast(Context context, int resId) {
        // getString throws for an id that does not exist, so resId must name a string resource.
        String text = context.getString(resId);

        showTextToast(context, text);
    }

    public static void showCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(text);
        // Centered with no offset. Unlike showNonEmptyToast, no blank-text check is made here.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 通过字符串弹出toast
     */
    public static void showTextToast(Context context, String text) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * 通过资源文件索引弹出toast，可自定义显示时长
     */
    public static void showResToastWithDuration(Context context, int resId, int duration) {
        String text = context.getString(resId);

        // duration is handed to makeText unchanged; Android defines LENGTH_SHORT and LENGTH_LONG
        // for it.
        Toast toast = Toast.makeText(context, "", duration);
        toast.setText(text);
        toast.show();
    }

    /**
     * 通过字符串弹出toast，可自定义显示时长
     */
    public static void showToastWithDuration(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, "", duration);
        toast.setText(text);
        toast.show();
    }

    /**
     * 图片toast
     */
    public static void showImageToast(Context context, int resId) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // Gravity is set here and again before setView; both calls set the same centered position.
        toast.setGravity(Gravity.CENTER, 0, 0);

        ImageView iv = new ImageView(context);
        iv.setImageResource(resId);

        LinearLayout ll = new LinearLayout(context);
        ll.addView(iv);

        toast.setGravity(Gravity.CENTER, 0, 0);

        // setView replaces the default text view, so the empty text from makeText is never shown.
        toast.setView(ll);
        toast.show();
    }

    /**
     * 图片文字toast
     */
    public static void showImageWithTextToast(Context context, int resId, String text) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        FrameLayout frameLayout = new FrameLayout(context);

        ImageView iv = new ImageView(context);
        iv.setImageResource(resId);
        frameLayout.addView(iv);

        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18f);
        tv.setTextColor(0xffffffff);
        // In the FrameLayout the text sits on top of the image. A left padding of 80 px moves it
        // right of the image's left edge, and setTextSize above takes sp.
        tv.setPadding(80, 0, 0, 0);
        tv.setGravity(Gravity.CENTER);
        frameLayout.addView(tv);

        LinearLayout ll = new LinearLayout(context);
        ll.addView(frameLayout);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(ll);
        toast.show();
    }

    // The names the screens call showNonEmptyToast by.

    public static void show(Context context, String text) {
        // Both aliases delegate, so blank text shows nothing.
        showNonEmptyToast(context, text);
    }

    public static void showToast(Context context, String text) {
        showNonEmptyToast(context, text);
    }
}
