package com.ixronia.base.ui.mime.carLoans;

import android.os.Bundle;
import android.view.View;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityCarLoansBinding;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

/**
 * Car loan: equal instalments of principal and interest on price less down payment.
 */
public class CarMainActivity extends WrapperBaseActivity<ActivityCarLoansBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_car_loans);
    }

    @Override
    public void initView() {
        initToolBar("车贷计算");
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
        double[] in = CalcUtils.read(binding.etPrice, binding.etDown, binding.etYears, binding.etRate);
        if (in == null) {
            return;
        }
        double loan = in[0] - in[1];
        double n = in[2] * 12;
        double r = in[3] / 12 / 100;
        double monthly = r == 0 ? loan / n : loan * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        binding.tvLoan.setText("贷款金额：" + CalcUtils.format(loan) + " 元");
        binding.tvMonthly.setText("月供：" + CalcUtils.format(monthly) + " 元");
        binding.tvInterest.setText("总利息：" + CalcUtils.format(monthly * n - loan) + " 元");
    }
}
