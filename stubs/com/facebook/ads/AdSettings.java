/*
 * addTestDevice does nothing here, while the library registers the device hash for test ads.
 */
package com.facebook.ads;

/**
 * Stand-in for the ad service's settings: the ad service can't be had here.
 */
public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }
}
