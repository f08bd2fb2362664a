/*
 * Builds a toast whose content is either a supplied view or a view inflated from a layout
 * resource. A set view takes precedence over layoutId; with neither, build throws
 * IllegalArgumentException.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class ViewToastBuilder extends ToastBuilder {

    private View view;
    private int layoutId;

    public ViewToastBuilder(Context context) {
        super(context);
    }

    public ViewToastBuilder setView(View view){
        this.view=view;
        return this;
    }

    public ViewToastBuilder setLayoutId(int layoutId){
        this.layoutId=layoutId;
        return this;
    }

    @Override
    public Toast build() {
        // The empty text is only a placeholder, since setView below replaces the default content.
        Toast toast= Toast.makeText(context, "", duration);
        View view = this.view;
        if(view == null) {
            if (layoutId > 0) {
                // Inflated with no parent, so the root's layout_ attributes are not applied, and
                // each build inflates a fresh view.
                view = LayoutInflater.from(context).inflate(layoutId, null);
            } else{
                throw new IllegalArgumentException("view is null or layoutid is illegal");
            }
        }
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        return toast;
    }
}
