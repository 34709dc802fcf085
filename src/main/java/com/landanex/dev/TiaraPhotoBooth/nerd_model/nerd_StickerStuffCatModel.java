/*
 * Holds a sticker category entry that is built in code rather than from JSON. The id, photo and
 * category name are fixed at construction, and only the selection flag changes afterward.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

public class nerd_StickerStuffCatModel {
    private String id;
    private String photo;
    private String cat_name;
    private boolean is_selcted;

    /**
     * The constructor takes the flag before cat_name, which differs from the field order.
     */
    public nerd_StickerStuffCatModel(String id, String photo, boolean is_selcted, String cat_name) {
        this.id = id;
        this.photo = photo;
        this.is_selcted = is_selcted;
        this.cat_name = cat_name;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCat_name() {
        return cat_name;
    }

    public boolean getIs_selcted() {
        return is_selcted;
    }

    public void setIs_selcted(boolean is_selcted) {
        this.is_selcted = is_selcted;
    }
}
