/*
 * Gson target for the category reply: a category_data array whose entries carry an id, a display
 * name and a status, of which MoreAdsActivity reads only the id and name.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreAdsResponseClass {

    @SerializedName("category_data")
    @Expose
    public List<CategoryDatum> categoryData = null;

    public class CategoryDatum {

        @SerializedName("categoryid")
        @Expose
        public String categoryid;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("status")
        @Expose
        public String status;

    }


}
