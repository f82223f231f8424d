/*
 * Gson model of the category app reply: a more_app_data array of app records, read by
 * MoreAdsActivity.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppItemResponseClass {

    @SerializedName("more_app_data")
    @Expose
    public List<MoreAppDatum> moreAppData = null;

    public class MoreAppDatum {

        @SerializedName("logo")
        @Expose
        public String logo;
        @SerializedName("app_name")
        @Expose
        public String appName;
        @SerializedName("short_disc")
        @Expose
        public String shortDisc;
        @SerializedName("rate")
        @Expose
        public String rate;
        @SerializedName("download")
        @Expose
        public String download;
        @SerializedName("package_name")
        @Expose
        public String packageName;

    }
}
