/*
 * Describes one image request and starts it. Callers chain ConfigBuilder setters, then end with
 * loadInto, loadWithListener or loadResized. Each of these copies the builder into a new
 * SimpleConfig and passes it to the loader from GlobalConfig. The loader reads the request back
 * through the getters. getWidth, getHeight and getContext fill in values from the view or from
 * GlobalConfig when they are unset. The setters for string sources also turn on GIF loading based
 * on how the path ends.
 */
package com.quararen.imageloader.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.quararen.imageloader.ImageLoadListener;

import java.io.File;

/**
 * 描述：配置类
 */

public class SimpleConfig {

    //文件相关
    private String urlString; //图片地址字符串
    private String url;     //在线网络图片地址
    private String filePath;   //本地文件路径地址
    private String contentUri;   //content:开头的uri
    private File file;   //本地文件
    private int resId;   //资源id
    private String assetPath;

    //资源、图片相关
    private View view;    //目标view
    private boolean asBitmap; //是否作为位图处理
    private boolean asGif; //是否作为Gif处理
    private float aspectRatio;//根据宽高比显示图像
    private boolean crossFade;  //默认是否淡入淡出
    /**
     * Hold the pixels from setFixedSize and drive the request override. -1 means unset, and 0
     * means take the view's measured size or a screen fallback.
     */
    private int width = -1;
    private int height = -1;
    /**
     * Hold the target pixels from loadResized, used as the SimpleTarget size in bitmap mode.
     */
    private int fixedWidth = -1;
    private int fixedHeight = -1;
    private Bitmap.CompressFormat compressFormat; //压缩的最终格式Bitmap.CompressFormat.PNG
    private Bitmap.Config bitmapConfig;//RGB_565、ARGB_4444和ARGB_8888
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL; //磁盘缓存策略
    private ScaleMode scaleMode;    //缩放类型
    private ShowStrategy showStrategy;    //显示策略
    private int placeholderResId; //加载优先级：1低 2普通 3高 其余立即
    private int errorResId;
    private int thumbnailSize;  //缩略图大小
    private int blurRadius;
    private BitmapTransformation transformation;

    //上下文
    private Context context;

    /**
     * Receives the decoded Bitmap when asBitmap is set.
     */
    private ImageLoadListener listener;
    private OptionsApplyListener optionsListener; //设置配置监听

    //动画相关
    private int animResId;
    /**
     * 1 for a resource animation, 2 for an Animation object and 3 for a ViewPropertyAnimator, as
     * set by the matching builder setters; it stays 0 when none was set.
     */
    private int animType;
    private ViewPropertyAnimator animator;
    private Animation animation;

    /**
     * Names cross over here. The builder's fixedWidth and fixedHeight become width and height,
     * which drive the override. Its targetWidth and targetHeight become fixedWidth and
     * fixedHeight, which set the SimpleTarget size. The builder's async becomes asBitmap.
     */
    public SimpleConfig(ConfigBuilder builder) {
        context = builder.context;
        url = builder.url;
        aspectRatio = builder.aspectRatio;
        filePath = builder.filePath;
        file = builder.file;
        resId = builder.resId;
        assetPath = builder.assetPath;
        urlString = builder.urlString;
        contentUri = builder.contentUri;
        crossFade = builder.crossFade;
        view = builder.view;
        width = builder.fixedWidth;
        height = builder.fixedHeight;
        fixedWidth = builder.targetWidth;
        fixedHeight = builder.targetHeight;
        compressFormat = builder.compressFormat;
        bitmapConfig = builder.bitmapConfig;
        diskCacheStrategy = builder.diskCacheStrategy;
        scaleMode = builder.scaleMode;
        showStrategy = builder.showStrategy;
        animResId = builder.animResId;
        animType = builder.animType;
        animator = builder.animator;
        animation = builder.animation;
        placeholderResId = builder.placeholderResId;
        thumbnailSize = builder.thumbnailSize;
        blurRadius = builder.blurRadius;
        errorResId = builder.errorResId;
        asBitmap = builder.async;
        asGif = builder.asGif;
        transformation = builder.transformation;
        listener = builder.listener;
        optionsListener = builder.optionsListener;
    }

    /**
     * Private, so a request starts only through the builder's terminal load methods.
     */
    private void load() {
        GlobalConfig.getLoader().load(this);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Resolves a stored 0 on first call and keeps the result. It tries the view's measured width
     * first, then GlobalConfig.getTargetHeight if the width is still 0, as with an unmeasured
     * view. Negative values, including the default -1, are returned unchanged.
     */
    public int getWidth() {
        if (width == 0 && view != null) {
            width = view.getMeasuredWidth();
        }

        if (width == 0) {
            width = GlobalConfig.getTargetHeight();// 以高度为准
        }

        return width;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public int getAnimResId() {
        return animResId;
    }

    public int getAnimType() {
        return animType;
    }

    public ViewPropertyAnimator getAnimator() {
        return animator;
    }

    public String getUrlString() {
        return urlString;
    }

    public ImageLoadListener getListener() {
        return listener;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public int getFixedWidth() {
        return fixedWidth;
    }

    public String getContentUri() {
        return contentUri;
    }

    /**
     * Falls back to the global context when the builder was given null, and keeps it for later
     * calls.
     */
    public Context getContext() {
        if (context == null) {
            context = GlobalConfig.context;
        }
        return context;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public File getFile() {
        return file;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Same resolution as getWidth, but the fallback is GlobalConfig.getTargetWidth.
     */
    public int getHeight() {
        if (height == 0 && view != null) {
            height = view.getMeasuredHeight();
        }

        if (height == 0) {
            height = GlobalConfig.getTargetWidth();// 以宽度为准
        }

        return height;
    }

    public OptionsApplyListener getOptionsListener() {
        return optionsListener;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public int getResId() {
        return resId;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public ShowStrategy getShowStrategy() {
        return showStrategy;
    }

    public View getView() {
        return view;
    }

    /**
     * Converts dp to pixels with rounding. At density 2.75, 100 dp gives 275.5, which truncates to
     * 275, and 0 dp gives 0. Needs GlobalConfig.context to be set.
     */
    private static int toPx(float dips) {
        float scale = GlobalConfig.context.getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }

    public Animation getAnimation() {
        return animation;
    }

    /**
     * Setters return the builder for chaining. loadInto, loadWithListener and loadResized are
     * terminal and start the load.
     */
    public static class ConfigBuilder {
        private Context context;

        private boolean async;
        private File file;
        private String url;
        private String urlString;
        private String filePath;
        private String contentUri;
        private String assetPath;
        private int resId;
        private View view;
        /**
         * Read when the builder is created, so later changes to the global value do not reach
         * builders that already exist.
         */
        private boolean crossFade = GlobalConfig.crossFadeEnabled;
        private boolean asGif = false;
        /**
         * In pixels after setFixedSize; -1 means no fixed override.
         */
        private int fixedWidth = -1;
        private int fixedHeight = -1;
        /**
         * In pixels after loadResized; -1 leaves bitmap loads at the original size.
         */
        private int targetWidth = -1;
        private int targetHeight = -1;
        private float aspectRatio;
        private BitmapTransformation transformation;

        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG; //压缩的最终格式Bitmap.CompressFormat.PNG
        /**
         * RGB_565 by default, which GlideLoader maps to PREFER_RGB_565.
         */
        private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        private ScaleMode scaleMode = ScaleMode.CENTER_CROP;
        private ShowStrategy showStrategy = ShowStrategy.CENTER_CROP; //显示策略
        private ImageLoadListener listener;
        private OptionsApplyListener optionsListener;
        private int placeholderResId;
        private int thumbnailSize;  //缩略图大小
        private int blurRadius;
        private int errorResId;

        //动画相关
        public int animResId;
        public int animType;
        public Animation animation;
        public ViewPropertyAnimator animator;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * The check is case-sensitive, so "a.GIF" is not flagged. A non-empty path without the
         * ending leaves the flag as it was. An empty path clears it, so a later setter call with
         * an empty value undoes an earlier GIF flag.
         */
        private void checkGif(String path) {
            if (TextUtils.isEmpty(path)) {
                asGif = false;
                return;
            }
            if (path.endsWith("gif")) {
                asGif = true;
            }
        }

        public ConfigBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        /**
         * Stores the value only when it starts with "content:"; any other string is dropped and
         * only checked for a GIF ending. The argument must not be null, since startsWith is called
         * on it.
         */
        public ConfigBuilder setContentUri(String contentUri) {
            if (contentUri.startsWith("content:")) {
                this.contentUri = contentUri;
                return this;
            }
            this.checkGif(contentUri);
            return this;
        }

        /**
         * Empty input stores "", and "file:" paths are stored without a disk check or a GIF check.
         * Other paths are stored only if the file exists. A missing file is logged and leaves the
         * previous value in place.
         */
        public ConfigBuilder setFilePath(String filePath) {
            if (TextUtils.isEmpty(filePath)) {
                this.filePath = "";
                return this;
            }
            if (filePath.startsWith("file:")) {
                this.filePath = filePath;
                return this;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                Log.e("imageloader", "文件不存在");
                return this;
            }
            this.filePath = filePath;
            this.checkGif(filePath);
            return this;
        }

        public ConfigBuilder setAssetPath(String assetPath) {
            this.assetPath = assetPath;
            this.checkGif(assetPath);
            return this;
        }

        public ConfigBuilder setUrl(String url) {
            this.url = url;
            this.checkGif(url);
            return this;
        }

        public ConfigBuilder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public ConfigBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public ConfigBuilder setThumbnailSize(int thumbnailSize) {
            this.thumbnailSize = thumbnailSize;
            return this;
        }

        public ConfigBuilder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public ConfigBuilder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public ConfigBuilder setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public ConfigBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        /**
         * GlideLoader uses this only when it is above 0 and no url, filePath or contentUri is set.
         */
        public ConfigBuilder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public ConfigBuilder setUrlString(String urlString) {
            this.urlString = urlString;
            this.checkGif(urlString);
            return this;
        }

        public ConfigBuilder setTransformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        /**
         * Stores the target view and starts the load. GlideLoader loads into it only when it is an
         * ImageView and bitmap mode is off.
         */
        public void loadInto(View view) {
            this.view = view;
            new SimpleConfig(this).load();
        }

        public ConfigBuilder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /**
         * Switches the request to bitmap mode, so the result goes to the listener and no view is
         * loaded into.
         */
        public void loadWithListener(ImageLoadListener listener) {
            this.listener = listener;
            this.async = true;
            new SimpleConfig(this).load();
        }

        /**
         * Targets are given in dp and converted to pixels; for example, 100 by 100 dp at density
         * 2.0 asks for 200 by 200 pixels. Both must be positive for GlideLoader to use them as the
         * SimpleTarget size.
         */
        public void loadResized(int targetWidth, int targetHeight, ImageLoadListener listener) {
            this.targetWidth = toPx(targetWidth);
            this.targetHeight = toPx(targetHeight);
            this.listener = listener;
            this.async = true;
            new SimpleConfig(this).load();
        }

        /**
         * Values are in dp. Passing 0 gives 0 pixels, which makes getWidth and getHeight measure
         * the view or fall back to the screen size.
         */
        public ConfigBuilder setFixedSize(int fixedWidth, int fixedHeight) {
            this.fixedWidth = toPx(fixedWidth);
            this.fixedHeight = toPx(fixedHeight);
            return this;
        }

        public ConfigBuilder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public ConfigBuilder setScaleMode(ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public ConfigBuilder setShowStrategy(ShowStrategy showStrategy) {
            this.showStrategy = showStrategy;
            return this;
        }

        /**
         * Each animation setter records its kind in animType, so the last one called decides which
         * animation field applies.
         */
        public ConfigBuilder setAnimResId(int resId) {
            this.animType = 1;
            this.animResId = resId;
            return this;
        }

        public ConfigBuilder setAnimator(ViewPropertyAnimator animator) {
            this.animType = 3;
            this.animator = animator;
            return this;
        }

        public ConfigBuilder setAnimation(Animation animation) {
            this.animType = 2;
            this.animation = animation;
            return this;
        }

        public ConfigBuilder setOptionsListener(OptionsApplyListener listener) {
            this.optionsListener = listener;
            return this;
        }

    }

    /**
     * GlideLoader calls this after all built-in options are applied, so changes made here take
     * precedence over them.
     */
    public interface OptionsApplyListener {
        void apply(RequestOptions options);
    }
}
