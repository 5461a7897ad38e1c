/*
 * Holds one overlay's asset file name, set once at construction and read back when the editor
 * loads the picture.
 */
package com.zalsaria.overlaystyle.model;

/**
 * One overlay picture: its file name under SupportedClass.overlayRootDir in the assets.
 */
public class OverlayModel {

    private String KEY_OVERLAY_THUMB;

    public OverlayModel(String KEY_OVERLAY_THUMB) {
        this.KEY_OVERLAY_THUMB = KEY_OVERLAY_THUMB;
    }

    /**
     * Returned bare, so callers must prefix overlayRootDir before opening the asset.
     */
    public String getKEY_OVERLAY_THUMB() {
        return KEY_OVERLAY_THUMB;
    }
}
