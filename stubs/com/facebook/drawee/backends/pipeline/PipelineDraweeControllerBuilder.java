// Stand-in for Fresco (com.facebook.fresco), whose native image pipeline (SoLoader, .so decoders) cannot load here.
// Working replacement: images are drawn by handing on to Glide 4.11.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private ImageRequest imageRequest;
    private boolean autoPlayAnimations;
    private ControllerListener<? super ImageInfo> controllerListener;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
        this.controllerListener = listener;
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(imageRequest, autoPlayAnimations, controllerListener);
    }
}
