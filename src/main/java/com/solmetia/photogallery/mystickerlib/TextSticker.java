/*
 * A sticker whose box size comes from setWidth and setHeight, with the text laid out by a
 * StaticLayout to the box width and centred vertically over an optional background drawable. The
 * layout is built by resizeText, and draw builds it only when none exists. Changes to the text,
 * box or alignment therefore show only after resizeText runs again.
 */
package com.solmetia.photogallery.mystickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: the text laid out inside a box of the set width and height, over a background.
 */
public class TextSticker extends Sticker {

    /**
     * Shared by the layout and by draw. The StaticLayout keeps this paint, so the colour and alpha
     * set in draw apply without rebuilding the layout.
     */
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int width, height;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int alpha = 255;
    private int color = Color.BLACK;
    private String fontName;
    private StaticLayout staticLayout;

    public TextSticker(Context context) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setTypeface(Typeface typeface, String fontName) {
        textPaint.setTypeface(typeface);
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    /** Shrinks the text size from the box height until the laid out text fits the box. */
    public void resizeText() {
        // Starts at the box height in pixels and drops by 1 each pass; the smallest size tried is
        // 2, so very long text can still end taller than the box. Example: with height 100, if the
        // text lays out 130 high at size 100, the loop keeps shrinking the size until the layout
        // is at most 100 high.
        float size = height;
        do {
            textPaint.setTextSize(size);
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setAlignment(alignment).setIncludePad(false).build();
            size--;
        } while (staticLayout.getHeight() > height && size > 1);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        if (staticLayout == null) {
            resizeText();
        }
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
        // Centres the block vertically: a box 100 high with a layout 60 high shifts the text down
        // 20, and a taller layout gives a negative shift.
        canvas.translate(0, (height - staticLayout.getHeight()) / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
