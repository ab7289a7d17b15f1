/*
 * Gives the current wall-clock time as epoch milliseconds, boxed in a Long.
 */
package com.ixronia.base.utils;

public class VTBTimeUtils {

    public static Long currentDateParserLong() {
        return System.currentTimeMillis();
    }
}
