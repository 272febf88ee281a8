/*
 * Holds one immutable login outcome, success or failure, together with the user id it belongs to.
 */
package com.zeus.analytics.entity;

/**
 * A login event as the sign-in SDK hands it to AnalyticsManager.
 */
public class LoginEventInfo {

    public enum LoginEvent {
        LOGIN_SUCCESS, LOGIN_FAILED
    }

    private final String userId;
    private final LoginEvent loginEvent;

    public LoginEventInfo(String userId, LoginEvent loginEvent) {
        this.userId = userId;
        this.loginEvent = loginEvent;
    }

    public String getUserId() {
        return userId;
    }

    public LoginEvent getLoginEvent() {
        return loginEvent;
    }

    @Override
    public String toString() {
        // Prints the id and then the outcome, for example "u1 LOGIN_SUCCESS"; a null id prints as
        // "null".
        return userId + " " + loginEvent;
    }
}
