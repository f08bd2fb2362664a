/*
 * Creates a plain text toast through Toast.makeText, then applies the stored gravity, offsets and
 * duration; an unset duration stays 0, which is LENGTH_SHORT.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.widget.Toast;

public class TextToastBuilder extends ToastBuilder{

    private CharSequence text;


    public TextToastBuilder(Context context) {
        super(context);
    }

    public TextToastBuilder setText(CharSequence text){
        this.text=text;
        return this;
    }


    @Override
    public Toast build() {
        Toast toast= Toast.makeText(context, text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        return toast;
    }
}
