// Stand-in for the "colorpicker" library (com.flask.colorpicker), written for this project from
// its callers: the picker's view. It shows `density` fully saturated hues, evenly spread around
// the colour wheel, in one row of equal bands 64dp high; swatch i fills
// [i * width / density, (i + 1) * width / density). Touching a swatch selects it, redraws and
// calls the change listener. The wheel type is accepted but does not change the drawing.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final int[] colors;
    private final boolean showBorder;
    private final OnColorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;

    /** listener may be null. */
    public ColorPickerView(Context context, int density, int initialColor, boolean showBorder,
            OnColorChangedListener listener) {
        super(context);
        this.showBorder = showBorder;
        this.listener = listener;
        this.selectedColor = initialColor;
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[] {360f * i / density, 1f, 1f});
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        Integer[] all = new Integer[colors.length];
        for (int i = 0; i < colors.length; i++) {
            all[i] = colors[i];
        }
        return all;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(left(i, width), 0, left(i + 1, width), getHeight(), paint);
        }
        for (int i = 0; showBorder && i < colors.length; i++) {
            if (colors[i] == selectedColor) {
                float stroke = 3 * getResources().getDisplayMetrics().density;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                paint.setColor(Color.BLACK);
                canvas.drawRect(left(i, width) + stroke / 2, stroke / 2,
                        left(i + 1, width) - stroke / 2, getHeight() - stroke / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        int i = 0;
        while (i < colors.length - 1 && event.getX() >= left(i + 1, getWidth())) {
            i++;
        }
        selectedColor = colors[i];
        invalidate();
        if (listener != null) {
            listener.onColorChanged(selectedColor);
        }
        return true;
    }

    private int left(int i, int width) {
        return i * width / colors.length;
    }
}
