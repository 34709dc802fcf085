package com.landanex.dev.TiaraPhotoBooth.nerd_response;

import com.google.gson.annotations.SerializedName;
import com.landanex.dev.TiaraPhotoBooth.nerd_model.nerd_AppDetails;

import java.util.ArrayList;

/**
 * Gson model of the getnewdata response: what changed after the last_synced sent.
 */
public class nerd_getnewdataResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("AppDetails")
    private ArrayList<nerd_AppDetails> appDetailModels;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<nerd_AppDetails> getAppDetailModels() {
        return appDetailModels;
    }
}
