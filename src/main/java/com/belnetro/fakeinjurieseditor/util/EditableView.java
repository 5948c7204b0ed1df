/*
 * Keeps one bitmap and a Matrix that maps it into view coordinates; drawing, the handle positions
 * and every hit test read that matrix. A touch down picks delete, resize, drag or pass-through,
 * testing the handles before the picture, and moves then change the matrix until the finger lifts.
 * The operation listener has to be set before a touch reaches the picture or the delete handle,
 * since both paths call it.
 */
package com.belnetro.fakeinjurieseditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A sticker that fills its parent frame and draws its picture, which starts in the middle. In edit
 * mode it draws a frame around the picture with a delete handle at the top left and a resize and
 * rotate handle at the bottom right. Touches outside the picture go on to the views below.
 */
public class EditableView extends View {

    public interface StickerOperationListener {
        void onDelete();

        void onSelected(EditableView view);

        void onMoveToFront(EditableView view);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int RESIZE = 2;
    private static final int DELETE = 3;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; handles are drawn with this radius but take touches within twice it, 24 dp.
     */
    private final float handleRadius;
    private final int touchSlop;
    private Bitmap bitmap;
    private boolean inEdit;
    private StickerOperationListener operationListener;
    private int mode = NONE;
    private boolean moved;
    private float downX, downY, lastX, lastY;

    public EditableView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        paint.setStrokeWidth(2 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the bitmap in the middle of the view; a null bitmap draws nothing. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // If the view is not yet laid out, this puts the centre at 0, 0; onSizeChanged later
            // shifts it by half the new size, so the picture still ends up centred.
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Example: a 64 x 64 bitmap set before layout sits at -32, -32; growing from 0 x 0 to 1080 x
     * 1920 adds 540, 960 and centres it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the picture where it is against the middle of the view.
        matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
    }

    /** The picture's corners in the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onPicture(float x, float y) {
        // Maps the touch back into bitmap space, so the bounds test stays exact after rotation,
        // when the outline in view space is no longer an axis-aligned rectangle.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private boolean near(float handleX, float handleY, float x, float y) {
        return Math.hypot(x - handleX, y - handleY) <= 2 * handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Each pass joins one corner to the next; the % 8 wraps the last pass from bottom left
        // back to top left, closing the outline.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to the views beneath.
        if (!isEnabled() || bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles win over the picture and count only in edit mode, so a touch on a handle
                // that overlaps the picture never drags.
                if (inEdit && near(c[0], c[1], x, y)) {
                    mode = DELETE;
                } else if (inEdit && near(c[4], c[5], x, y)) {
                    mode = RESIZE;
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    operationListener.onSelected(this);
                    // bringToFront moves this view to the top of its parent, so it draws last and
                    // gets later touches first.
                    bringToFront();
                    operationListener.onMoveToFront(this);
                } else {
                    return false;
                }
                moved = false;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scales and turns about the picture's centre as the handle moves away and round.
                    float cx = (c[0] + c[4]) / 2;
                    // Example: if the handle goes from 50 px to 75 px from the centre, the scale
                    // is 1.5; moving it from straight right to straight below turns the picture 90
                    // degrees clockwise, since y grows downward.
                    float cy = (c[1] + c[5]) / 2;
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    if (before > 0) {
                        float scale = (float) (Math.hypot(x - cx, y - cy) / before);
                        matrix.postScale(scale, scale, cx, cy);
                    }
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                // The |= keeps moved true once set, so coming back to the down point still counts
                // as a drag.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Deleting needs the lift near the handle too; lifting anywhere else cancels it.
                if (mode == DELETE && near(c[0], c[1], x, y)) {
                    operationListener.onDelete();
                } else if (mode == DRAG && !moved) {
                    // A drag with no real movement counts as a tap and fires the view's click
                    // listener, if one is set.
                    performClick();
                }
                mode = NONE;
                break;
        }
        // Updated after every event, the down included, so each move measures from the previous
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
