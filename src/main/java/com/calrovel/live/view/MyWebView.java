/*
 * Passes through the plain and XML-inflation constructors of WebView unchanged.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the in-room web pages (ShowbiggrabWebFragment), inflated from layouts.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
