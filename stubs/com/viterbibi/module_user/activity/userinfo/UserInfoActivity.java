// Stands in for the maker's sign-in module (com.viterbibi.module_user): user-info screen showing the nickname.
package com.viterbibi.module_user.activity.userinfo;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

public class UserInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoEntity user = UserInfoUtils.getInstance().getUserInfoEntity();
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("个人信息\n\n昵称：" + (user == null ? "" : user.getUserInfo().getNickname()));
        setContentView(text);
    }
}
