// Stand-in for the colour picker library, which no registry serves: a wheel of `density` hues
// round the current colour, shown in the middle; a tap on the wheel picks the hue nearest it.
package com.color.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WheelType {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int color = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private static int hue(int step, int steps) {
        return Color.HSVToColor(new float[]{360f * step / steps, 1, 1});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f;
        float swatch = c / 6;
        for (int i = 0; i < density; i++) {
            double angle = 2 * Math.PI * i / density;
            paint.setColor(hue(i, density));
            canvas.drawCircle(c + (float) Math.cos(angle) * (c - swatch), c + (float) Math.sin(angle) * (c - swatch), swatch, paint);
        }
        paint.setColor(color);
        canvas.drawCircle(c, c, c / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float c = getWidth() / 2f;
            double turn = Math.atan2(event.getY() - c, event.getX() - c) / (2 * Math.PI);
            int step = (int) Math.round((turn + 1) * density) % density;
            // A tap sets only the hue, at full saturation and value, whatever its distance from
            // the centre, and keeps the alpha; the library's wheel also takes saturation from that
            // distance.
            setColor((color & 0xFF000000) | (hue(step, density) & 0xFFFFFF));
            listener.onColorSelected(color);
        }
        return true;
    }
}
