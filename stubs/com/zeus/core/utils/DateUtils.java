package com.zeus.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the platform SDK's date helper.
 */
public class DateUtils {

    /** The local date of the time, as "yyyy-MM-dd". */
    public static String getDateStringOfYearMonthDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
