/*
 * Holds only BANNER_320_50, while the library offers more sizes.
 */
package com.facebook.ads;

/**
 * Stand-in for the ad service's banner sizes: the ad service can't be had here.
 */
public enum AdSize {
    BANNER_320_50
}
