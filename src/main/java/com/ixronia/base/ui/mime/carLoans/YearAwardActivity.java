package com.ixronia.base.ui.mime.carLoans;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityYearAwardBinding;

/**
 * Year-end bonus tax: the bonus at the rate of the bracket bonus / 12 falls in, less its quick
 * deduction.
 */
public class YearAwardActivity extends CalcUtils<ActivityYearAwardBinding> {

    public YearAwardActivity() {
        super(R.layout.activity_year_award, "年终奖计算", R.id.et_bonus);
    }

    @Override
    void calc(double[] in) {
        double[] bracket = bracket(in[0] / 12);
        double tax = in[0] * bracket[0] - bracket[1];
        binding.tvRate.setText("税率：" + Math.round(bracket[0] * 100) + "%");
        binding.tvDeduction.setText("速算扣除数：" + yuan(bracket[1]));
        binding.tvTax.setText("应缴个税：" + yuan(tax));
        binding.tvAfter.setText("税后年终奖：" + yuan(in[0] - tax));
    }
}
