/*
 * Gson target for one frame category. Each JSON key maps through @SerializedName onto a private
 * string field, and the Frames array becomes a list of frame models. Only getters exist, so values
 * come from deserialization alone.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class nerd_FramesCategoryModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("photo_url")
    private String photo_url;

    @SerializedName("photo")
    private String photo;

    @SerializedName("dir_name")
    private String dir_name;

    @SerializedName("is_delete")
    private String is_delete;

    /**
     * display_order and is_delete arrive as strings, so any sorting or flag test has to parse or
     * compare the text.
     */
    @SerializedName("display_order")
    private String display_order;

    @SerializedName("Frames")
    private ArrayList<nerd_FramesModel> framesModels;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDir_name() {
        return dir_name;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public ArrayList<nerd_FramesModel> getFramesModels() {
        return framesModels;
    }
}
