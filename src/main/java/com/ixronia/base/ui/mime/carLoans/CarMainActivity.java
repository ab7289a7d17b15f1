/*
 * Reads price, down payment, years and annual percent rate, and applies the equal-instalment
 * formula to the financed amount.
 */
package com.ixronia.base.ui.mime.carLoans;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityCarLoansBinding;

/**
 * Car loan: equal instalments of principal and interest on price less down payment.
 */
public class CarMainActivity extends CalcUtils<ActivityCarLoansBinding> {

    public CarMainActivity() {
        super(R.layout.activity_car_loans, "车贷计算", R.id.et_price, R.id.et_down, R.id.et_years, R.id.et_rate);
    }

    @Override
    void calc(double[] in) {
        double loan = in[0] - in[1];
        double n = in[2] * 12;
        double r = in[3] / 12 / 100;
        // A zero rate would make the formula 0/0, so the loan is split evenly: 80000 over 12
        // months gives 6666.67 a month and no interest.
        double monthly = r == 0 ? loan / n : loan * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        binding.tvLoan.setText("贷款金额：" + yuan(loan));
        binding.tvMonthly.setText("月供：" + yuan(monthly));
        binding.tvInterest.setText("总利息：" + yuan(monthly * n - loan));
    }
}
