package com.facebook.ads;

/**
 * Stand-in for the ad service's Ad type: the ad service can't be had here.
 */
public interface Ad {
}
