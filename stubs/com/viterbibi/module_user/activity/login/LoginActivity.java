// Stands in for the maker's sign-in module (com.viterbibi.module_user): login screen; signing in is not available.
package com.viterbibi.module_user.activity.login;

import com.viterbi.common.baseUi.TextActivity;

public class LoginActivity extends TextActivity {
    @Override
    protected CharSequence text() { return "登录\n\n暂不支持登录"; }
}
