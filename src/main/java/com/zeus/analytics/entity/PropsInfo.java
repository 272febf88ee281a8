/*
 * Holds an immutable name and count pair that can only be read through its text form.
 */
package com.zeus.analytics.entity;

/**
 * A prop that the player got or consumed, and how many.
 */
public class PropsInfo {

    private final String name;
    private final int count;

    public PropsInfo(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        // No separator besides the "x", so name "key" with count 3 prints as "keyx3".
        return name + "x" + count;
    }
}
