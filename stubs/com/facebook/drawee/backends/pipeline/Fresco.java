// Stand-in for Fresco (com.facebook.fresco), whose native image pipeline (SoLoader, .so decoders) cannot load here.
// Working replacement: images are drawn by handing on to Glide 4.11.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    /** Glide needs no set-up, so there is nothing to start. */
    public static void initialize(Context context) {
    }

    /**
     * Works without initialize here; Fresco's version fails unless initialize ran first.
     */
    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
