// Stands in for the maker's billing module (com.viterbi.modulepay): VIP screen that sells nothing.
package com.viterbi.modulepay.activity;

import com.viterbi.common.baseUi.TextActivity;

public class VipActivity extends TextActivity {
    @Override
    protected CharSequence text() { return "VIP\n\n暂不支持购买会员"; }
}
