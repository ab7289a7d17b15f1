package com.ixronia.base.ui.mime.carLoans;

import android.os.Bundle;
import android.view.View;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityRevenueTaxBinding;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

/**
 * Monthly income tax on what exceeds 5000 after insurance and special deductions.
 */
public class RevenueTaxActivity extends WrapperBaseActivity<ActivityRevenueTaxBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_revenue_tax);
    }

    @Override
    public void initView() {
        initToolBar("个税计算");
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
        double[] in = CalcUtils.read(binding.etIncome, binding.etInsurance, binding.etDeduction);
        if (in == null) {
            return;
        }
        double taxable = Math.max(0, in[0] - in[1] - in[2] - 5000);
        double[] bracket = CalcUtils.bracket(taxable);
        double tax = taxable * bracket[0] - bracket[1];
        binding.tvTaxable.setText("应纳税所得额：" + CalcUtils.format(taxable) + " 元");
        binding.tvTax.setText("应缴个税：" + CalcUtils.format(tax) + " 元");
    }
}
