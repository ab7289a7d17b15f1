/*
 * Checks the Mine tab first logged out, then logged in. Each entry must open the expected screen
 * with the expected text, cache cleaning must show a toast, and the st_gxh switch must keep its
 * state across a fresh MainActivity.
 */
package com.ixronia.base;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import com.ixronia.base.common.App;
import com.ixronia.base.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.*;
import com.viterbi.modulepay.activity.VipActivity;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.activity.userinfo.UserInfoActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Mine tab: each entry, the switch and the user. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private Activity main;

    private View v(int id) {
        return main.findViewById(id);
    }

    /**
     * Builds a new MainActivity each time, so any state saved by the previous one is read afresh.
     */
    private void mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        v(R.id.tv_tab_mine).performClick();
    }

    /**
     * Checks the started screen's class, builds that screen from the intent, and looks for each
     * text anywhere in its window; the intent is returned for further checks.
     */
    private Intent tap(int id, Class<? extends Activity> screen, String... texts) {
        v(id).performClick();
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        String s = ShadowView.innerText(Robolectric.buildActivity(screen, i).setup().get().getWindow().getDecorView());
        for (String t : texts) assertTrue(s.contains(t));
        return i;
    }

    @Test
    public void entriesSwitchAndUser() {
        mine();
        assertEquals("登陆/注册", ShadowView.innerText(v(R.id.clLogin)));
        tap(R.id.ll_mine_about_us, AboutActivity.class, "关于我们", "版本 1.0");
        v(R.id.ll_mine_memory).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        // The terms and privacy entries share one screen and are told apart by the type extra.
        assertEquals("agreement", tap(R.id.ll_mine_tiaokuan, UserPrivacyOrAgreementActivity.class, "》用户协议由示例软件工作室").getStringExtra("type"));
        tap(R.id.ll_mine_yinsi, UserPrivacyOrAgreementActivity.class, "》隐私政策由示例软件工作室", App.viterbi_app_channel, App.APP_PRIVACY);
        tap(R.id.ll_mine_message, FeedbackActivity.class, "意见反馈");
        tap(R.id.ll_vip, VipActivity.class, "VIP");
        tap(R.id.clLogin, LoginActivity.class, "登录");
        assertTrue(((Checkable) v(R.id.st_gxh)).isChecked());
        // Turns st_gxh off; the rebuilt activity below must still show it off.
        v(R.id.st_gxh).performClick();
        // Setting a user in the shared UserInfoUtils singleton makes the login row show the
        // nickname.
        UserInfoUtils.getInstance().setUserInfoEntity(new UserInfoEntity("nick"));
        mine();
        assertFalse(((Checkable) v(R.id.st_gxh)).isChecked());
        assertEquals("nick", ShadowView.innerText(v(R.id.clLogin)));
        tap(R.id.clLogin, UserInfoActivity.class, "nick");
        // Clears the singleton so that later tests start logged out.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
    }
}
