package com.zeus.analytics.task.cache.core;

/**
 * Stand-in for the platform's cache of events not yet reported; the stand-in reporters need none
 * of its members.
 */
public interface EventCache {
}
