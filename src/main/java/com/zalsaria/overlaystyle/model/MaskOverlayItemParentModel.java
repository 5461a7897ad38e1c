/*
 * Holds one category's state for the category row: the adapter reads the two icon ids and the
 * selected flag, and notifySelection writes the flag. Fields stay null, false or 0 until their
 * setters run, so the icon ids must be set before a row binds.
 */
package com.zalsaria.overlaystyle.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One overlay category: its overlay drawable ids, its two icons and whether it is selected.
 */
public class MaskOverlayItemParentModel {

    /**
     * Drawable ids of the category's overlays, kept as the list that was passed in, not a copy.
     */
    private ArrayList<Integer> childItemList;
    private Drawable overlayImg;
    private boolean selected;
    /**
     * Resource id shown while the category is not selected; optionIconSelected is shown while it
     * is.
     */
    private int optionIcon;
    private int optionIconSelected;

    public ArrayList<Integer> getChildList() {
        return childItemList;
    }

    public void setChildItemList(ArrayList<Integer> childItemList) {
        this.childItemList = childItemList;
    }

    public void setOverlayImg(Drawable overlayImg) {
        this.overlayImg = overlayImg;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getOptionIcon() {
        return optionIcon;
    }

    public void setOptionIcon(int optionIcon) {
        this.optionIcon = optionIcon;
    }

    public int getOptionIconSelected() {
        return optionIconSelected;
    }

    public void setOptionIconSelected(int optionIconSelected) {
        this.optionIconSelected = optionIconSelected;
    }
}
