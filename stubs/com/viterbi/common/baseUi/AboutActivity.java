// Stands in for the maker's base library (com.viterbi.common): about screen (app name and version).
package com.viterbi.common.baseUi;

import android.content.pm.PackageManager;

public class AboutActivity extends TextActivity {
    @Override
    protected CharSequence text() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "关于我们\n\n" + getApplicationInfo().loadLabel(getPackageManager()) + "\n版本 " + version;
    }
}
