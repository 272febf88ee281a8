/*
 * Holds one immutable pay result: a whole-number price and whether the channel reported success or
 * failure.
 */
package com.zeus.analytics.entity;

/**
 * A pay event as the pay SDK hands it to AnalyticsManager. The price is in the pay unit.
 */
public class PayEvent {

    public enum PayEventType {
        CHANNEL_SUCCESS, CHANNEL_FAILED
    }

    private final int price;
    private final PayEventType payEvent;

    public PayEvent(int price, PayEventType payEvent) {
        this.price = price;
        this.payEvent = payEvent;
    }

    public int getPrice() {
        return price;
    }

    public PayEventType getPayEvent() {
        return payEvent;
    }

    @Override
    public String toString() {
        // Price 6 with CHANNEL_SUCCESS prints as "6 CHANNEL_SUCCESS".
        return price + " " + payEvent;
    }
}
