/*
 * Base for the toast builders. It holds the context plus the duration, gravity and offsets that
 * the subclasses' build methods read, all 0 unless set. Setters return ToastBuilder, so in a chain
 * any subclass-specific setter must come before them.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastBuilder {

    protected Context context;
    protected int duration;
    protected int gravity;
    protected int xOffset;
    protected int yOffset;


    public ToastBuilder(Context context){
        this.context=context;
    }


    /**
     * Each call returns a new Toast without showing it; showing is left to the caller.
     */
    public abstract Toast build();


    public ToastBuilder setDuration(int duration){
        this.duration=duration;
        return this;
    }

    public ToastBuilder setGravity(int gravity){
        this.gravity=gravity;
        return this;
    }

    public ToastBuilder setXOffset(int xOffset){
        this.xOffset=xOffset;
        return this;
    }

    public ToastBuilder setYOffset(int yOffset){
        this.yOffset=yOffset;
        return this;
    }

}
