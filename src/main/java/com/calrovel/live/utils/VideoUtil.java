/*
 * Hands the download helpers the object App.getInstance returns, for use as their context.
 */
package com.calrovel.live.utils;

import android.content.Context;

import com.calrovel.live.application.App;

/**
 * The application context for the download helpers.
 */
public class VideoUtil {
    public static Context getContext() {
        return App.getInstance();
    }
}
