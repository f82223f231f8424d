// Stand-in for the color-picker library's ColorPickerView: a grid of colours, a tap picks one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library, which draws a colour wheel, this draws a grid of density hue columns plus
 * one grey column, outlining the selected cell. Any touch selects the cell under it, and
 * addOnColorSelectedListener keeps only the last listener instead of adding to a list.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint();
    private int density = 10;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Columns are hues plus a last grey column; rows go from pale through full to dark. */
    private int colorAt(int col, int row) {
        if (col == density) {
            int g = 255 - row * 255 / (density - 1);
            return Color.rgb(g, g, g);
        }
        float s = Math.min(1f, 2f * (row + 1) / density);
        float v = Math.min(1f, 2f * (density - row) / density);
        return Color.HSVToColor(new float[]{360f * col / density, s, v});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(w, resolveSize(w * density / (density + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / (density + 1f), ch = getHeight() / (float) density;
        for (int col = 0; col <= density; col++) {
            for (int row = 0; row < density; row++) {
                int c = colorAt(col, row);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c);
                canvas.drawRect(col * cw, row * ch, (col + 1) * cw, (row + 1) * ch, paint);
                if (c == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4);
                    paint.setColor(row > density / 2 ? Color.WHITE : Color.BLACK);
                    canvas.drawRect(col * cw + 2, row * ch + 2, (col + 1) * cw - 2, (row + 1) * ch - 2, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0 && getHeight() > 0) {
            int col = Math.max(0, Math.min(density, (int) (event.getX() * (density + 1) / getWidth())));
            int row = Math.max(0, Math.min(density - 1, (int) (event.getY() * density / getHeight())));
            selectedColor = colorAt(col, row);
            invalidate();
            if (listener != null) listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
