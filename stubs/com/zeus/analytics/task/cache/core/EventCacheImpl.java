package com.zeus.analytics.task.cache.core;

/**
 * Stand-in for the platform's event cache.
 */
public class EventCacheImpl implements EventCache {
}
