/*
 * Callback that receives the position of a long-clicked item.
 */
package com.beltezo.listeners;

public interface OnLongClickedListener {
    void onLongClicked(int pos);
}
