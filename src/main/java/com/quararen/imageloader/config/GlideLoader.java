/*
 * Implements the image loader on top of Glide. init builds the Glide instance from
 * GlobalConfig.Builder sizes given in megabytes. The other lifecycle and cache methods reach Glide
 * through GlobalConfig.context, which GlobalConfig.init stores before it calls init here. load
 * turns a SimpleConfig into RequestOptions through applyOptions and its apply helpers, then picks
 * the image source in buildRequest. The result is either handed as a Bitmap to the config's
 * listener or loaded into an ImageView. pause, resume, cancel and the clearing methods forward to
 * Glide, scoped by the tag's type where a tag is given.
 */
package com.quararen.imageloader.config;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quararen.imageloader.DownloadImageService;
import com.quararen.imageloader.ILoader;

/**
 * 描述：Glide实现类
 */
class GlideLoader implements ILoader {
    /**
     * Sizes arrive in megabytes and are turned into bytes here. With the defaults of 250 and 100
     * this gives a 262,144,000-byte disk cache, a 104,857,600-byte resource cache and a
     * 10,485,760-byte bitmap pool, which is a tenth of the memory cache.
     */
    @Override
    public void init(Context context, GlobalConfig.Builder builder) {

        GlideBuilder glideBuilder = new GlideBuilder();


        // Chooses the disk cache directory: the app's external cache when externalCache is set
        // (the Builder default), otherwise the internal cache.
        if (builder.externalCache) {
            glideBuilder.setDiskCache(new ExternalCacheDiskCacheFactory(context, builder.diskCacheSize * 1024 * 1024));
        } else {
            glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, builder.diskCacheSize * 1024 * 1024));
        }

        //设置LruResourceCache的大小，默认100M
        glideBuilder.setMemoryCache(new LruResourceCache(builder.memoryCacheSize * 1024 * 1024)); //对已解码的位图数据缓存，默认使用的都是 LruResourceCache

        glideBuilder.setBitmapPool(new LruBitmapPool(builder.memoryCacheSize * 1024 * 1024 / 10));// 对位图像素的缓存同时也会减少垃圾回收的的频率

        // hasEnoughMemory reads GlobalConfig.memoryThreshold, which GlobalConfig.init copies from
        // the Builder before calling this method. ARGB_8888 is preferred only when available
        // memory is above that threshold.
        boolean hasEnoughMemory = GlobalConfig.hasEnoughMemory(context);
        glideBuilder.setDefaultRequestOptions(new RequestOptions()
                .format(hasEnoughMemory ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565));

        glideBuilder.setDefaultRequestOptions(new RequestOptions().dontAnimate());

        Glide.init(context, glideBuilder);
        com.bumptech.glide.MemoryCategory category;
        // Runs after Glide.init so that Glide.get returns the instance just built from
        // glideBuilder, and the category applies to it.
        switch (builder.memoryCategory) {
            case LOW:
                category = com.bumptech.glide.MemoryCategory.LOW;
                break;
            case NORMAL:
                category = com.bumptech.glide.MemoryCategory.NORMAL;
                break;
            case HIGH:
                category = com.bumptech.glide.MemoryCategory.HIGH;
                break;
            default:
                category = com.bumptech.glide.MemoryCategory.NORMAL;
        }
        Glide.get(context).setMemoryCategory(category);

    }

    /**
     * Pauses only the requests of the application-context request manager; requests started
     * through an Activity, Fragment or View manager are not affected.
     */
    @Override
    public void pause() {
        Glide.with(GlobalConfig.context).pauseRequests();
    }

    /**
     * Forwards the system trim level, as received by ComponentCallbacks2.onTrimMemory, so Glide
     * can shrink its caches.
     */
    @Override
    public void trimMemory(int level) {
        Glide.get(GlobalConfig.context).onTrimMemory(level);
    }

    /**
     * Glide allows clearing the disk cache only off the main thread, so callers must invoke this
     * from a background thread.
     */
    @Override
    public void clearDiskCache() {
        Glide.get(GlobalConfig.context).clearDiskCache();
    }

    @Override
    public void clearMemory() {
        Glide.with(GlobalConfig.context).onLowMemory();
    }

    /**
     * The tag's type decides which request manager is resumed: an Activity, a platform or AndroidX
     * Fragment, or a View selects that scope. Any other tag, including null, resumes the
     * application-context manager.
     */
    @Override
    public <T> void resume(T tag) {
        if (tag instanceof Activity) {
            Glide.with((Activity) tag).resumeRequests();
        } else if (tag instanceof FragmentActivity) {
            Glide.with((FragmentActivity) tag).resumeRequests();
        } else if (tag instanceof Fragment) {
            Glide.with((Fragment) tag).resumeRequests();
        } else if (tag instanceof androidx.fragment.app.Fragment) {
            Glide.with((androidx.fragment.app.Fragment) tag).resumeRequests();
        } else if (tag instanceof View) {
            Glide.with((View) tag).resumeRequests();
        } else {
            Glide.with(GlobalConfig.context).resumeRequests();
        }
    }

    /**
     * Empties Glide's memory cache and bitmap pool; Glide requires this call on the main thread.
     */
    @Override
    public void clearAll() {
        Glide.get(GlobalConfig.context).clearMemory();
    }

    /**
     * applyOptions calls this after its scale-mode switch, and both steps set a crop on the same
     * options, so the show strategy's crop is the one kept. CENTER_CROP and any value not listed
     * end in centerCrop.
     */
    private void applyShowStrategy(SimpleConfig config,
                                   RequestOptions options) {
        switch (config.getShowStrategy()) {
            case CIRCLE_CROP:
                options.circleCrop();
                break;
            case FIT_CENTER:
                options.fitCenter();
                break;
            case CENTER_INSIDE:
                options.centerInside();
                break;
            case CENTER_CROP:
            default:
                options.centerCrop();
                break;
        }
    }

    /**
     * Sets the format Glide uses when it writes transformed bitmaps to the disk cache; the builder
     * defaults this to PNG.
     */
    private void applyCompressFormat(SimpleConfig config,
                                     RequestOptions options) {
        options.encodeFormat(config.getCompressFormat());
    }

    private void applyPriority(SimpleConfig config, RequestOptions options) {
        switch (config.getPlaceholderResId()) {
            case 1:
                options.priority(Priority.LOW);
                break;
            case 2:
                options.priority(Priority.NORMAL);
                break;
            case 3:
                options.priority(Priority.HIGH);
                break;
            case 4:
                // Fall through, just use immediate as the default
            default:
                options.priority(Priority.IMMEDIATE);
        }
    }

    /**
     * Only a non-null transformation is applied. It runs after the scale mode and show strategy,
     * so it replaces the crop transformation they set.
     */
    private void applyTransformation(SimpleConfig config,
                                     RequestOptions options) {
        if (config.getTransformation() != null) {
            options.transform(config.getTransformation());
        }
    }

    @Override
    public boolean isCached(String url) {
        return false;
    }

    /**
     * Chooses the request manager from the tag in the same way as resume, and pauses all of its
     * requests through Glide's pauseAllRequests.
     */
    @Override
    public <T> void cancel(T tag) {
        if (tag instanceof Activity) {
            Glide.with((Activity) tag).pauseAllRequests();
        } else if (tag instanceof FragmentActivity) {
            Glide.with((FragmentActivity) tag).pauseAllRequests();
        } else if (tag instanceof Fragment) {
            Glide.with((Fragment) tag).pauseAllRequests();
        } else if (tag instanceof androidx.fragment.app.Fragment) {
            Glide.with((androidx.fragment.app.Fragment) tag).pauseAllRequests();
        } else if (tag instanceof View) {
            Glide.with((View) tag).pauseAllRequests();
        } else {
            Glide.with(GlobalConfig.context).pauseAllRequests();
        }
    }

    /**
     * Drops any load bound to the view, using a request manager taken from the view's own context.
     */
    @Override
    public void clear(View into) {
        Glide.with(into.getContext()).clear(into);
    }

    /**
     * Each call starts a new, unpooled thread that runs the given service.
     */
    @Override
    public void download(DownloadImageService downloadImageService) {
        Thread thread = new Thread(downloadImageService);
        thread.start();
    }

    /**
     * Prefixes GlobalConfig.baseUrl onto addresses that have no scheme. The check finds "http:" or
     * "https:" anywhere in the string, not only at its start. No separator is inserted, so baseUrl
     * "base/" plus "img/a.png" gives "base/img/a.png". Empty or null input, or an unset baseUrl,
     * returns the input unchanged.
     */
    private static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url))
            return url;

        boolean hasBaseUrl = url.contains("http:") || url.contains("https:");

        if (!hasBaseUrl && !TextUtils.isEmpty(GlobalConfig.baseUrl))
            return GlobalConfig.baseUrl + url;

        return url;
    }

    /**
     * 1.申请一个RequestManager,用来启动加载请求
     * 2.构造一个RequestBuilder,告诉RequestManager需要加载哪些请求
     * 3.调用RequestBuilder的into方法，开始加载
     *
     * @param config 配置
     */
    @Override
    public void load(final SimpleConfig config) {
        // getContext falls back to GlobalConfig.context when the builder had no context, so such
        // requests use the manager for that context.
        RequestManager requestManager = Glide.with(config.getContext());

        RequestOptions options = new RequestOptions();
        // All options are built before the source is chosen, and the same options object is
        // applied to whichever builder is used below.
        applyOptions(config, options);

        // asBitmap is set only by loadWithListener and loadResized; the decoded Bitmap goes to the
        // config's listener and no view is loaded into.
        if (config.isAsBitmap()) {
            SimpleTarget<Bitmap> listenerImpl = null;
            // Both sizes come from loadResized, already in pixels. If either is not positive, the
            // plain SimpleTarget is used, which asks Glide for the image at its original size.
            if (config.getFixedWidth() > 0 && config.getFixedHeight() > 0) {
                listenerImpl = new SimpleTarget<Bitmap>(config.getFixedWidth(),
                        config.getFixedHeight()) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        config.getListener().onLoaded(resource);
                    }

                };
            } else {
                listenerImpl = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        config.getListener().onLoaded(resource);
                    }

                };
            }
            buildRequest(config, requestManager.asBitmap())
                    .apply(options).into(listenerImpl);
        } else {
            // A raw RequestBuilder is used because the GIF branch and the drawable branch produce
            // different resource types.
            RequestBuilder builder;
            // asGif is set by the builder when a url or path ends in "gif".
            if (config.isAsGif()) {
                builder = buildRequest(config, requestManager.asGif());
            } else {
                builder = buildRequest(config, requestManager.asDrawable());
            }
            //根据宽高比显示
            if (config.getAspectRatio() != 0) {
                // Any non-zero aspectRatio is passed to Glide as a size multiplier, which scales
                // the size Glide loads at relative to the target.
                builder.sizeMultiplier(config.getAspectRatio());
            }

            View view = config.getView();
            // Only ImageView targets are loaded; a null view or any other view type starts no
            // request.
            if (view instanceof ImageView) {
                builder.apply(options).into((ImageView) view);
            }

        }
    }

    /**
     * Order matters here. override(thumbnailSize) sets both sides to the thumbnail size, and
     * override(width, height) replaces it when both are positive. The scale mode is set before the
     * show strategy and the transformation, which can replace its crop. The options listener runs
     * last, so it can change any of these.
     */
    private void applyOptions(SimpleConfig config, RequestOptions options) {
        applyDiskCache(config, options);
        options.override(config.getThumbnailSize());

        options.placeholder(config.getPlaceholderResId());
        options.error(config.getErrorResId());
        switch (config.getScaleMode()) {
            case FIT_CENTER:
                options.fitCenter();
                break;
            case CENTER_INSIDE:
                options.centerInside();
                break;
            case CENTER_CROP:
            default:
                options.centerCrop();
        }

        // fixed size
        if (config.getWidth() > 0 && config.getHeight() > 0) {
            // getWidth and getHeight turn a stored 0 into the view's measured size or a screen
            // fallback. With the builder default of -1, no override is made.
            options.override(config.getWidth(), config.getHeight());
        }
        applyCompressFormat(config, options);
        applyDecodeFormat(config, options);
        applyShowStrategy(config, options);
        applyTransformation(config, options);
        applyPriority(config, options);

        final SimpleConfig.OptionsApplyListener listener = config
                .getOptionsListener();
        if (listener != null) {
            listener.apply(options);
        }
    }

    /**
     * Maps the library's enum to Glide's by name. ALL also covers any value not listed.
     */
    private void applyDiskCache(SimpleConfig config,
                                RequestOptions options) {
        switch (config.getDiskCacheStrategy()) {
            case DATA:
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
                break;
            case RESOURCE:
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                break;
            case NONE:
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                break;
            case AUTOMATIC:
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
                break;
            case ALL:
            default:
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        }
    }

    /**
     * This per-request format replaces the memory-based default chosen in init. ARGB_4444 and
     * RGB_565 both map to PREFER_RGB_565, and any other config gets DecodeFormat.DEFAULT. The
     * builder default is RGB_565.
     */
    private void applyDecodeFormat(SimpleConfig config,
                                   RequestOptions options) {
        switch (config.getBitmapConfig()) {
            case ARGB_8888:
                options.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            case ARGB_4444:
            case RGB_565:
                options.format(DecodeFormat.PREFER_RGB_565);
                break;
            default:
                options.format(DecodeFormat.DEFAULT);
        }
    }

    /**
     * Picks the first source that is set, in this order: url (resolved against baseUrl), filePath,
     * contentUri, a resId above 0, file, urlString, then assetPath. With none set it still loads
     * getUrl(), which is then null or empty.
     */
    @Nullable
    private RequestBuilder buildRequest(SimpleConfig config, RequestBuilder builder) {
        if (!TextUtils.isEmpty(config.getUrl())) {// url
            return builder.load(resolveUrl(config.getUrl()));
        } else if (!TextUtils.isEmpty(config.getFilePath())) {// filepath
            return builder.load(config.getFilePath());
        } else if (!TextUtils.isEmpty(config.getContentUri())) {// content
            return builder.load(Uri.parse(config.getContentUri()));
        } else if (config.getResId() > 0) {// resid
            return builder.load(config.getResId());
        } else if (config.getFile() != null) {// file
            return builder.load(config.getFile());
        } else if (!TextUtils.isEmpty(config.getUrlString())) {
            return builder.load(config.getUrlString());
        } else if (!TextUtils.isEmpty(config.getAssetPath())) {
            return builder.load(config.getAssetPath());
        }
        return builder.load(config.getUrl());
    }
}
