/*
 * Draws one bitmap through a matrix and maps the bitmap's corners to the screen for the border and
 * the handles. A down touch picks delete, the scale/rotate handle, a drag, or pass-through. A move
 * translates, or scales and rotates about the sticker's centre. The listener is told of delete, of
 * a first touch outside edit mode, and that the view should come to the top. A bitmap must be set
 * before layout or drawing, and a listener before the first touch.
 */
package com.telrania.faceblemish.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.telrania.faceblemish.R;

/**
 * One sticker over the whole container: the bitmap is placed by a matrix, centred at first. In
 * edit mode it has a border, a delete handle at the top left and a scale/rotate handle at the
 * bottom right. Touches off the sticker and its handles pass to the views below.
 */
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, HANDLE = 2;

    private Bitmap mBitmap;
    private final Bitmap deleteBitmap;
    private final Bitmap handleBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isInEdit;
    /**
     * Only the first size change centres the sticker; later resizes keep where the user put it.
     */
    private boolean placed;
    private int mode = NONE;
    private float lastX, lastY, lastDist, lastAngle;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
    }

    public void setImageResource(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            // Example: a 1080x1920 view and a 400x300 bitmap translate by (340, 810).
            matrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /** The sticker's corners on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // x,y pairs in corner order, so c[0],c[1] is top left and c[4],c[5] is bottom right.
        float[] pts = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    private RectF handleRect(Bitmap handle, float x, float y) {
        return new RectF(x - handle.getWidth() / 2f, y - handle.getHeight() / 2f,
                x + handle.getWidth() / 2f, y + handle.getHeight() / 2f);
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Mapping the touch back into bitmap space tests the true rotated shape, not its bounding
        // box.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            // Four corners two floats apart; (i + 2) % 8 wraps the last corner back to the first,
            // closing the border.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // Handles are centred on their corners at their own pixel size, whatever the sticker's
            // scale.
            canvas.drawBitmap(deleteBitmap, null, handleRect(deleteBitmap, c[0], c[1]), null);
            canvas.drawBitmap(handleBitmap, null, handleRect(handleBitmap, c[4], c[5]), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        // The midpoint of opposite corners is the bitmap's centre under any scale, rotation or
        // move, since the matrix is affine.
        float cx = (c[0] + c[4]) / 2;
        float cy = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first, so where it overlaps the other handle, delete wins. It
                // returns before onTop and before any mode is set.
                if (isInEdit && handleRect(deleteBitmap, c[0], c[1]).contains(x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (isInEdit && handleRect(handleBitmap, c[4], c[5]).contains(x, y)) {
                    mode = HANDLE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (!isInEdit) {
                        // The view does not set isInEdit itself; that only changes through
                        // setInEdit.
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on DOWN means this view gets no more of the gesture, so it
                    // goes to the views below.
                    return false;
                }
                operationListener.onTop(this);
                lastX = x;
                lastY = y;
                // Distance and angle from the centre are kept on every down because HANDLE moves
                // measure against them.
                lastDist = (float) Math.hypot(x - cx, y - cy);
                lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == HANDLE) {
                    float dist = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    // Example: the finger goes from 100 to 150 px from the centre and from 45° to
                    // 60°, giving a scale of 1.5 and a turn of 15° about the centre, which stays
                    // fixed.
                    matrix.postScale(dist / lastDist, dist / lastDist, cx, cy);
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDist = dist;
                    lastAngle = angle;
                }
                // Updated in every mode so a drag moves only by the step since the last event.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as a second finger, are consumed and change nothing.
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
