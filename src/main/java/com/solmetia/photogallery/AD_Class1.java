package com.solmetia.photogallery;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

// The interstitial calls and OnAdsListner come from AD_Class; this adds the Facebook banner.
public class AD_Class1 extends AD_Class {

    AdView fbBanner;

    public void Fb_Banner_Ads(Activity activity, RelativeLayout layout) {
        fbBanner = addFbBanner(activity, layout, AdSize.BANNER_HEIGHT_50);
    }

    public void FbBannerDestory() {
        fbBanner.destroy();
    }
}
