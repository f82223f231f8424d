// Stand-in for Google Mobile Ads' InterstitialAd: every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.noFill(listener);
    }

    // Nothing is ever loaded, so nothing is shown.
    public void show() {
    }
}
