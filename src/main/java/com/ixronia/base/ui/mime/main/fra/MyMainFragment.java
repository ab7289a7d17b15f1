/*
 * Builds the personal-center tab. It has a switch that shows and updates the personal-type setting
 * read and written through VTBEventMgr.statEventPersonalType, an account row, and rows that open
 * the about, feedback, terms, privacy and VIP screens. initView reads the setting once, and
 * onResume refreshes the account label each time the tab comes back to the foreground.
 * onClickCallback routes every click through one switch on the view id. When
 * VTBUserVipUtil.needShowVip() is false, the VIP and login rows are hidden and the nickname is
 * never refreshed.
 */
package com.ixronia.base.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ixronia.base.R;
import com.ixronia.base.common.App;
import com.ixronia.base.databinding.FraMainMyBinding;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.modulepay.activity.VipActivity;
import com.viterbi.modulepay.util.VTBUserVipUtil;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.activity.userinfo.UserInfoActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {

    private String gxhAd = "gxhAd";

    /**
     * Plain factory with no arguments; the fragment is created without any Bundle state.
     */
    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public void initView() {
        // The one-argument call reads the stored setting and the two-argument call in the listener
        // writes it. The switch is checked before the listener is attached, so this initial
        // setChecked does not write the same value straight back.
        boolean statusEnable = VTBEventMgr.getInstance().statEventPersonalType(getActivity());
        binding.stGxh.setChecked(statusEnable);
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VTBEventMgr.getInstance().statEventPersonalType(getActivity(), isChecked);
            }
        });

        // needShowVip is checked only here for visibility, and nothing in this class makes the two
        // rows visible again afterwards.
        if (!VTBUserVipUtil.needShowVip()){
            binding.llVip.setVisibility(View.GONE);
            binding.clLogin.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label follows any login or profile change made while
        // another screen was on top; passing null makes showUserInfo load the stored entity.
        if (VTBUserVipUtil.needShowVip()){
            showUserInfo(null);
        }
    }

    /**
     * Uses the given entity, else the one held by UserInfoUtils; with neither, it shows the
     * login/register prompt instead of a nickname.
     */
    private void showUserInfo(UserInfoEntity userInfo) {
        if (userInfo == null) {
            userInfo = UserInfoUtils.getInstance().getUserInfoEntity();
        }
        if (userInfo != null) {
            String nickname = userInfo.getUserInfo().getNickname();
            binding.tvNickName.setText(nickname);
        } else {
            binding.tvNickName.setText("登陆/注册");
        }
    }

    @Override
    public void bindEvent() {
        // One listener set on the layout binding sends every clickable row into onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_mine_memory:
                Toast.makeText(mContext, "清理成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_mine_tiaokuan://使用条款和协议
                // Both legal screens use the same activity. The type extra carries the enum
                // constant's name (agreement here, privacy below), and the two replay extras pass
                // the company and app names.
                Intent termsIntent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                termsIntent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                termsIntent.putExtra("replayCompanyName", "示例软件工作室");
                termsIntent.putExtra("replayAppName", "手机扫描宝");
                startActivity(termsIntent);
                break;
            case R.id.ll_mine_yinsi://隐私政策
                Intent privacyIntent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                privacyIntent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                privacyIntent.putExtra("replayCompanyName", "示例软件工作室");
                privacyIntent.putExtra("replayAppName", "手机扫描宝");
                // Only the privacy screen also gets the channel and App.APP_PRIVACY extras.
                privacyIntent.putExtra("channelType", App.viterbi_app_channel);
                privacyIntent.putExtra("app_privacy", App.APP_PRIVACY);
                startActivity(privacyIntent);
                break;
            case R.id.ll_mine_message:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_vip://VIP会员
                startActivity(new Intent(getActivity(), VipActivity.class));
                break;
            case R.id.clLogin://登录区域
                // A null stored entity means no user is logged in, so the row opens login;
                // otherwise it opens the profile screen.
                if (UserInfoUtils.getInstance().getUserInfoEntity() == null) {//未登陆
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {//登陆
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }
                break;
        }
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }
}
