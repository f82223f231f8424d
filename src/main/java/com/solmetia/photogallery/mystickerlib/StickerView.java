/*
 * Draws stickers on top of this layout's children and moves them by touch. A down on a sticker
 * (topmost first) or on the current sticker's delete circle is intercepted from the children. Move
 * events then drag that sticker once the finger passes the touch slop, and the up removes it,
 * reports a drag end or reports a click. The stickers list, currentSticker and showFrame are
 * shared by adding, replacing, drawing and touch handling, and every change to them ends with
 * invalidate.
 */
package com.solmetia.photogallery.mystickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the editor's picture as a child and draws the stickers over it. The current sticker gets a
 * frame whose top-left circle deletes it.
 */
public class StickerView extends RelativeLayout {

    /**
     * Callbacks from this view: onTouch on the down that selects a sticker, onDrag on each drag
     * step, and onStickerDragFinished or onStickerClicked on the up. onStickerDeleted comes after
     * the delete circle is released, Ontap on a confirmed single tap, both double-tap methods
     * together, and removeline from removeAllline.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void removeline();

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onTouch(Sticker sticker);

        void onDoubletap(Sticker sticker);

        void Ontap(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onDrag(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete circle and of its hit area, 12 dp, which is 24 px at density 2.
     */
    private final float iconRadius;
    private final int touchSlop;
    private final GestureDetector gestureDetector;
    private Sticker currentSticker;
    private boolean showFrame;
    /**
     * deleting means the current gesture began on the delete circle. moved means the finger has
     * passed the touch slop since the down, after which every move drags.
     */
    private boolean deleting, moved;
    private float lastX, lastY, downX, downY;
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        iconPaint.setStrokeWidth(2 * density);
        // onSingleTapConfirmed fires only after the double-tap timeout, so a double tap does not
        // also report Ontap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null && currentSticker != null) {
                    listener.Ontap(currentSticker);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null && currentSticker != null) {
                    listener.onDoubletap(currentSticker);
                    listener.onStickerDoubleTapped(currentSticker);
                }
                return true;
            }
        });
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Centres the sticker (shrunk to fit the view if larger) and makes it the current one. */
    public void addSticker(Sticker sticker) {
        float w = getWidth(), h = getHeight();
        // Scale is capped at 1 so small stickers keep their size. Example: a 1000x800 view and a
        // 2000x1000 sticker give min(0.5, 0.8) = 0.5, so the sticker becomes 1000x500 and is moved
        // by (0, 150) to the centre. The view must already be laid out, because a width of 0 gives
        // a scale of 0.
        float scale = Math.min(1f, Math.min(w / sticker.getWidth(), h / sticker.getHeight()));
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((w - sticker.getWidth() * scale) / 2, (h - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        showFrame = true;
        invalidate();
    }

    /** Puts the given sticker in the current one's place (or just redraws it if it is there). */
    public void replace(Sticker sticker) {
        // The new sticker takes the current one's list slot, and so its place in the drawing
        // order. It also gets a copy of the current matrix, so dragging one sticker later does not
        // move the other.
        int index = stickers.indexOf(currentSticker);
        if (!stickers.contains(sticker) && index >= 0) {
            sticker.getMatrix().set(currentSticker.getMatrix());
            stickers.set(index, sticker);
            currentSticker = sticker;
        }
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** Hides the selection frame. */
    public void removeAllline() {
        showFrame = false;
        invalidate();
        if (listener != null) {
            listener.removeline();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // List order is drawing order: later stickers cover earlier ones, and findSticker walks
        // the list backwards to match.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showFrame && currentSticker != null) {
            float[] p = currentSticker.getMappedPoints();
            // Joins corner i to corner i+1; the modulo closes the box from the bottom-left corner
            // back to the top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            // The delete circle sits on the mapped top-left corner, so it follows the sticker as
            // it moves; each arm of the cross reaches half the radius either way.
            float d = iconRadius / 2;
            iconPaint.setColor(Color.DKGRAY);
            canvas.drawCircle(p[0], p[1], iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, iconPaint);
            canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, iconPaint);
        }
    }

    private boolean onDeleteIcon(float x, float y) {
        if (!showFrame || currentSticker == null) {
            return false;
        }
        float[] p = currentSticker.getMappedPoints();
        // The hit test is a circle of iconRadius around the mapped top-left corner, the same
        // circle dispatchDraw paints.
        return Math.hypot(x - p[0], y - p[1]) <= iconRadius;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches on a sticker or the delete corner are kept from the picture below.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (onDeleteIcon(ev.getX(), ev.getY()) || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                deleting = onDeleteIcon(x, y);
                moved = false;
                if (!deleting) {
                    Sticker touched = findSticker(x, y);
                    if (touched == null) {
                        // A down that misses every sticker is refused, so neither the rest of that
                        // gesture nor the gesture detector reaches this view.
                        return false;
                    }
                    currentSticker = touched;
                    showFrame = true;
                    if (listener != null) {
                        listener.onTouch(touched);
                    }
                }
                // Because lastX starts at the down point, the first drag step after the slop moves
                // the sticker by the whole distance since the down, keeping it under the finger.
                lastX = downX = x;
                lastY = downY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!deleting && currentSticker != null
                        && (moved || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    moved = true;
                    currentSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    if (listener != null) {
                        listener.onDrag(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Sticker sticker = currentSticker;
                // Deletion also needs the up to land on the circle; lifting the finger elsewhere
                // after a down on the circle does nothing.
                if (deleting) {
                    if (onDeleteIcon(x, y)) {
                        stickers.remove(sticker);
                        currentSticker = null;
                        invalidate();
                        if (listener != null) {
                            listener.onStickerDeleted(sticker);
                        }
                    }
                } else if (listener != null && sticker != null) {
                    if (moved) {
                        listener.onStickerDragFinished(sticker);
                    } else {
                        listener.onStickerClicked(sticker);
                    }
                }
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
