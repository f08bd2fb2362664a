// Stands in for SVGAPlayer (com.opensource.svgaplayer.SVGADrawable): draws one frame of an
// SVGAVideoEntity (each sprite's image with its alpha and transform, plus dynamic texts), scaled
// to fit its bounds.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private int currentFrame;
    private boolean cleared = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    void setCleared(boolean cleared) {
        if (this.cleared != cleared) {
            this.cleared = cleared;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || videoItem.viewBoxWidth <= 0 || videoItem.viewBoxHeight <= 0) {
            return;
        }
        // Always fits the view box centred inside the bounds. SVGAPlayer instead applies the scale
        // type of its ImageView, so cropping or stretching set there has no effect here.
        float scale = Math.min(getBounds().width() / videoItem.viewBoxWidth,
                getBounds().height() / videoItem.viewBoxHeight);
        float dx = getBounds().left + (getBounds().width() - videoItem.viewBoxWidth * scale) / 2;
        float dy = getBounds().top + (getBounds().height() - videoItem.viewBoxHeight * scale) / 2;
        // Only each sprite's bitmap and dynamic text are drawn. Vector shapes are never drawn, and
        // matte sprites are skipped rather than used as masks as in SVGAPlayer.
        for (SVGAVideoEntity.Sprite sprite : videoItem.sprites) {
            if (currentFrame >= sprite.frames.size() || sprite.imageKey == null || sprite.imageKey.endsWith(".matte")) {
                continue;
            }
            SVGAVideoEntity.Frame frame = sprite.frames.get(currentFrame);
            if (frame.alpha <= 0) {
                continue;
            }
            float[] t = frame.transform;
            matrix.reset();
            matrix.setValues(new float[]{t[0], t[2], t[4], t[1], t[3], t[5], 0, 0, 1});
            matrix.postScale(scale, scale);
            matrix.postTranslate(dx, dy);
            paint.setAlpha((int) (frame.alpha * 255));
            Bitmap bitmap = videoItem.images.get(sprite.imageKey.replace(".png", ""));
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                Matrix bitmapMatrix = new Matrix(matrix);
                bitmapMatrix.preScale(frame.width / bitmap.getWidth(), frame.height / bitmap.getHeight());
                canvas.drawBitmap(bitmap, bitmapMatrix, paint);
            }
            String text = dynamicItem.dynamicText.get(sprite.imageKey);
            TextPaint textPaint = dynamicItem.dynamicTextPaint.get(sprite.imageKey);
            if (text != null && textPaint != null) {
                canvas.save();
                canvas.concat(matrix);
                float x = (frame.width - textPaint.measureText(text)) / 2;
                float y = (frame.height - textPaint.descent() - textPaint.ascent()) / 2;
                canvas.drawText(text, x, y, textPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
