/*
 * Gson model for a web response that lists downloadable items; @SerializedName maps each JSON key
 * to its field.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterEffectWebResponse {

    /**
     * Stays null when the response has no sticker_single_data key.
     */
    @SerializedName("sticker_single_data")
    @Expose
    public List<StickerSingleDatum> stickerSingleData = null;

    /**
     * One listed item. Every field is a String, including flag-like ones such as free_paid,
     * isActive and isDeleted, so those come back as text, not booleans.
     */
    public class StickerSingleDatum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("category_name")
        @Expose
        public String categoryName;
        @SerializedName("sub_category_name")
        @Expose
        public String subCategoryName;
        @SerializedName("subcat_id")
        @Expose
        public String subcatId;
        @SerializedName("item_name")
        @Expose
        public String itemName;
        @SerializedName("preview_image")
        @Expose
        public String previewImage;
        @SerializedName("promo_image")
        @Expose
        public String promoImage;
        /**
         * Holds the value of the item's zip_file key.
         */
        @SerializedName("zip_file")
        @Expose
        public String zipFile;
        @SerializedName("free_paid")
        @Expose
        public String freePaid;
        @SerializedName("isActive")
        @Expose
        public String isActive;
        @SerializedName("isDeleted")
        @Expose
        public String isDeleted;

    }

}
