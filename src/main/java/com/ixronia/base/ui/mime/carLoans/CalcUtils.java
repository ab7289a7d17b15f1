package com.ixronia.base.ui.mime.carLoans;

import android.widget.EditText;

import com.viterbi.common.utils.ToastUtils;

import java.util.Locale;

/**
 * Shared by the calculator screens: China's monthly income-tax bracket table, input reading and
 * two-decimal formatting.
 */
final class CalcUtils {

    // {upper bound, rate, quick deduction}
    private static final double[][] BRACKETS = {{3000, 0.03, 0}, {12000, 0.10, 210}, {25000, 0.20, 1410},
            {35000, 0.25, 2660}, {55000, 0.30, 4410}, {80000, 0.35, 7160}, {Double.MAX_VALUE, 0.45, 15160}};

    /** {rate, quick deduction} of the bracket the amount falls in. */
    static double[] bracket(double amount) {
        int i = 0;
        while (amount > BRACKETS[i][0]) {
            i++;
        }
        return new double[]{BRACKETS[i][1], BRACKETS[i][2]};
    }

    /** The fields' numbers, or null after the toast when one is empty. */
    static double[] read(EditText... fields) {
        double[] values = new double[fields.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                values[i] = Double.parseDouble(fields[i].getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入完整信息");
                return null;
            }
        }
        return values;
    }

    static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
