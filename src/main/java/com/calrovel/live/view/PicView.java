/*
 * Displays one bitmap fitted to the view and lets the user pinch-zoom and drag it. onTouchEvent
 * only records gesture state (mode, scale, clamped step, finger midpoint, spacing ratio) and calls
 * invalidate. onDraw then dispatches on mode, and each draw method rebuilds the matrix and writes
 * the resulting offset and displayed size back into transX/transY and imageWidth/imageHeight for
 * the next event. View size comes from onLayout, and pinching keeps scale between baseScale, set
 * by drawFit, and four times it.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/*
 * 图片查看控件
 * 目前支持单张图片的缩放以及拖拽处理
 * */
public class PicView extends View {
    public static final int MODE_FIT = 1; //适应模式
    public static final int MODE_ZOOM_IN = 2; //放大
    public static final int MODE_ZOOM_OUT = 3; //缩小
    public static final int MODE_DRAG = 4; //拖拽处理

    private Matrix matrix = new Matrix();
    private Bitmap bitmap;

    private int viewWidth; //控件宽度
    private int viewHeight; //控件高度
    private float imageWidth; //图片宽度
    private float imageHeight; //图片高度
    private float baseScale; //基准缩放系数
    private float scale; //当前缩放系数
    /**
     * -1 in both marks no previous touch, so the next one-finger move measures from itself instead
     * of jumping.
     */
    private float lastX = -1; //最后一次触摸的X坐标
    private float lastY = -1; //最后一次触摸的Y坐标
    /**
     * Screen position of the image's top-left corner; drawZoom and drawDrag start from it and
     * store their result back.
     */
    private float transX; //平移X偏移量
    private float transY; //平移Y偏移量
    private float dx; //X方向位移量
    private float dy; //Y方向移动量
    private float midX; //两指中点X坐标
    private float midY; //两指中点Y坐标
    private double lastDistance; //上一次两指间的距离
    /**
     * Current finger spacing over the previous one, e.g. 300px after 250px gives 1.2.
     */
    private float scaleRatio; //两指间距除以之前的间距，获得图片相对当前的缩放比
    private int mode = MODE_FIT;

    public PicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == MODE_FIT) {
            drawFit(canvas);
        } else if (mode == MODE_ZOOM_IN || mode == MODE_ZOOM_OUT) {
            drawZoom(canvas);
            return;
        } else if (mode == MODE_DRAG) {
            drawDrag(canvas);
            return;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /*
     * 适应屏幕模式
     * */
    private void drawFit(Canvas canvas) {
        if (bitmap == null) return;
        matrix.reset();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Images that fit inside the view are centred unscaled. Otherwise the cross-multiplied
        // aspect test picks the limiting side, and it is done in long so large sizes do not
        // overflow int.
        if (w <= viewWidth && h <= viewHeight) {
            float dx = (viewWidth - bitmap.getWidth()) / 2.0f;
            float dy = (viewHeight - bitmap.getHeight()) / 2.0f;
            matrix.postTranslate(dx, dy);
            transX = dx;
            transY = dy;
            baseScale = 1.0f;
            scale = baseScale;
            imageWidth = w;
            imageHeight = h;
        } else if ((long) w * viewHeight > (long) h * viewWidth) {
            float scale = viewWidth / (w * 1.0f);
            matrix.postScale(scale, scale);
            float dy = (viewHeight - h * scale) / 2.0f;
            matrix.postTranslate(0, dy);
            transY = dy;
            baseScale = scale;
            this.scale = baseScale;
        } else {
            float scale = viewHeight / (h * 1.0f);
            matrix.postScale(scale, scale);
            float dx = (viewWidth - w * scale) / 2.0f;
            matrix.postTranslate(dx, 0);
            transX = dx;
            baseScale = scale;
            this.scale = baseScale;
        }
        imageWidth = w * baseScale;
        imageHeight = h * baseScale;

        canvas.drawBitmap(bitmap, matrix, null);
    }

    /*
     * 拖拽处理
     * */
    private void drawDrag(Canvas canvas) {
        if (bitmap == null) return;
        matrix.reset();
        // dx/dy arrive already clamped by onTouchEvent, so they are only accumulated here; scale
        // stays as the last fit or zoom left it.
        float dx = transX + this.dx;
        float dy = transY + this.dy;
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);
        transX = dx;
        transY = dy;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /*
     * 缩放处理
     * */
    private void drawZoom(Canvas canvas) {
        if (bitmap == null) return;
        matrix.reset();
        matrix.postScale(scale, scale);
        float imageDx = bitmap.getWidth() * scale;
        float imageDy = bitmap.getHeight() * scale;
        float dx = 0;
        float dy = 0;

        // imageWidth still holds the size from before this zoom step, and that decides whether
        // this axis is centred.
        if (imageWidth < viewWidth) { //宽度全部适应
            dx = (viewWidth - imageDx) / 2;
        } else { //宽度超过屏幕范围处理
            // Keeps the image point under the finger midpoint in place: mid - (mid - trans) *
            // ratio. Example: midX 500, transX -100, ratio 1.2 gives -220, so the point 600px into
            // the image, now 720px in, stays at x 500.
            dx = (midX * (1 - scaleRatio)) + (transX * scaleRatio);
            // Then clamp so that no gap opens at the left or right edge of the view.
            if (dx > 0) {
                dx = 0;
            } else if ((viewWidth - dx) > imageDx) {
                dx = viewWidth - imageDx;
            }
        }
        if (imageHeight < viewHeight) { //高度全部适应
            dy = (viewHeight - imageDy) / 2;
        } else { //高度超过屏幕范围处理
            dy = (midY * (1 - scaleRatio)) + (transY * scaleRatio);
            if (dy > 0) {
                dy = 0;
            } else if ((viewHeight - dy) > imageDy) {
                dy = viewHeight - imageDy;
            }
        }
        matrix.postTranslate(dx, dy);
        transX = dx;
        transY = dy;
        imageWidth = imageDx;
        imageHeight = imageDy;

        canvas.drawBitmap(bitmap, matrix, null);
    }

    /*
     * 布局改变调用或重新计划大小调用
     * */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    /*
     * 触摸处理
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:  //主点按下
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //从点按下
                // The spacing when the second finger lands is the baseline for the first pinch
                // ratio.
                if (event.getPointerCount() == 2) {
                    lastDistance = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE: //移动
                if (event.getPointerCount() == 2) {
                    calcMidPoint(event);
                    double currentDistance = spacing(event);
                    if (currentDistance > lastDistance) {
                        mode = MODE_ZOOM_IN;
                    } else {
                        mode = MODE_ZOOM_OUT;
                    }
                    // Scale moves only if it can still go in the pinch direction, and lastDistance
                    // advances only then, so at a limit the baseline stays put.
                    if (((mode == MODE_ZOOM_IN) && (scale < baseScale * 4)) || ((mode == MODE_ZOOM_OUT) && (scale > baseScale))) {
                        scaleRatio = (float) (currentDistance / lastDistance);
                        scale *= scaleRatio;
                        // Example: baseScale 0.5, scale 1.8, ratio 1.25 gives 2.25, which is
                        // stored as the cap 2.0.
                        if (scale > baseScale * 4) {
                            scale = baseScale * 4;
                        } else if (scale < baseScale) {
                            scale = baseScale;
                        }
                        invalidate();
                        lastDistance = currentDistance;
                    }
                } else if (event.getPointerCount() == 1) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    if (lastX == -1 && lastY == -1) {
                        lastX = currentX;
                        lastY = currentY;
                    }
                    mode = MODE_DRAG;
                    dx = currentX - lastX;
                    dy = currentY - lastY;
                    // A step that would open a gap at either edge is dropped for that axis. An
                    // image narrower than the view is centred with a positive offset, so it cannot
                    // be dragged along that axis.
                    if ((transX + dx) > 0) { //边界控制
                        dx = 0;
                    } else if ((viewWidth - (transX + dx)) > imageWidth) {
                        dx = 0;
                    }
                    if ((transY + dy) > 0) { //边界控制
                        dy = 0;
                    } else if ((viewHeight - (transY + dy)) > imageHeight) {
                        dy = 0;
                    }
                    invalidate();
                    lastX = currentX;
                    lastY = currentY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: //从点离开
                // The count still includes the lifting finger, so this is the change from two
                // fingers to one; clearing the last position stops the remaining finger from
                // jumping.
                if (event.getPointerCount() == 2) {
                    lastX = -1;
                    lastY = -1;
                }
                break;
            case MotionEvent.ACTION_UP: //主点离开
                lastX = -1;
                lastY = -1;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /*
     * 传入图片
     * */
    public void setImageBitmap(Bitmap bitmap) {
        // Redraws in the current mode; scale and offsets are kept.
        this.bitmap = bitmap;
        invalidate();
    }

    /*
     * 两点间距离
     * */
    private double spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /*
     * 计算中点坐标
     * */
    private void calcMidPoint(MotionEvent event) {
        float fx = event.getX(0);
        float fy = event.getY(0);
        float sx = event.getX(1);
        float sy = event.getY(1);
        midX = (fx + sx) / 2;
        midY = (fy + sy) / 2;
    }
}
