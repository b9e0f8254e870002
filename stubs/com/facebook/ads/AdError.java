package com.facebook.ads;

/**
 * Stand-in for the ad service's error type: the ad service can't be had here.
 */
public class AdError {
}
