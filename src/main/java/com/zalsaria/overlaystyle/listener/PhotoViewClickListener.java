/*
 * Callback whose string the receiver interprets: a file path from the home grid, a link from the
 * apps row.
 */
package com.zalsaria.overlaystyle.listener;

public interface PhotoViewClickListener {
    void onPhotoClick(String path);
}
