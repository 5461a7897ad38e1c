/*
 * Callback for a tap on a row, receiving that row's adapter position.
 */
package com.zalsaria.overlaystyle.listener;

public interface MainOptionItemClickListener {
    void onItemClick(int position);
}
