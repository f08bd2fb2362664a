/*
 * Holds the process-wide ToastCreator that every ToastUtil forwarder calls through. setCreator
 * swaps in another implementation. getCreator lazily creates a SimpleToastImpl on first use, and
 * again after setCreator(null), so it never returns null.
 */
package com.quararen.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

public final class ToastFactory {

    public interface ToastCreator{
        Toast show(Context context, CharSequence text,int duration, int gravity, int xOffset, int yOffset);

        Toast showIcon(Context context, CharSequence text, Drawable icon, int gravity, int duration);

        Toast showLayout(Context context, int layoutId,int duration, int gravity, int xOffset, int yOffset);

        Toast showView(Context context, View view, int duration, int gravity, int xOffset, int yOffset);
    }

    private ToastFactory() {
    }

    /**
     * Null until the first getCreator or setCreator call.
     */
    private static ToastCreator creator;

    public static void setCreator(ToastCreator creator) {
        ToastFactory.creator = creator;
    }

    public static ToastCreator getCreator(){
        if (creator == null) {
            creator =new SimpleToastImpl();
        }
        return creator;
    }

}
