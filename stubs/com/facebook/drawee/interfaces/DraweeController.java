// Stand-in for Fresco (com.facebook.fresco), whose native image pipeline (SoLoader, .so decoders) cannot load here.
// Working replacement: images are drawn by handing on to Glide 4.11.
package com.facebook.drawee.interfaces;

/** What a drawee view shows; see PipelineDraweeController. */
public interface DraweeController {
}
