/*
 * Single no-argument callback, onPurchased, for implementers to handle.
 */
package com.beltezo.listeners;

public interface PurchaseListener {
    void onPurchased();
}
