/*
 * Gson model of the category app reply: a more_app_data array of app records, the same records
 * as MoreAppResponse's, read by MoreAdsActivity.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppItemResponseClass {

    @SerializedName("more_app_data")
    @Expose
    public List<MoreAppResponse.MoreApp> moreAppData = null;
}
