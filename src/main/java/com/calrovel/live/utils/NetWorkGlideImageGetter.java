/*
 * Supplies images for HTML shown in a TextView: getDrawable returns an empty placeholder at once
 * and starts a Glide bitmap load into a BitmapTarget that holds it. When the bitmap arrives, the
 * target scales it to 40 dp high at its own aspect ratio and puts it in the placeholder with
 * matching bounds. It then re-sets the TextView's text so the layout picks up the new size.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashSet;

/**
 * Html.ImageGetter，图片交由Glide加载
 */
public class NetWorkGlideImageGetter implements Html.ImageGetter {
    /**
     * context
     */
    private final Context context;
    /**
     * textView
     */
    private final TextView textView;
    /**
     * pending targets
     */
    private HashSet<Target> pendingTargets;
    /**
     * gif drawables
     */
    private HashSet<GifDrawable> gifDrawables;

    /**
     * NetWorkGlideImageGetter
     * @param context
     * @param textView
     */
    public NetWorkGlideImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        this.pendingTargets = new HashSet<>();
        this.gifDrawables = new HashSet<>();
    }

    /**
     * @param source 图片地址
     * @return 占位的drawable，加载完成后填充
     */
    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();

        RequestBuilder<Bitmap> request = Glide
                .with(context)
                .asBitmap()
                .load(source);

        BitmapTarget target = new BitmapTarget(urlDrawable, source);
        // The set keeps a reference to each target for as long as this getter lives.
        pendingTargets.add(target);
        request.into(target);

        return urlDrawable;
    }

    /**
     * @param source url地址
     * @return 返回是否为gif后缀
     */
    private static boolean isGifUrl(String source) {
        int suffixPosition = source.lastIndexOf('.');
        // Compares the text after the last dot, ignoring case, so "a.GIF" matches but "a.gif?x=1"
        // does not. No dot, or a dot only at index 0, gives false.
        return suffixPosition > 0 && "gif".toUpperCase().equals(source.substring(suffixPosition + 1).toUpperCase());
    }

    /**
     * 内部Class 返回的Target
     */
    private class BitmapTarget extends SimpleTarget<Bitmap> {
        /**
         * drawable
         */
        private final UrlDrawable drawable;
        /**
         * url
         */
        private String url;

        private BitmapTarget(UrlDrawable urlDrawable, String _url) {
            this.drawable = urlDrawable;
            this.url = _url;
        }

        /**
         * @param bitmap     图片
         * @param transition 过渡效果
         */
        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            Drawable resource = new BitmapDrawable(bitmap);
            Double width = Double.parseDouble(String.valueOf(bitmap.getWidth()));
            Double height = Double.parseDouble(String.valueOf(bitmap.getHeight()));
            // Width over height, e.g. 300 x 100 gives 3.0.
            double scale = (double) width / height;
            applyScaledBounds(resource, scale);
                // Re-setting the same text makes the TextView lay out again with the placeholder's
                // new bounds; invalidate then redraws it.
                textView.setText(textView.getText());
                textView.invalidate();
        }

        /**
         * 按宽高比设置图片大小，高度固定为40dp
         *
         * @param result 图片
         * @param scale  宽高比
         */
        private void applyScaledBounds(Drawable result, double scale) {
            // At density 3 the height is 120 px; with scale 3.0 the width is 360.
            int height = ScreenUtils.dipToPx(context, 40);
            int w = (int) (height * scale);
            result.setBounds(0, 0, w, height);

            // The placeholder gets the same bounds because it is the drawable the TextView already
            // holds and measures.
            drawable.setBounds(0, 0, w, height);
            drawable.setDrawable(result);
        }
    }
}
