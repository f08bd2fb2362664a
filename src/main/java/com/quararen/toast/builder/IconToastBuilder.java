/*
 * Builds a toast from the platform's default text toast and reuses its TextView to show the text
 * with the icon as a compound drawable. build centres the toast with the stored offsets. It then
 * uses the stored gravity only to choose on which side of the text the icon appears.
 */
package com.quararen.toast.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class IconToastBuilder extends ToastBuilder {

    private CharSequence text;
    private Drawable icon;


    public IconToastBuilder(Context context) {
        super(context);
    }

    public IconToastBuilder setText(CharSequence text){
        this.text = text;
        return this;
    }

    public IconToastBuilder setIcon(Drawable icon){
        this.icon = icon;
        return this;
    }

    @Override
    public Toast build() {
        Toast toast= Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,xOffset,yOffset);
        LinearLayout layout = (LinearLayout)toast.getView();
        // The casts assume the default toast view is a LinearLayout whose first child is the
        // TextView.
        TextView tv = (TextView) layout.getChildAt(0);
        tv.setText(text);
        // the gravity decides on which side of the text the icon is placed
        if((gravity & Gravity.LEFT) == Gravity.LEFT){
            // Each test needs every bit of the side constant. LEFT is tested first, so LEFT|TOP
            // (51) takes this branch. Gravity.CENTER (17) matches none of the four, so a centred
            // gravity leaves the icon out.
            tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }else if((gravity & Gravity.TOP) == Gravity.TOP){
            tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }else if((gravity & Gravity.RIGHT) == Gravity.RIGHT){
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }else if((gravity & Gravity.BOTTOM) == Gravity.BOTTOM){
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
        }
        tv.setGravity(Gravity.CENTER);
        // Duration is applied here because makeText above was given LENGTH_SHORT only as a
        // placeholder.
        toast.setDuration(duration);
        return toast;
    }
}
