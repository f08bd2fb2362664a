/*
 * TextView that renders HTML with images loaded through GlideImageGeter2 and re-centres them.
 * setHtml parses the markup, swaps each ImageSpan for a CenterAlignImageSpan over the same range,
 * drops any link spans on an image's range, and enables link clicking for the remaining text. It
 * also acts as a Drawable.Callback and an attach-state listener, releasing imageGetter on detach.
 */
package com.calrovel.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrovel.live.utils.CenterAlignImageSpan;
import com.calrovel.live.utils.GlideImageGeter;
import com.calrovel.live.utils.GlideImageGeter2;

@SuppressLint("AppCompatCustomView")
public class RichText extends TextView implements Drawable.Callback, View.OnAttachStateChangeListener {
    public RichText(Context context) {
        this(context, null);
    }
    private GlideImageGeter imageGetter;

    public void setHtml(String source, boolean isRound) {
        Spanned span= Html.fromHtml(source, new GlideImageGeter2(getContext(), this, isRound), null);
        SpannableStringBuilder spannableStringBuilder;
        // When fromHtml returns a builder, the edits below change span itself, which is what
        // setText receives.
        if (span instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) span;
        }else{
            spannableStringBuilder = new SpannableStringBuilder(span);
        }
        ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(),ImageSpan.class);
        for(ImageSpan imageSpan : imageSpans) {
            String url = imageSpan.getSource();
            Drawable drawable = imageSpan.getDrawable();
            // 用自己的 ImageSpan类替换掉原来的ImageSpan,以对齐文本
            CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            int start = spannableStringBuilder.getSpanStart(imageSpan);
            int end = spannableStringBuilder.getSpanEnd(imageSpan);
            // Links covering an image are removed so that taps on the image do not open them.
            ClickableSpan[] clickableSpans = spannableStringBuilder.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan clickableSpan : clickableSpans) {
                    spannableStringBuilder.removeSpan(clickableSpan);
                }
            }
            spannableStringBuilder.setSpan(centerAlignImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Removing the old span after adding the new one leaves a single image span on the
            // range.
            spannableStringBuilder.removeSpan(imageSpan);
        }
        super.setText(span);
        // LinkMovementMethod is needed for the remaining ClickableSpans to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Calls invalidateOutline only on API 21 and later, where that method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            invalidateOutline();
        }
    }

    /**
     * Scheduling requests from drawables are ignored.
     */
    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {

    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        imageGetter.release();
    }

    public RichText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public void setRichText(SpannableString spannableString) {
        setText(spannableString);
    }
    /**
     * Plain strings go through the HTML path with isRound false.
     */
    public void setRichText(String string) {
        setHtml(string,false);
    }
    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
