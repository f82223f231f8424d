// Stand-in for Facebook Audience Network's banner AdView: "no fill", so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    // No fill and no listener set: nothing to show or report.
    public void loadAd() {
    }

    public void destroy() {
    }
}
