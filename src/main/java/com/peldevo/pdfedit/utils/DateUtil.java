/*
 * Formats epoch milliseconds as text with a new SimpleDateFormat on each call, in the device's
 * default locale and time zone.
 */
package com.peldevo.pdfedit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Formats a time in milliseconds with the given SimpleDateFormat pattern. */
    public static String getString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
