/*
 * Every public method starts with Glide.with(imageView) and ends with into(imageView). The many
 * short names are aliases that forward to three cores: the plain loadImage, the rounded-corner
 * loadImage and the circle-cropped loadAvatar. Requests differ only in transformations, a
 * placeholder, a listener, or skipping the caches.
 */
package com.calrovel.live.utils.Gilde;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.security.MessageDigest;

/**
 * Image loading through Glide: plain images, round avatars, rounded covers, a blurred background
 * and animated resources. Every load is bound to the view, so it stops with the view's screen.
 */
public class GlideHelper {

    /**
     * Told whether the image of loadImage(view, url, placeholder, listener) arrived or failed.
     */
    public interface onRequestImageViewTarget {
        /**
         * Called from the request listener of that load; the image still goes into the view either
         * way.
         */
        void onLoadFailed();

        void onResourceReady(Drawable resource);
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * The image cropped to the view, with corners rounded by radiusDp.
     */
    public static void loadImage(ImageView imageView, String url, int radiusDp) {
        // Converts dp to pixels, at least 1 because RoundedCorners rejects a radius of 0. For
        // example, 8 dp at density 3 gives 24 px.
        int radius = Math.max(1, (int) (radiusDp * imageView.getResources().getDisplayMetrics().density));
        // CenterCrop runs first, so the corners are rounded on the already cropped image and fall
        // on the view's corners.
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, int placeholder, final onRequestImageViewTarget target) {
        Glide.with(imageView).load(url).placeholder(placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
                        target.onLoadFailed();
                        // Returning false in both callbacks leaves Glide's own handling in place,
                        // so the view is updated just as it would be without a listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
                        target.onResourceReady(resource);
                        return false;
                    }
                }).into(imageView);
    }

    public static void loadRoundImage(ImageView imageView, String url, int radiusDp) {
        loadImage(imageView, url, radiusDp);
    }

    public static void loadRounded(ImageView imageView, String url, int radiusDp) {
        loadImage(imageView, url, radiusDp);
    }

    public static void loadUrl(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadMedal(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /**
     * A round (circle-cropped) avatar.
     */
    public static void loadAvatar(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadHead(ImageView imageView, String url) {
        loadAvatar(imageView, url);
    }

    public static void loadHeadImage(ImageView imageView, String url) {
        loadAvatar(imageView, url);
    }

    public static void loadRankHead(ImageView imageView, String url) {
        loadAvatar(imageView, url);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        loadAvatar(imageView, url);
    }

    /**
     * The avatar fetched again past the caches, after it was changed under the same address.
     */
    public static void reloadAvatar(ImageView imageView, String url) {
        // The memory cache is skipped and the disk cache is neither read nor written, so the new
        // image at the same address is fetched.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * A drawable resource; an animated GIF one plays in the view.
     */
    public static void loadImage(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void loadBlurImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(new RequestOptions().transform(new CenterCrop(), new Blur())).into(imageView);
    }

    /**
     * Blurs by scaling the bitmap down and back up with filtering.
     */
    private static class Blur extends BitmapTransformation {
        /**
         * The scale factor: a 1000 x 800 bitmap goes down to 100 x 80 and back up, and the lost
         * detail reads as blur.
         */
        private static final int SAMPLING = 10;
        private static final byte[] ID = "com.calrovel.live.utils.Gilde.GlideHelper.Blur".getBytes();

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // At least 1 pixel, as createScaledBitmap rejects a zero size, so a bitmap under 10
            // pixels wide still works.
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            // Scales back to the input size, which after CenterCrop is already the requested size.
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        /**
         * Glide compares transformations through equals and hashCode for its memory cache keys, so
         * any two Blur instances count as one.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return Blur.class.getName().hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The fixed ID bytes put the blur into the disk cache key, which keeps the blurred and
            // plain versions of one address apart.
            messageDigest.update(ID);
        }
    }
}
