/*
 * Each constant holds the asset path of one font. applyAllView loads that typeface once per call
 * and walks the view tree depth-first, setting it on every TextView found at any depth. Subclasses
 * of TextView, such as buttons and edit fields, match the instanceof test and get the font too.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Asset fonts that can be set on every TextView of a view tree. */
public enum Font {
    FONT_BALOO("fonts/Baloo-Regular.ttf");

    private final String path;

    Font(String path) {
        this.path = path;
    }

    public void applyAllView(Activity activity, ViewGroup root) {
        apply(root, Typeface.createFromAsset(activity.getAssets(), path));
    }

    /**
     * Recursion happens only into ViewGroups; a TextView is a leaf here, so the loop does not look
     * inside it.
     */
    private static void apply(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                apply((ViewGroup) child, typeface);
            }
        }
    }
}
