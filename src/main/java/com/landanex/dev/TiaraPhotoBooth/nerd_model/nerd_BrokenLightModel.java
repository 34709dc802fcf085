/*
 * Pairs an int thumbnail with a selection flag: the thumbnail is fixed at construction, while
 * setIs_selcted can toggle the flag afterward.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_model;

public class nerd_BrokenLightModel {
    private int thumbnail;
    boolean is_selcted;

    public nerd_BrokenLightModel(int thumbnail, boolean is_selcted) {
        this.thumbnail = thumbnail;
        this.is_selcted = is_selcted;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public boolean get_is_selcted() {
        return is_selcted;
    }

    public void setIs_selcted(boolean is_selcted) {
        this.is_selcted = is_selcted;
    }
}
