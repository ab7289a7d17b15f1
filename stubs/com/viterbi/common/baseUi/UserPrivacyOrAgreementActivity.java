// Stands in for the maker's base library (com.viterbi.common): terms / privacy screen built from the intent extras.
package com.viterbi.common.baseUi;

import android.content.Intent;

public class UserPrivacyOrAgreementActivity extends TextActivity {
    public enum PRIVACY {
        agreement, privacy
    }

    @Override
    protected CharSequence text() {
        Intent i = getIntent();
        boolean privacy = PRIVACY.privacy.name().equals(i.getStringExtra("type"));
        String title = privacy ? "隐私政策" : "用户协议";
        String text = title + "\n\n《" + i.getStringExtra("replayAppName") + "》" + title + "由"
                + i.getStringExtra("replayCompanyName") + "提供，使用本应用即表示您同意本" + (privacy ? "政策" : "协议") + "。";
        if (privacy) text += "\n\n渠道：" + i.getStringExtra("channelType") + "\n\n" + i.getStringExtra("app_privacy");
        return text;
    }
}
