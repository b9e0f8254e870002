/*
 * Only onAdLoaded is ever called here, while the library also reports display, dismissal and
 * errors.
 */
package com.facebook.ads;

/**
 * Stand-in for the ad service's interstitial listener: the ad service can't be had here.
 */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
