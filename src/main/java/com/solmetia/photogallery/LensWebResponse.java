/*
 * Gson model for a sticker listing response: sticker_data becomes a list of StickerDatum, each
 * holding only String fields. Next to the fields shared with the frame model, each entry also
 * carries category and subcategory names and a promo image value.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LensWebResponse {

    @SerializedName("sticker_data")
    @Expose
    public List<StickerDatum> stickerData = null;

    public class StickerDatum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("subcat_id")
        @Expose
        public String subcatId;
        @SerializedName("item_name")
        @Expose
        public String itemName;
        @SerializedName("preview_image")
        @Expose
        public String previewImage;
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
        /**
         * These three names are the only fields that FrameWebResponse.FrameDatum lacks.
         */
        @SerializedName("category_name")
        @Expose
        public String categoryName;
        @SerializedName("sub_category_name")
        @Expose
        public String subCategoryName;
        @SerializedName("promo_image")
        @Expose
        public String promoImage;

    }

}
