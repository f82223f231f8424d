/*
 * Gson model for a frame listing response: the frame_data array becomes a list of FrameDatum, and
 * each JSON field maps to a String field. The response's flags and ids stay as text, so callers
 * must parse them themselves.
 */
package com.solmetia.photogallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FrameWebResponse {

    @SerializedName("frame_data")
    @Expose
    public List<FrameDatum> frameData = null;

    public class FrameDatum {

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

    }

}
