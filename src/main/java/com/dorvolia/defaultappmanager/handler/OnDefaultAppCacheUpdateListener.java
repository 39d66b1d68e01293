/*
 * Callback interface with one no-argument method that signals the defaults cache was updated.
 */
package com.dorvolia.defaultappmanager.handler;

public interface OnDefaultAppCacheUpdateListener {
    void onDefaultsCacheUpdated();
}
