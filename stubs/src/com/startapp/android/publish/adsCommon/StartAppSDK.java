// Stand-in for the StartApp SDK: the ad service is not rebuilt, so there is nothing to start.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
