/*
 * Gson target for a single sticker, where category_id ties it to a sticker category's id. Every
 * field stays a string and is reached only through getters.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

import com.google.gson.annotations.SerializedName;

public class nerd_StickersModel {
    @SerializedName("id")
    private String id;

    @SerializedName("category_id")
    private String category_id;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    /**
     * display_order is text, so a plain string comparison puts 10 before 9.
     */
    @SerializedName("display_order")
    private String display_order;

    @SerializedName("is_delete")
    private String is_delete;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getIs_delete() {
        return is_delete;
    }
}
