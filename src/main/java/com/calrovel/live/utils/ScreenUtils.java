/*
 * Converts between dp, sp and px, reads screen size, density, status bar and navigation bar
 * heights, and captures an activity window or a view as a Bitmap. Two separate caches are filled
 * on first use. screenWidth and screenHeight come from the WindowManager's default display.
 * metricsWidth, metricsHeight and density come from the context's resources through
 * cacheDisplayMetrics. Once a cached field is non-zero it is returned as is, so later calls report
 * the first reading. The capture methods build the decor view's drawing cache, crop it to the
 * screen size and then destroy the cache.
 */
package com.calrovel.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 屏幕相关的工具方法集合类
 */
public class ScreenUtils {

    /**
     * Throws so the class can only be used through its static methods, even if the constructor is
     * reached by reflection.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Filled on the first getScreenWidth or getScreenHeight call; zero means the value has not
     * been read yet.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dipToPx(Context context, float dpValue) {
        // Stays 0 when the context or its resources are null or the lookup throws, so callers get
        // 0 px rather than an exception.
        int pixel = 0;
        try {
            if (context != null && context.getResources() != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                final float scale = displayMetrics.density;
                // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.0
                // gives 20.5, cast to 20; 3 dp at density 1.5 gives 5.0, cast to 5.
                pixel = (int) (dpValue * scale + 0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixel;
    }

    /**
     * 根据手机分辨率从px转成dp
     */
    public static int pxToDip(Context context, float pxValue) {
        // Unlike dipToPx, this makes no null check on the context.
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        final float scale = display.density;
        // Rounds the same way: 45 px at density 2.0 gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * These three fields are filled together by cacheDisplayMetrics, so the first call to
     * getDensity, getMetricsWidth or getMetricsHeight fills all of them.
     */
    private static float density;
    private static int metricsWidth;
    private static int metricsHeight;

    /**
     * 获取设备的像素密度
     */
    public static float getDensity(Context context) {
        // Zero marks the cache as empty, so the metrics are read from resources only while the
        // field is still zero.
        if (0 == density) {
            cacheDisplayMetrics(context);
        }
        return density;
    }

    /**
     * 获取屏幕高度
     */
    public static int getMetricsHeight(Context context) {
        if (0 == metricsHeight) {
            cacheDisplayMetrics(context);
        }
        return metricsHeight;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context mContext) {
        if (screenHeight == 0) {
            // Reads the default display through WindowManager. This is a different source from
            // getMetricsHeight, which uses the context's resources.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenHeight = outMetrics.heightPixels;
        }
        return screenHeight;
    }

    /**
     * 获取屏幕宽高
     */
    public static Point getScreenSize(Context mContext) {
        // Not cached: each call fills a new Point from the default display.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();

        wm.getDefaultDisplay().getSize(size);

        return size;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getMetricsWidth(Context context) {
        if (0 == metricsWidth) {
            cacheDisplayMetrics(context);
        }
        return metricsWidth;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
        }

        return screenWidth;
    }

    /**
     * 获取顶部状态栏高度（方法1）
     */
    public static int getStatusBarHeight(Context context) {
        // -1 is returned when any reflective step or the dimension lookup throws.
        int statusHeight = -1;
        try {
            // Loads the platform's internal dimension class by name and creates an instance. It
            // reads that instance's status_bar_height field as a resource id, then resolves the id
            // to pixels with the app's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取底部导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Stays 0 when the reflective call fails.
        int navigationBarHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class displayClass = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            // The difference between the full height and the usable height from getHeight is taken
            // as the bar height, e.g. 2340 - 2210 = 130 px. It is 0 when the two heights match.
            navigationBarHeight = metrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * 缓存屏幕宽度、高度和像素密度
     */
    private static void cacheDisplayMetrics(Context context) {
        // Fills all three cached fields from one read; the context must not be null here.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        metricsWidth = dm.widthPixels;
        metricsHeight = dm.heightPixels;
        density = dm.density;
    }

    public static DisplayMetrics getWindowMetrics(Context context) {
        // Returns null when the context is null or when reading the window manager throws, so
        // callers must check the result.
        DisplayMetrics metrics = null;
        if (context != null) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
            } catch (Exception e) {
                e.printStackTrace();
                metrics = null;
            }
        }
        return metrics;
    }

    public static DisplayMetrics getSystemDisplayMetrics() {
        // Uses the system resources, which need no context.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 将px转换为sp
     */
    public static int pxToSp(Context context, float pxValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float scale = displayMetrics.scaledDensity;
        // scaledDensity includes the user's font scale, unlike density, so the same px gives fewer
        // sp when fonts are enlarged.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 将sp转换为px
     */
    public static int spToPx(Context context, float spValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float scale = displayMetrics.scaledDensity;
        // Example: 14 sp at scaledDensity 2.2 gives 30.8 + 0.5 = 31.3, cast to 31 px.
        return (int) (spValue * scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Falls back to the system resources when the context is null.
        return (context == null? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }

    public static int[] getSystemScreenSize() {
        // Builds a new two-element array, width first, so getSystemScreenWidth and
        // getSystemScreenHeight each reread the metrics.
        DisplayMetrics displayMetrics = getSystemDisplayMetrics();
        return new int[] { displayMetrics.widthPixels, displayMetrics.heightPixels };
    }

    public static int getSystemScreenWidth() {
        return getSystemScreenSize()[0];
    }

    public static int getSystemScreenHeight() {
        return getSystemScreenSize()[1];
    }

    public static Bitmap captureWindowContent(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The drawing cache is enabled and built so that getDrawingCache returns the rendered
        // decor view.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap capturedFullScreenBitmap = view.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is used as the status bar height and as the crop's starting
        // row.
        int statusBarHeight = frame.top;

        // The crop size comes from the current screen size, limited to the decor view's drawing
        // cache.
        Point size = ScreenUtils.getScreenSize(activity);
        // Example: a 1080 x 2340 screen and cache with a frame top of 80 give a 1080 x 2260 bitmap
        // starting at row 80.
        Bitmap capturedNoTitleBarBitmap = Bitmap.createBitmap(capturedFullScreenBitmap,
                0, statusBarHeight, Math.min(size.x, capturedFullScreenBitmap.getWidth()),
                Math.min(size.y, capturedFullScreenBitmap.getHeight()) - statusBarHeight);
        // The crop is made before the cache is destroyed because it reads from the cache bitmap.
        view.destroyDrawingCache();
        return capturedNoTitleBarBitmap;
    }

    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap capturedBitmap = view.getDrawingCache();
        Point size = ScreenUtils.getScreenSize(activity);
        // Crops from the top-left corner to the smaller of screen size and cache size in each
        // dimension.
        Bitmap capturedNoTitleBarBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0,
                Math.min(size.x, capturedBitmap.getWidth()), Math.min(size.y, capturedBitmap.getHeight()));
        view.destroyDrawingCache();
        return capturedNoTitleBarBitmap;
    }

    public static Bitmap captureView(Activity activity, View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());

        // Turned off only after createBitmap has read the cache.
        view.setDrawingCacheEnabled(false);
        return capturedBitmap;
    }

    public static int getResourceId(Context context, String type, String resName) {
        // Resolves a resource by name and type in the app's own package; Android returns 0 when no
        // such resource exists.
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }

    // The names the older screens call dipToPx and spToPx by.

    public static int dip2px(Context context, float dpValue) {
        // Like dipToPx, these aliases return 0 for a null context.
        return dipToPx(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dipToPx(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dipToPx(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        // Goes through scaledDensity, so the result follows the user's font scale.
        return spToPx(context, spValue);
    }
}
