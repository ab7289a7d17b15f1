// Stands in for the maker's base library (com.viterbi.common): toasts.
package com.viterbi.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {
    public static void showShort(String msg) { Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show(); }

    public static void showToastOnUiThread(Activity activity, String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
