package com.ixronia.base.ui.mime.carLoans;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityInstallmentBinding;

/**
 * Instalments: equal principal per period plus a fee of amount x rate each period.
 */
public class InstallmentActivity extends CalcUtils<ActivityInstallmentBinding> {

    public InstallmentActivity() {
        super(R.layout.activity_installment, "分期还款", R.id.et_amount, R.id.et_periods, R.id.et_rate);
    }

    @Override
    void calc(double[] in) {
        double fee = in[0] * in[2] / 100;
        binding.tvFee.setText("每期手续费：" + yuan(fee));
        binding.tvPayment.setText("每期还款：" + yuan(in[0] / in[1] + fee));
        binding.tvTotalFee.setText("总手续费：" + yuan(fee * in[1]));
    }
}
