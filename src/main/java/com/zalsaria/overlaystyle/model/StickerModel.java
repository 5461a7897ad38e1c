/*
 * Holds one sticker's drawable id, fixed at construction, which the editor sets on each new
 * zoomable view.
 */
package com.zalsaria.overlaystyle.model;

/**
 * One sticker: a drawable resource id.
 */
public class StickerModel {

    private int sticker;

    public StickerModel(int sticker) {
        this.sticker = sticker;
    }

    public int getSticker() {
        return sticker;
    }
}
