/*
 * Shows an image through Fresco from an app asset, a URL or a resource id, and lets callers start
 * and stop an animated image and hear when it starts or stops. The calls must come in order: a
 * load method creates the controller builder, and setAutoPlay configures it and attaches the built
 * controller with setController. Nothing is shown until setAutoPlay runs. Once the final image
 * arrives and is an AnimatedDrawable2, it is kept in mAnimatable for start and stop, and its start
 * and stop events go to mListener.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleWebpView extends SimpleDraweeView {
    private PipelineDraweeControllerBuilder builder;
    private AnimatedDrawable2 mAnimatable = null;

    public WebpPlayListener mListener;



    public interface WebpPlayListener {

        /**
         * 开始
         */
        void onStart();

        /**
         * 停止
         */
        void onStop();

    }

    public SimpleWebpView(Context context) {
        super(context);
    }

    public SimpleWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Each call replaces builder with a new one holding only this request, so any earlier settings
     * are dropped until setAutoPlay runs again.
     */
    private void load(Uri uri) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequestBuilder.build());
    }

    public void loadAsset(String path) {
        Uri uri = Uri.parse("asset:///" + path);
        load(uri);
    }
    public void loadNet(String url) {
        Uri uri = Uri.parse(url);
        load(uri);
    }

    public void loadRes(int res) {
        Uri uri = Uri.parse("res:///" + res);
        load(uri);
    }

    public void setAutoPlay(boolean isAuto){
        // A load method must have run first, because builder is only created in load.
        builder.setAutoPlayAnimations(isAuto);
        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onSubmit(String id, Object imageInfo) {
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo,  Animatable animatable) {
                // A still image does not change mAnimatable, so it keeps whatever it held before,
                // which is null if no animated image was ever set.
                if (animatable != null && AnimatedDrawable2.class.isInstance(animatable)) {
                    AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
                    mAnimatable = animatedDrawable2;
                    animatedDrawable2.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(AnimatedDrawable2 drawable) {
                            // mListener is read when the event fires, so setWebpPlayListener works
                            // whether it is called before or after loading.
                            if(mListener != null) mListener.onStart();
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 drawable) {
                           if(mListener != null) mListener.onStop();
                        }

                        @Override
                        public void onAnimationReset(AnimatedDrawable2 drawable) {

                        }

                        @Override
                        public void onAnimationRepeat(AnimatedDrawable2 drawable) {

                        }

                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {

                        }
                    });
                }
            }
        });
        setController(builder.build());
    }

    public void setWebpPlayListener(WebpPlayListener webpPlayListener){
        this.mListener = webpPlayListener;
    }

    /**
     * Does nothing until an animated final image has been delivered through setAutoPlay's
     * listener.
     */
    public void start(){
        if (mAnimatable != null) mAnimatable.start();
    }

    public void stop(){
        if (mAnimatable != null) mAnimatable.stop();
    }


}
