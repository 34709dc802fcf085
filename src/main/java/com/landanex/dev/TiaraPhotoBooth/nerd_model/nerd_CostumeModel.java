/*
 * Holds a costume's id, photo and photo URL, all set once in the constructor and only read
 * afterward.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

public class nerd_CostumeModel {
    private String costume_id;
    private String costume_photo;
    private String costume_photo_url;

    /**
     * Arguments come in the order id, photo, URL, and they are stored as given with no check.
     */
    public nerd_CostumeModel(String costume_id, String costume_photo, String costume_photo_url) {
        this.costume_id = costume_id;
        this.costume_photo = costume_photo;
        this.costume_photo_url = costume_photo_url;
    }

    public String getId() {
        return costume_id;
    }

    public String getPhoto_url() {
        return costume_photo_url;
    }

    public String getPhoto() {
        return costume_photo;
    }
}
