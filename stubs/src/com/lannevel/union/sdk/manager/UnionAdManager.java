/*
 * Stand-in for the SDK's ad manager. Loading ads through the networks' waterfall is no part of
 * this code: a preload request is only logged for its slot.
 */
package com.lannevel.union.sdk.manager;

import android.util.Log;

import com.lannevel.union.sdk.UnionAdSlot;

public final class UnionAdManager {
    private static final UnionAdManager instance = new UnionAdManager();

    public static UnionAdManager getInstance() {
        return instance;
    }

    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        Log.i("UnionAdManager", "preloadDrawAdWf scene=" + (adSlot != null ? adSlot.getScene() : null));
    }
}
