// Stands in for the maker's sign-in module (com.viterbibi.module_user): login screen; signing in is not available.
package com.viterbibi.module_user.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("登录\n\n暂不支持登录");
        setContentView(text);
    }
}
