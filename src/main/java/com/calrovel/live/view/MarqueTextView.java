/*
 * Puts the base library's marquee text view under the app package, with the three standard View
 * constructors passed straight through.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The room screens' marquee text: the base library's MarqueTextView under the app's package.
 */
public class MarqueTextView extends com.galmeto.base.widget.MarqueTextView {
    public MarqueTextView(Context context) {
        super(context);
    }

    /**
     * The attribute-set constructor is the one used when the view is inflated from XML.
     */
    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
