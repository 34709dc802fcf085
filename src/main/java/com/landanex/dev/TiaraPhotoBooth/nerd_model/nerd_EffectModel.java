/*
 * Pairs an id with a PhotoFilter from the photofilterlibrary and a selection flag. The id and
 * filter stay as constructed, while setIs_selcted changes the flag.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

import com.uvstudio.him.photofilterlibrary.PhotoFilter;

public class nerd_EffectModel {
    /**
     * These fields are package-private, so classes in this package can read or change them without
     * going through the accessors.
     */
    String id;
    PhotoFilter photoFilter;
    boolean is_selcted;

    public nerd_EffectModel(String id, PhotoFilter photoFilter, boolean is_selcted) {
        this.id = id;
        this.photoFilter = photoFilter;
        this.is_selcted = is_selcted;
    }

    public String getId() {
        return id;
    }

    public PhotoFilter getPhotoFilter() {
        return photoFilter;
    }

    public boolean get_is_selcted() {
        return is_selcted;
    }

    public void setIs_selcted(boolean is_selcted) {
        this.is_selcted = is_selcted;
    }
}
