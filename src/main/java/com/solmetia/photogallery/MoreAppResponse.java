/*
 * Gson model for a reply holding a more_app array of app records, with each field mapped from a
 * snake_case JSON key to a camelCase field. Every value is kept as a String, including rate and
 * download, so callers show these values as text without parsing them. Fields missing from the
 * JSON stay null, and moreApp stays null when its key is absent.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreAppResponse {

    @SerializedName("more_app")
    @Expose
    public List<MoreApp> moreApp = null;

    public class MoreApp {

        @SerializedName("keyid")
        @Expose
        public String keyid;
        @SerializedName("app_id")
        @Expose
        public String appId;
        @SerializedName("accountid")
        @Expose
        public String accountid;
        @SerializedName("app_name")
        @Expose
        public String appName;
        @SerializedName("package_name")
        @Expose
        public String packageName;
        @SerializedName("short_disc")
        @Expose
        public String shortDisc;
        @SerializedName("logo")
        @Expose
        public String logo;
        @SerializedName("rate")
        @Expose
        public String rate;
        @SerializedName("download")
        @Expose
        public String download;
        @SerializedName("promo")
        @Expose
        public String promo;
        @SerializedName("rev_status")
        @Expose
        public String revStatus;

    }


}
