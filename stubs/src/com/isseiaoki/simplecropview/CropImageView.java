// Stand-in for the SimpleCropView library's CropImageView: a movable crop frame over the picture.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Unlike the library, the frame can only be dragged, not resized from its corners or edges. A move
 * shifts it by the finger's motion mapped back to picture pixels and stops at the picture's edges.
 * Setting an image, a crop mode or a custom ratio, or rotating, resets the frame to the largest
 * centred one of the mode's ratio; SQUARE on a 400x300 picture gives 50,0 to 350,300. A drawable
 * that is not a bitmap is drawn into a bitmap at its intrinsic size, once per drawable.
 */
public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CUSTOM }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private final Paint framePaint = new Paint();
    private final Paint dimPaint = new Paint();
    private CropMode mode = CropMode.FREE;
    private int customW = 1, customH = 1;
    private Bitmap drawn; // the picture drawn from a drawable that is not a BitmapDrawable
    private RectF frame; // in the picture's pixel coordinates
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(0xFFFFFFFF);
        dimPaint.setColor(0x88000000);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        drawn = null;
        frame = null;
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        frame = null;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customW = ratioX;
        customH = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap src = picture();
        if (src == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true));
    }

    public RectF getActualCropRect() {
        return picture() == null ? null : new RectF(frame());
    }

    public Bitmap getCroppedBitmap() {
        Bitmap src = picture();
        if (src == null) return null;
        Rect r = new Rect();
        frame().round(r);
        return Bitmap.createBitmap(src, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    private Bitmap picture() {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        if (drawn == null && d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            drawn = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Rect bounds = d.copyBounds();
            d.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
            d.draw(new Canvas(drawn));
            d.setBounds(bounds);
        }
        return drawn;
    }

    /** The largest centred frame of the mode's ratio; the whole picture for FREE and FIT_IMAGE. */
    private RectF frame() {
        if (frame != null) return frame;
        Bitmap src = picture();
        float w = src.getWidth(), h = src.getHeight(), rw, rh;
        switch (mode) {
            case SQUARE: rw = 1; rh = 1; break;
            case RATIO_3_4: rw = 3; rh = 4; break;
            case RATIO_4_3: rw = 4; rh = 3; break;
            case RATIO_9_16: rw = 9; rh = 16; break;
            case RATIO_16_9: rw = 16; rh = 9; break;
            case CUSTOM: rw = customW; rh = customH; break;
            default: rw = w; rh = h;
        }
        float fw = w, fh = h;
        if (w * rh > h * rw) fw = h * rw / rh;
        else fh = w * rh / rw;
        frame = new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        return frame;
    }

    /** Maps picture pixels to view coordinates, as ImageView draws the drawable. */
    private Matrix toView(Bitmap src) {
        Rect b = getDrawable().getBounds();
        Matrix m = new Matrix();
        m.setScale((float) b.width() / src.getWidth(), (float) b.height() / src.getHeight());
        m.postConcat(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap src = picture();
        if (src == null) return;
        Matrix m = toView(src);
        RectF f = new RectF(frame());
        RectF all = new RectF(0, 0, src.getWidth(), src.getHeight());
        m.mapRect(f);
        m.mapRect(all);
        canvas.save();
        canvas.clipOutRect(f);
        canvas.drawRect(all, dimPaint);
        canvas.restore();
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap src = picture();
        if (src == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Matrix inverse = new Matrix();
            if (toView(src).invert(inverse)) {
                float[] d = {event.getX() - lastX, event.getY() - lastY};
                inverse.mapVectors(d);
                RectF f = frame();
                // kept inside the picture
                float dx = Math.max(-f.left, Math.min(src.getWidth() - f.right, d[0]));
                float dy = Math.max(-f.top, Math.min(src.getHeight() - f.bottom, d[1]));
                f.offset(dx, dy);
                invalidate();
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
