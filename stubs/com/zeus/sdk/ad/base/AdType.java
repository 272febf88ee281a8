package com.zeus.sdk.ad.base;

/**
 * Stand-in for the ad SDK's ad kinds.
 */
public enum AdType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, VIDEO, INTERSTITIAL_VIDEO
}
