/*
 * Html calls getDrawable once per img tag while it builds the text. A placeholder drawable one
 * line-height square is returned at once and filled in later by a CustomTarget. Each pending
 * target stays in targets until it lands, which lets release() cancel whatever is still loading.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Html.ImageGetter for chat lines: each image is loaded by Glide, one text line high, and the
 * text is laid out again when it arrives. Sources containing one of the local keys get an empty
 * place only, since the caller puts its own image span there.
 */
public class GlideImageGeter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    private final List<String> localKeys;
    private final boolean round;
    private final Set<CustomTarget<Drawable>> targets = new HashSet<>();

    public GlideImageGeter(Context context, TextView textView, List<String> localKeys) {
        this(context, textView, localKeys, false);
    }

    protected GlideImageGeter(Context context, TextView textView, List<String> localKeys, boolean round) {
        this.context = context;
        this.textView = textView;
        // A null list means no source is local.
        this.localKeys = localKeys == null ? new ArrayList<String>() : localKeys;
        this.round = round;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        final int height = textView.getLineHeight();
        urlDrawable.setBounds(0, 0, height, height);
        // A null or local source keeps the empty square as its only content.
        if (source == null || isLocal(source)) {
            return urlDrawable;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(source);
        if (round) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The width keeps the image's aspect at line height. For example, a 40 px line and
                // a 120 x 60 image give 80 x 40. A zero intrinsic height falls back to a square.
                int width = resource.getIntrinsicHeight() > 0
                        ? height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight() : height;
                resource.setBounds(0, 0, width, height);
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.setDrawable(resource);
                // Setting the same text again makes the TextView measure the spans anew, now at
                // the image's width.
                textView.setText(textView.getText());
                targets.remove(this);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        targets.add(target);
        request.into(target);
        return urlDrawable;
    }

    private boolean isLocal(String source) {
        for (String key : localKeys) {
            // Substring match: a key anywhere in the address counts.
            if (source.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops the loads still running.
     */
    public void release() {
        for (CustomTarget<Drawable> target : new ArrayList<>(targets)) {
            // Clearing cancels the load, so onResourceReady is never called for it.
            Glide.with(context).clear(target);
        }
        targets.clear();
    }
}
