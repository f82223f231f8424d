// Stand-in for the StartApp SDK's StartAppAd: no splash or automatic interstitial ever shows here.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
