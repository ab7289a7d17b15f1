/*
 * Initialises the utility library with the application context when the process starts, and holds
 * two app-wide strings: a channel name and the privacy text.
 */
package com.ixronia.base.common;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class App extends Application {

    public static String viterbi_app_channel = "official";
    public static String APP_PRIVACY = "本应用仅在您使用相应功能时申请相机、麦克风和存储权限；所选图片与录音只用于识别和翻译，不另作他用。";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
