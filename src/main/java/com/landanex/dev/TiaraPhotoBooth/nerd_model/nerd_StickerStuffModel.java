/*
 * Holds a sticker's id, photo and category name, all set in the constructor. The fields are
 * package-private, so code in the same package can read them directly.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

public class nerd_StickerStuffModel {
    String id;
    String photo;
    String category_name;

    public nerd_StickerStuffModel(String id, String photo, String category_name) {
        this.id = id;
        this.photo = photo;
        this.category_name = category_name;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCategory_name() {
        return category_name;
    }
}
