// Stands in for SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity): a parsed SVGA movie: its
// view box, frame rate, frame count, images and sprites (each sprite's per-frame alpha, size and
// transform).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SVGAVideoEntity {
    float viewBoxWidth;
    float viewBoxHeight;
    int FPS = 20;
    int frames;
    final Map<String, Bitmap> images = new HashMap<>();
    final List<Sprite> sprites = new ArrayList<>();

    SVGAVideoEntity() {
    }

    static class Sprite {
        String imageKey;
        final List<Frame> frames = new ArrayList<>();
    }

    static class Frame {
        float alpha;
        float width;
        float height;
        float[] transform = {1, 0, 0, 1, 0, 0};
    }
}
