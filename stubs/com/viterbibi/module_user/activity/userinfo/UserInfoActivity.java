// Stands in for the maker's sign-in module (com.viterbibi.module_user): user-info screen showing the nickname.
package com.viterbibi.module_user.activity.userinfo;

import com.viterbi.common.baseUi.TextActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

public class UserInfoActivity extends TextActivity {
    @Override
    protected CharSequence text() {
        UserInfoEntity user = UserInfoUtils.getInstance().getUserInfoEntity();
        return "个人信息\n\n昵称：" + (user == null ? "" : user.getUserInfo().getNickname());
    }
}
