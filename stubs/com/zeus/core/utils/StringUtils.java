package com.zeus.core.utils;

/**
 * Stand-in for the platform SDK's string helper.
 */
public class StringUtils {

    /** True for a non-empty string of letters, digits and '_' only. */
    public static boolean isNormalStr(String text) {
        return text != null && text.matches("[A-Za-z0-9_]+");
    }
}
