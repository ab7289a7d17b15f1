package com.ixronia.base.ui.mime.carLoans;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.ixronia.base.BR;
import com.ixronia.base.R;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;

import java.util.Locale;

/**
 * Base of the calculator screens: layout under the title, the fields read on tv_calculate (an empty
 * one gets a toast and no result), China's monthly income-tax bracket table, amounts in yuan.
 */
abstract class CalcUtils<B extends ViewDataBinding> extends WrapperBaseActivity<B, BasePresenter> {

    // {upper bound, rate, quick deduction}
    private static final double[][] BRACKETS = {{3000, 0.03, 0}, {12000, 0.10, 210}, {25000, 0.20, 1410},
            {35000, 0.25, 2660}, {55000, 0.30, 4410}, {80000, 0.35, 7160}, {Double.MAX_VALUE, 0.45, 15160}};

    private final int layout;
    private final String title;
    private final int[] fields;

    CalcUtils(int layout, String title, int... fields) {
        this.layout = layout;
        this.title = title;
        this.fields = fields;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(layout);
    }

    @Override
    public void initView() {
        initToolBar(title);
    }

    @Override
    public void bindEvent() {
        binding.setVariable(BR.onClickListener, (View.OnClickListener) this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() != R.id.tv_calculate) {
            return;
        }
        double[] in = new double[fields.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                in[i] = Double.parseDouble(((EditText) findViewById(fields[i])).getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入完整信息");
                return;
            }
        }
        calc(in);
    }

    abstract void calc(double[] in);

    /** {rate, quick deduction} of the bracket the amount falls in. */
    static double[] bracket(double amount) {
        int i = 0;
        while (amount > BRACKETS[i][0]) {
            i++;
        }
        return new double[]{BRACKETS[i][1], BRACKETS[i][2]};
    }

    static String yuan(double value) {
        return String.format(Locale.US, "%.2f 元", value);
    }
}
