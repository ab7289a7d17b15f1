// Stands in for the maker's base library (com.viterbi.common): string settings in SharedPreferences.
package com.viterbi.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferences sp(Context context) { return context.getSharedPreferences("common_settings", Context.MODE_PRIVATE); }

    public static String getString(Context context, String key, String def) { return sp(context).getString(key, def); }

    public static void putString(Context context, String key, String value) { sp(context).edit().putString(key, value).apply(); }
}
