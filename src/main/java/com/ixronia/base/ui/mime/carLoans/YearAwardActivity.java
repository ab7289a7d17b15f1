package com.ixronia.base.ui.mime.carLoans;

import android.os.Bundle;
import android.view.View;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityYearAwardBinding;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

/**
 * Year-end bonus tax: the bonus at the rate of the bracket bonus / 12 falls in, less its quick
 * deduction.
 */
public class YearAwardActivity extends WrapperBaseActivity<ActivityYearAwardBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_year_award);
    }

    @Override
    public void initView() {
        initToolBar("年终奖计算");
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
        double[] in = CalcUtils.read(binding.etBonus);
        if (in == null) {
            return;
        }
        double[] bracket = CalcUtils.bracket(in[0] / 12);
        double tax = in[0] * bracket[0] - bracket[1];
        binding.tvRate.setText("税率：" + Math.round(bracket[0] * 100) + "%");
        binding.tvDeduction.setText("速算扣除数：" + CalcUtils.format(bracket[1]) + " 元");
        binding.tvTax.setText("应缴个税：" + CalcUtils.format(tax) + " 元");
        binding.tvAfter.setText("税后年终奖：" + CalcUtils.format(in[0] - tax) + " 元");
    }
}
