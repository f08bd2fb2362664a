// Stand-in for Fresco (com.facebook.fresco), whose native image pipeline (SoLoader, .so decoders) cannot load here.
// Working replacement: images are drawn by handing on to Glide 4.11.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequestBuilder {
    private final Uri source;

    private ImageRequestBuilder(Uri source) {
        this.source = source;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequest build() {
        // No checks here; Fresco's builder throws when no source is set.
        return new ImageRequest(source);
    }
}
