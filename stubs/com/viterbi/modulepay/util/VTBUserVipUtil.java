// Stands in for the maker's billing module (com.viterbi.modulepay): answers unpaid; each function's first use is free.
package com.viterbi.modulepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.viterbi.modulepay.activity.VipActivity;

public class VTBUserVipUtil {
    private static boolean vip;

    public static boolean isVip() { return vip; }

    public static void setVip(boolean isVip) { vip = isVip; }

    public static boolean needShowVip() { return true; }

    public static boolean useFunctionWithFirstFree(Activity activity) {
        if (vip) return true;
        SharedPreferences sp = activity.getSharedPreferences("vip_free_use", Context.MODE_PRIVATE);
        String key = activity.getClass().getName();
        if (!sp.getBoolean(key, false)) {
            sp.edit().putBoolean(key, true).apply();
            return true;
        }
        activity.startActivity(new Intent(activity, VipActivity.class));
        return false;
    }
}
