/*
 * Wraps the "app_prefs" preferences file in typed getters and setters. Each setter writes one key
 * with apply(), which saves to disk in the background while a following getter already sees the
 * new value.
 */
package com.solmetia.photogallery;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings kept in SharedPreferences. */
public class AppPrefs {
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void setKey(String key) {
        // Stores the device key that MyConst.generateKey produces at splash.
        prefs.edit().putString("key", key).apply();
    }

    // True until HomeActivity has started the bundled pack copy once.
    public boolean getIsSplashVisible() {
        // The default of true means a fresh install reads as not yet started.
        return prefs.getBoolean("is_splash_visible", true);
    }

    public void setIsSplashVisible(boolean visible) {
        prefs.edit().putBoolean("is_splash_visible", visible).apply();
    }

    public boolean getAlreadyRateApp() {
        return prefs.getBoolean("already_rate_app", false);
    }

    public void setAlreadyRateApp(boolean rated) {
        prefs.edit().putBoolean("already_rate_app", rated).apply();
    }
}
