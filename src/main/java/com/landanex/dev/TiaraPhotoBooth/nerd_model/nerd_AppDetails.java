/*
 * Holds the top-level app record that Gson fills from JSON, mapping each JSON key through
 * @SerializedName onto a private field that a getter reads back. The nested FramesCategory and
 * StickersCategory arrays become lists of category models, and those in turn hold their frames or
 * stickers. There are no setters, so values come only from deserialization, and keys missing from
 * the JSON leave their fields null.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class nerd_AppDetails {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is package, a Java keyword, so the field is named app_package and is read
     * through getpackage.
     */
    @SerializedName("package")
    private String app_package;

    @SerializedName("frame_category")
    private String frame_category;

    @SerializedName("sticker_category")
    private String sticker_category;

    @SerializedName("is_update")
    private String is_update;

    @SerializedName("last_synced")
    private String last_synced;

    @SerializedName("FramesCategory")
    private ArrayList<nerd_FramesCategoryModel> framesCategoryModels;

    @SerializedName("StickersCategory")
    private ArrayList<nerd_StickersCategoryModel> stickersCategoryModels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getpackage() {
        return app_package;
    }

    public String getFrame_category() {
        return frame_category;
    }

    public String getSticker_category() {
        return sticker_category;
    }

    public String getIs_update() {
        return is_update;
    }

    public String getLast_synced() {
        return last_synced;
    }

    public ArrayList<nerd_FramesCategoryModel> getFramesCategoryModels() {
        return framesCategoryModels;
    }

    public ArrayList<nerd_StickersCategoryModel> getStickersCategoryModels() {
        return stickersCategoryModels;
    }
}
