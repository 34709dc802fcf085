/*
 * Gson fills these fields from the JSON keys named in the annotations and nothing sets them
 * afterwards; a missing key leaves its field null.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_response;

import com.google.gson.annotations.SerializedName;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_StickersModel;

import java.util.ArrayList;

/**
 * Gson model of the getStickersByCategory response: the stickers of one category.
 */
public class nerd_getStickersByCategoryResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("Stickers")
    private ArrayList<nerd_StickersModel> stickersModels;

    /**
     * Kept as the raw string the server sent, with no parsing into a date or number.
     */
    @SerializedName("last_synced")
    private String last_synced;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<nerd_StickersModel> getStickersModels() {
        return stickersModels;
    }

    public String getLast_synced() {
        return last_synced;
    }
}
