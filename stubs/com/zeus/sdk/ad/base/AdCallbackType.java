package com.zeus.sdk.ad.base;

/**
 * Stand-in for the ad SDK's callback events.
 */
public enum AdCallbackType {
    SHOW_AD, PLAY_FINISH, ON_REWARD, CLOSE_AD
}
