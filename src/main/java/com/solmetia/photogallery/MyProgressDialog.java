/*
 * Wraps a plain Dialog that holds only a centered spinner, built in code without a layout file.
 * The constructor sets a window feature, makes the dialog non-cancelable and gives it a
 * transparent background, so only the spinner appears over the caller's screen. show and dismiss
 * check the current showing state first, so repeated calls do nothing extra. The other methods
 * forward to the dialog or tint the spinner.
 */
package com.solmetia.photogallery;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class MyProgressDialog {
    Dialog dialog;
    private ProgressBar progressBar;

    public MyProgressDialog(Context context) {
        this.dialog = new Dialog(context);
        this.dialog.getWindow().requestFeature(1);
        // By default the dialog cannot be cancelled; callers can change this through setCancelable
        // or setCanceledOnTouchOutside.
        this.dialog.setCancelable(false);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        relativeLayout.setLayoutParams(layoutParams);
        this.progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams1.addRule(13);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
        layoutParams2.gravity = 17;
        this.progressBar.setLayoutParams(layoutParams1);
        relativeLayout.addView(this.progressBar);
        this.dialog.getWindow().setContentView(relativeLayout, layoutParams);
        // A ColorDrawable of 0 has zero alpha, which hides the dialog's own frame behind the
        // spinner.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show() {
        if (!this.dialog.isShowing() && this.dialog != null) {
            this.dialog.show();
        }

    }

    public void dismiss() {
        if (this.dialog.isShowing()) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }

        }
    }

    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        this.dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setColor(int color) {
        // MULTIPLY blends the given color with the spinner's existing drawable instead of
        // replacing it.
        this.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }
}
