// Stand-in for the smile-rating library's SmileRating: five numbered faces, a tap picks one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's drawn smiley faces, this shows five numbered circles. The circle under the
 * point where a finger lifts is chosen and turns amber.
 */
public class SmileRating extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rating;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (56 * getResources().getDisplayMetrics().density));
    }

    /** 0 until a face is tapped, then that face's number 1..5. */
    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 5f;
        float r = Math.min(cell, getHeight()) * 0.4f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r);
        for (int i = 1; i <= 5; i++) {
            float cx = cell * (i - 0.5f), cy = getHeight() / 2f;
            paint.setColor(i == rating ? 0xFFFFC107 : 0xFFDDDDDD);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(String.valueOf(i), cx, cy + r / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            rating = Math.max(0, Math.min(4, (int) (event.getX() * 5 / getWidth()))) + 1;
            invalidate();
        }
        return true;
    }
}
