// Stand-in for Fresco (com.facebook.fresco), whose native image pipeline (SoLoader, .so decoders) cannot load here.
// Working replacement: images are drawn by handing on to Glide 4.11.
package com.facebook.drawee.backends.pipeline;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.atomic.AtomicInteger;

/** Loads its request into the view with Glide and reports to the controller listener. */
public class PipelineDraweeController implements DraweeController {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String id = "controller_" + NEXT_ID.getAndIncrement();
    private final ImageRequest request;
    private final boolean autoPlay;
    private final ControllerListener<? super ImageInfo> listener;

    PipelineDraweeController(ImageRequest request, boolean autoPlay, ControllerListener<? super ImageInfo> listener) {
        this.request = request;
        this.autoPlay = autoPlay;
        this.listener = listener;
    }

    /** Called by the drawee view that this controller is set on. */
    public void attach(ImageView view) {
        if (listener != null) {
            listener.onSubmit(id, null);
        }
        if (request == null) {
            return;
        }
        // Starts loading at once and has no release step, so onRelease, onIntermediateImageSet and
        // onIntermediateImageFailed are never called here, while Fresco's controller calls
        // onRelease when it is released.
        Glide.with(view.getContext()).load(model(request.getSourceUri())).into(new ImageViewTarget<Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Drawable shown = resource instanceof Animatable ? new AnimatedDrawable2(resource) : resource;
                view.setImageDrawable(shown);
                if (listener != null) {
                    ImageInfo info = new ImageInfo() {
                        @Override
                        public int getWidth() {
                            return resource.getIntrinsicWidth();
                        }

                        @Override
                        public int getHeight() {
                            return resource.getIntrinsicHeight();
                        }
                    };
                    listener.onFinalImageSet(id, info, shown instanceof Animatable ? (Animatable) shown : null);
                }
                if (autoPlay && shown instanceof AnimatedDrawable2) {
                    ((AnimatedDrawable2) shown).start();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onFailure(id, new IllegalStateException("cannot load " + request.getSourceUri()));
                }
            }

            @Override
            protected void setResource(@Nullable Drawable resource) {
                view.setImageDrawable(resource);
            }
        });
    }

    /** Fresco's asset:/// and res:/// URIs in the forms that Glide reads. */
    private static Object model(Uri uri) {
        String s = uri.toString();
        if (s.startsWith("asset:///")) {
            return Uri.parse("file:///android_asset/" + s.substring("asset:///".length()));
        }
        if (s.startsWith("res:///")) {
            return Integer.valueOf(s.substring("res:///".length()));
        }
        return uri;
    }
}
