// Stands in for the maker's base library (com.viterbi.common): logging.
package com.viterbi.common.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
