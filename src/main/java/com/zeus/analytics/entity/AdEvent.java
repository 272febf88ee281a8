/*
 * Holds one immutable ad event: the platform and ad-type strings exactly as given, plus whether it
 * was a show, a click or a close.
 */
package com.zeus.analytics.entity;

/**
 * An ad event as the ad SDK hands it to AnalyticsManager.
 */
public class AdEvent {

    public enum AdEventType {
        SHOW, CLICK, CLOSE
    }

    private final String adPlatform;
    private final String adType;
    private final AdEventType adEvent;

    public AdEvent(String adPlatform, String adType, AdEventType adEvent) {
        this.adPlatform = adPlatform;
        this.adType = adType;
        this.adEvent = adEvent;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdType() {
        return adType;
    }

    public AdEventType getAdEvent() {
        return adEvent;
    }

    @Override
    public String toString() {
        // Joins the three parts with single spaces, so platform "p", type "banner" and SHOW give
        // "p banner SHOW"; a null part prints as "null".
        return adPlatform + " " + adType + " " + adEvent;
    }
}
