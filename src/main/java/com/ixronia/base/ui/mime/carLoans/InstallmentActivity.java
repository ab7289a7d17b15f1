package com.ixronia.base.ui.mime.carLoans;

import android.os.Bundle;
import android.view.View;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityInstallmentBinding;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

/**
 * Instalments: equal principal per period plus a fee of amount x rate each period.
 */
public class InstallmentActivity extends WrapperBaseActivity<ActivityInstallmentBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_installment);
    }

    @Override
    public void initView() {
        initToolBar("分期还款");
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() != R.id.tv_calculate) {
            return;
        }
        double[] in = CalcUtils.read(binding.etAmount, binding.etPeriods, binding.etRate);
        if (in == null) {
            return;
        }
        double fee = in[0] * in[2] / 100;
        binding.tvFee.setText("每期手续费：" + CalcUtils.format(fee) + " 元");
        binding.tvPayment.setText("每期还款：" + CalcUtils.format(in[0] / in[1] + fee) + " 元");
        binding.tvTotalFee.setText("总手续费：" + CalcUtils.format(fee * in[1]) + " 元");
    }
}
