/*
 * Shows the calculator tab. Non-VIP users get a banner placed into the container view, and four
 * image buttons each open one calculator screen: car loans, income tax, year-end bonus or
 * instalment repayment. Every click from the layout goes through onClickCallback, which switches
 * on the view id and ignores ids it does not list.
 */
package com.ixronia.base.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityFraMainThreeBinding;
import com.ixronia.base.ui.mime.carLoans.CarMainActivity;
import com.ixronia.base.ui.mime.carLoans.InstallmentActivity;
import com.ixronia.base.ui.mime.carLoans.RevenueTaxActivity;
import com.ixronia.base.ui.mime.carLoans.YearAwardActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.modulepay.util.VTBUserVipUtil;

public class ThreeMainFragment extends BaseFragment<ActivityFraMainThreeBinding, BasePresenter> {

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }

    @Override
    public void initView() {
        // Checked once when the view is set up, so a change in VIP status shows only after the
        // view is built again.
        if (!VTBUserVipUtil.isVip()) {
            VTBEventMgr.getInstance().statEventBanner(getActivity(), binding.container);
        }
    }

    @Override
    public void bindEvent() {
        // One listener set on the layout binding feeds all four buttons into onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_three_cdjs: //车贷计算
                startActivity(new Intent(getContext(), CarMainActivity.class));
                break;
            case R.id.iv_three_gsjss: //个税计算
                startActivity(new Intent(getContext(), RevenueTaxActivity.class));
                break;
            case R.id.iv_three_jjjs: //年终奖计算
                startActivity(new Intent(getContext(), YearAwardActivity.class));
                break;
            case R.id.iv_three_fqhk: //分期还款
                startActivity(new Intent(getContext(), InstallmentActivity.class));
                break;
        }
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.activity_fra_main_three;
    }
}
