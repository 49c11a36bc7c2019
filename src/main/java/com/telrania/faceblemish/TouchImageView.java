/*
 * Draws its image only through matrix, since the scale type is MATRIX. fit sets the matrix to a
 * centred fit and zoom to 1 whenever the size changes. One finger pans. A second finger starts a
 * pinch that scales about the fingers' midpoint, with zoom clamped to 1..maxZoom relative to the
 * fitted size. After every move, keepInside corrects the translation before the matrix is applied.
 */
package com.telrania.faceblemish;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView that fits its image, zooms by pinch between 1x and the maximum zoom, and pans a
 * zoomed image by drag within its edges.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float maxZoom = 3f;
    private float zoom = 1f;
    /**
     * lastX and lastY track the panning finger; lastDist is the finger spacing from the previous
     * pinch step.
     */
    private float lastX, lastY, lastDist;
    /**
     * Stays true until the last finger lifts, so lifting one finger of a pinch does not turn into
     * a pan from stale lastX and lastY.
     */
    private boolean pinching;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the whole image in the view at zoom 1. */
    private void fit() {
        Drawable d = getDrawable();
        // Before layout or without a drawable there is nothing to fit; the matrix is left as it
        // was.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDist = spacing(event);
                pinching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The second test guards a MOVE with one pointer left while pinching is still set.
                if (pinching && event.getPointerCount() > 1) {
                    float dist = spacing(event);
                    // Example: zoom 2, maxZoom 3, spacing from 100 to 200 gives a raw 4, clamped
                    // to 3.
                    float newZoom = Math.max(1f, Math.min(maxZoom, zoom * dist / lastDist));
                    // postScale composes onto the current matrix, so it needs the step ratio, here
                    // 3 / 2 = 1.5, not the absolute zoom.
                    float f = newZoom / zoom;
                    zoom = newZoom;
                    lastDist = dist;
                    matrix.postScale(f, f, (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                } else if (!pinching) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                keepInside();
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        // Only pointers 0 and 1 count; a third finger is ignored.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Centres an axis the image does not fill; otherwise keeps the view covered. */
    private void keepInside() {
        RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(shift(r.left, r.width(), getWidth()), shift(r.top, r.height(), getHeight()));
    }

    /**
     * Example on a 1000 px axis: an image 600 wide at 100 gets +100 to centre at 200. An image
     * 1500 wide at 50 gets -50. An image 1500 wide at -700 ends at 800 and gets +200 so its edge
     * meets the view's edge.
     */
    private static float shift(float start, float size, float view) {
        if (size <= view) {
            return (view - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return Math.max(0, view - (start + size));
    }
}
