/*
 * Shows its drawable through its own Matrix. fit scales the whole image to sit centred in the
 * view, a pinch rescales it about the fingers' focus, and a one-finger move pans it while zoomed.
 * Each gesture step ends in keepInView, which centres the image on an axis where it is smaller
 * than the view and closes any edge gap otherwise. zoom is the scale relative to the fitted image
 * and is reset to 1 by fit.
 */
package com.prisanex.pinchzoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Fits its image to the view; a pinch zooms it, up to four times, and a drag pans it while zoomed.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw with the matrix given to setImageMatrix instead of fitting
        // the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so zoom stays within 1..MAX_ZOOM: at zoom 3 a factor of 2 is cut
                // to 4/3, reaching 4, and at zoom 1 a factor of 0.5 is raised to 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both hooks call fit, so whichever of drawable and size arrives last does the fit; before
        // layout the width is 0 and fit waits.
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Centres a side of the image that is smaller than the view, and closes a gap at an edge otherwise. */
    private void keepInView() {
        RectF image = imageRect();
        matrix.postTranslate(shift(image.left, image.right, getWidth()), shift(image.top, image.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // Example: an image spanning 100..300 in a 480-wide view moves by (480-100-300)/2 =
            // 40, to 140..340.
            return (size - start - end) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // At zoom 1, or during a pinch, moves do not pan.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInView();
        }
        // The finger that stays down after a pinch goes on with the drag.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null) {
            return false;
        }
        RectF image = imageRect();
        // The half-pixel margin keeps rounding from reporting scroll at an edge the image only
        // touches.
        return direction > 0 ? image.right > getWidth() + 0.5f : image.left < -0.5f;
    }
}
