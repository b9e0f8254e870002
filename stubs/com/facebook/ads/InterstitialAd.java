/*
 * loadAd succeeds at once without the network, and show only logs instead of displaying an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial: the ad service can't be had here, so loading
 * reports success at once, and showing and destroying only log.
 */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.d("InterstitialAd", "show " + placementId);
    }

    public void destroy() {
        Log.d("InterstitialAd", "destroy " + placementId);
    }
}
