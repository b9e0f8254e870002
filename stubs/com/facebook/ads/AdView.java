/*
 * loadAd only logs and never fetches a banner, unlike the library.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: the ad service can't be had here, so it shows
 * nothing and only logs the load.
 */
public class AdView extends View {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.d("AdView", "loadAd " + placementId);
    }
}
