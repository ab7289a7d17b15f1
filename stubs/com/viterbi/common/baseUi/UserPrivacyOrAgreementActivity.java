// Stands in for the maker's base library (com.viterbi.common): terms / privacy screen built from the intent extras.
package com.viterbi.common.baseUi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UserPrivacyOrAgreementActivity extends AppCompatActivity {
    public enum PRIVACY {
        agreement, privacy
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        boolean privacy = PRIVACY.privacy.name().equals(i.getStringExtra("type"));
        String title = privacy ? "隐私政策" : "用户协议";
        String text = title + "\n\n《" + i.getStringExtra("replayAppName") + "》" + title + "由"
                + i.getStringExtra("replayCompanyName") + "提供，使用本应用即表示您同意本" + (privacy ? "政策" : "协议") + "。";
        if (privacy) {
            text += "\n\n渠道：" + i.getStringExtra("channelType") + "\n\n" + i.getStringExtra("app_privacy");
        }
        TextView tv = new TextView(this);
        tv.setPadding(48, 48, 48, 48);
        tv.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(tv);
        setContentView(scroll);
    }
}
