/*
 * Gson model of a sticker catalogue response: a list of items under "sticker_single_data", each
 * holding category, sub-category, item name, image and zip references and status flags.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerCatWebResponse {

    @SerializedName("sticker_single_data")
    @Expose
    public List<StickerSingleDatum> stickerSingleData = null;

    public class StickerSingleDatum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("category_name")
        @Expose
        public String categoryName;
        @SerializedName("subcat_id")
        @Expose
        public String subcatId;
        @SerializedName("sub_category_name")
        @Expose
        public String subCategoryName;
        @SerializedName("item_name")
        @Expose
        public String itemName;
        @SerializedName("promo_image")
        @Expose
        public String promoImage;
        @SerializedName("zip_file")
        @Expose
        public String zipFile;
        @SerializedName("preview_image")
        @Expose
        public String previewImage;
        /**
         * The flags are kept as strings exactly as sent, so callers compare text rather than
         * booleans or numbers.
         */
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
