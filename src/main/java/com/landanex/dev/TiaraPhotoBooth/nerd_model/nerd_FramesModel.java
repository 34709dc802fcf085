/*
 * Gson target for a single frame inside a category, where category_id links it to its parent
 * category's id. Every field, including display_order and is_delete, is kept as a string and read
 * only through getters.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

import com.google.gson.annotations.SerializedName;

public class nerd_FramesModel {
    @SerializedName("id")
    private String id;

    @SerializedName("category_id")
    private String category_id;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    @SerializedName("display_order")
    private String display_order;

    /**
     * If this key is absent from the JSON, the field stays null.
     */
    @SerializedName("is_delete")
    private String is_delete;

    public String getId() {
        return id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIs_delete() {
        return is_delete;
    }
}
