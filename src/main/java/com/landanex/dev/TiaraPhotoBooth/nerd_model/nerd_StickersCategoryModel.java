/*
 * Gson target for one sticker category, built the same way as the frame category model. Each JSON
 * key maps through @SerializedName onto a private string field, and the Stickers array becomes a
 * list of sticker models. Only getters exist, so values are set by deserialization alone.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class nerd_StickersCategoryModel {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("photo_url")
    private String photo_url;

    @SerializedName("display_order")
    private String display_order;

    @SerializedName("dir_name")
    private String dir_name;

    @SerializedName("is_delete")
    private String is_delete;

    /**
     * The key is Stickers with a capital S, and an array under any other key leaves this list
     * null.
     */
    @SerializedName("Stickers")
    private ArrayList<nerd_StickersModel> stickersModels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getDir_name() {
        return dir_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public ArrayList<nerd_StickersModel> getStickersModels() {
        return stickersModels;
    }
}
