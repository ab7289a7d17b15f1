// Stands in for the maker's billing module (com.viterbi.modulepay): VIP screen that sells nothing.
package com.viterbi.modulepay.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class VipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("VIP\n\n暂不支持购买会员");
        setContentView(text);
    }
}
