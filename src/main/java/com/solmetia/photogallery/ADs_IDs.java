package com.solmetia.photogallery;

import android.content.Context;
import android.content.SharedPreferences;

public class ADs_IDs {

    // Stores each adkey_data entry's key under its name in the "ads_data" preferences.
    public void ADs_IDs_set(Context context, webservide_adskey model) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).edit();
        for (webservide_adskey.AdkeyDatum datum : model.adkeyData) {
            editor.putString(datum.name, datum.keyData);
        }
        editor.apply();
    }
}
