package com.ixronia.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.File;

public class VTBStringUtils {
    // 语言名称与百度翻译语言代码
    private static final String[] NAMES = {"中文", "英语", "日语", "韩语", "法语", "西班牙语", "俄语", "德语"};
    private static final String[] KEYS = {"zh", "en", "jp", "kor", "fra", "spa", "ru", "de"};

    /**
     * Language name to code; an unknown name is returned as it is.
     */
    public static String getKey(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return KEYS[i];
            }
        }
        return name;
    }

    /**
     * Language code to name; an unknown code is returned as it is.
     */
    public static String getName(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return NAMES[i];
            }
        }
        return key;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyContentToClipboard(String content, Context context) {
        copyText(context, content);
    }

    /**
     * The app's external files folder of that name, created if missing.
     */
    public static String getBaseFilePath(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        return dir.getPath();
    }
}
