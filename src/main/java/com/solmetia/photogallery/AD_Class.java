/*
 * Shows AdMob and Facebook ads for the screens that call it. Each method reads its placement id
 * through getId, builds the ad object, starts an asynchronous load and forwards the SDK callbacks
 * to an OnAdsListner. Interstitials show themselves as soon as they load. Native and banner views
 * are added to a RelativeLayout that the caller supplies. The three fields keep the last Facebook
 * interstitial, Facebook native ad and AdMob native view, so the matching destroy method can
 * release it. Each destroy method needs its load method to have run first on the same instance.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;

public class AD_Class {

    /**
     * Set by each Fb_Interstitial call, replacing any earlier reference; FbinterstitialDistory
     * reads it.
     */
    com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Set by each FbNative call; FbNativeDestory reads it.
     */
    NativeAd fbNative;
    /**
     * Set by each Admob_Native call to the view that addAdmobView returns; AdmobNativeDestory
     * reads it.
     */
    AdView admobNative;

    /**
     * onAdsLoaded receives the Facebook Ad, or null when an AdMob interstitial loads.
     * onAM_Native_AdsLoaded is called only by Admob_Native. onAdsDismissed comes only from the two
     * interstitials. Every load path reports failures through onAdsFailedToLoad.
     */
    public interface OnAdsListner {
        void onAdsLoaded(Ad ad);

        void onAdsFailedToLoad(int errorCode);

        void onAdsDismissed();

        void onAM_Native_AdsLoaded();
    }

    // Placement ids are stored by ADs_IDs from the splash reply.
    static String getId(Context context, String name) {
        // A name that ADs_IDs has not saved yet yields the default value instead of null, so the
        // SDK setters below always get a non-null id.
        return context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).getString(name, "");
    }

    public void Admob_interstitial(Activity activity, final OnAdsListner listner) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getId(activity, "ADMOB_INTERSTITIAL_ID"));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The listener is told before show(), so the caller learns of the load before the
                // ad covers the screen; there is no separate show step.
                listner.onAdsLoaded(null);
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listner.onAdsFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                listner.onAdsDismissed();
            }
        });
        // The load is asynchronous and the callbacks above arrive later. The AdMob interstitial is
        // held only in this local variable, so this class cannot destroy it.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void Fb_Interstitial(Activity activity, final OnAdsListner listner) {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, getId(activity, "FB_INTERSTITIAL_ID"));
        // Kept only so FbinterstitialDistory can release it; an older interstitial is overwritten
        // without being destroyed here.
        fbInterstitial = interstitialAd;
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listner.onAdsDismissed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the integer code of the AdError is passed on, so both SDKs report failure
                // through the same int-based callback.
                listner.onAdsFailedToLoad(adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listner.onAdsLoaded(ad);
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    public void FbNative(final Activity activity, final RelativeLayout layout, final OnAdsListner listner) {
        final NativeAd nativeAd = new NativeAd(activity, getId(activity, "FB_NATIVE_ID"));
        fbNative = nativeAd;
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listner.onAdsFailedToLoad(adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                MediaView mediaView = new MediaView(activity);
                layout.addView(mediaView);
                // The whole layout is registered as the single clickable view, and null is passed
                // for the icon view. Each successful load appends another MediaView, because the
                // layout is not cleared first.
                nativeAd.registerViewForInteraction(layout, mediaView, null, Collections.singletonList(layout));
                listner.onAdsLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    // AdMob's native slot is filled with a medium rectangle ad view.
    public void Admob_Native(Activity activity, RelativeLayout layout, final OnAdsListner listner) {
        // The returned view is stored so that AdmobNativeDestory can release it later.
        admobNative = addAdmobView(activity, layout, AdSize.MEDIUM_RECTANGLE, "ADMOB_NATIVE_ID", new AdListener() {
            @Override
            public void onAdLoaded() {
                listner.onAM_Native_AdsLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listner.onAdsFailedToLoad(errorCode);
            }
        });
    }

    public void Admob_Full_Banner(Activity activity, RelativeLayout layout) {
        // This method and Admob_medium_Banner use the same ADMOB_BANNER_ID and differ only in
        // size. Neither passes a listener or keeps the view.
        addAdmobView(activity, layout, AdSize.SMART_BANNER, "ADMOB_BANNER_ID", null);
    }

    public void Admob_medium_Banner(Activity activity, RelativeLayout layout) {
        addAdmobView(activity, layout, AdSize.MEDIUM_RECTANGLE, "ADMOB_BANNER_ID", null);
    }

    AdView addAdmobView(Activity activity, RelativeLayout layout, AdSize size, String idName, AdListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(getId(activity, idName));
        // The listener may be null, which is how both banner methods load without callbacks.
        adView.setAdListener(listener);
        // The view is added to the layout before loading, so it holds its place in the layout
        // while the request runs.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public void Fb_Banner_AD_250(Activity activity, RelativeLayout layout) {
        addFbBanner(activity, layout, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
    }

    com.facebook.ads.AdView addFbBanner(Activity activity, RelativeLayout layout, com.facebook.ads.AdSize size) {
        // Every Facebook banner size uses the same FB_BANNER_ID placement.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, getId(activity, "FB_BANNER_ID"), size);
        layout.addView(adView);
        adView.loadAd();
        return adView;
    }

    public void FbinterstitialDistory() {
        // Needs an earlier Fb_Interstitial call on this instance; otherwise the field is still
        // null.
        fbInterstitial.destroy();
    }

    public void FbNativeDestory() {
        fbNative.destroy();
    }

    public void AdmobNativeDestory() {
        admobNative.destroy();
    }
}
