// Replaces com.zhihu.matisse.Matisse (picker library): reads the picked paths from its result intent.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

public final class Matisse {

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra("extra_result_selection_path");
    }
}
