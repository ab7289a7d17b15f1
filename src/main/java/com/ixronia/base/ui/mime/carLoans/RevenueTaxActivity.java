/*
 * Subtracts insurance, special deductions and 5000 from income, floored at 0, then applies the
 * bracket's rate and quick deduction.
 */
package com.ixronia.base.ui.mime.carLoans;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityRevenueTaxBinding;

/**
 * Monthly income tax on what exceeds 5000 after insurance and special deductions.
 */
public class RevenueTaxActivity extends CalcUtils<ActivityRevenueTaxBinding> {

    public RevenueTaxActivity() {
        super(R.layout.activity_revenue_tax, "个税计算", R.id.et_income, R.id.et_insurance, R.id.et_deduction);
    }

    @Override
    void calc(double[] in) {
        double taxable = Math.max(0, in[0] - in[1] - in[2] - 5000);
        double[] bracket = bracket(taxable);
        binding.tvTaxable.setText("应纳税所得额：" + yuan(taxable));
        // E.g. income 10000, insurance 1000 and deduction 0 give 4000 taxable, which falls in the
        // 10% bracket with 210 off, so the tax is 190.00.
        binding.tvTax.setText("应缴个税：" + yuan(taxable * bracket[0] - bracket[1]));
    }
}
