/*
 * Shows its drawable clipped to a circle or a rounded rectangle. onDraw scales the drawable into
 * an offscreen bitmap the size of the view, then draws a black shape from getBitmap over it with
 * DST_IN so only pixels under the shape remain. The result is kept through a weak reference for
 * later frames. invalidate drops that cached result and recycles the mask so both are rebuilt at
 * the current size, and onMeasure makes the view square in circle mode. Shape and corner radius
 * come from the RoundImageView styled attributes, with circle as the default shape.
 */
package com.quararen.beautify.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.quararen.beautify.R;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_RECT = 1;

    /**
     * Corner radius in dp used when the attribute is absent; it is converted to pixels with the
     * display density, for example 30 px at density 3.
     */
    private static final int DEFAULT_BORDER_RADIUS = 10;
    private Bitmap maskBitmap;
    private Paint paint;
    /**
     * DST_IN keeps the destination pixels scaled by the mask's alpha, so the image stays where the
     * opaque black shape is and becomes transparent everywhere else.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private int borderRadius;
    private int type;
    /**
     * Held weakly so the composed bitmap can be reclaimed; onDraw builds it again when the
     * reference is cleared or the bitmap has been recycled.
     */
    private WeakReference<Bitmap> cachedBitmap;


    public RoundImageView(Context context) {
        this(context, null);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        borderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_RADIUS, getResources().getDisplayMetrics()));
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        a.recycle();
    }

    /**
     * Builds the mask at the view's current size: an opaque black round rectangle for
     * TYPE_ROUND_RECT, otherwise a circle whose center coordinates and radius are all half the
     * width.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        if (type == TYPE_ROUND_RECT) {
            RectF rectF = new RectF(0f, 0f, getWidth(), getHeight());
            can.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        } else {
            can.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
        return bitmap;
    }


    @Override
    public void invalidate() {
        // Clearing both the cache and the mask makes the next onDraw compose the image and mask
        // again, so a new drawable or a new size is picked up.
        cachedBitmap = null;
        if (null != maskBitmap) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = null;
        if (cachedBitmap != null) {
            bitmap = cachedBitmap.get();
        }
        if (null == bitmap || bitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();

                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

                Canvas bitmapCanvas = new Canvas(bitmap);

                float scale;

                if (type == TYPE_ROUND_RECT) {
                    // A round rect fills the view by using the larger ratio. For example, a
                    // 200x100 view with a 400x400 drawable gives max(0.5, 0.25) = 0.5 and bounds
                    // of 200x200, and everything below 100 px falls outside the bitmap.
                    scale = Math.max(getWidth() * 1.0f / width, getHeight() * 1.0f / height);
                } else {
                    // A circle scales the drawable's shorter side to the view width. For example,
                    // width 200 with a 400x300 drawable gives 200/300 and bounds of 266x200.
                    scale = getWidth() * 1.0f / Math.min(width, height);
                }

                // The bounds start at the origin, so the drawable is anchored top-left and any
                // excess is cut off on the right and bottom.
                drawable.setBounds(0, 0, (int) (scale * width), (int) (scale * height));
                drawable.draw(bitmapCanvas);

                // The mask is built once and reused until invalidate recycles it.
                if (null == maskBitmap || maskBitmap.isRecycled()) {
                    maskBitmap = getBitmap();
                }
                // reset clears earlier paint state, including the anti-aliasing set in the
                // constructor, before the mask is applied. The xfermode is removed right after so
                // later draws blend normally.
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
                bitmapCanvas.drawBitmap(maskBitmap, 0, 0, paint);
                paint.setXfermode(null);

                canvas.drawBitmap(bitmap, 0, 0, null);
                cachedBitmap = new WeakReference<>(bitmap);
            }
        }
        // Runs for both a cached bitmap and a newly composed one; with no drawable and no cache,
        // nothing is drawn.
        if (null != bitmap) {
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Circle mode shrinks both sides to the smaller measured side so the mask circle fits
        // inside the view.
        if (type == TYPE_CIRCLE) {
            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        }
    }
}
