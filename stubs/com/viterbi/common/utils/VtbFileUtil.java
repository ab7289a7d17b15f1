// Stands in for the maker's base library (com.viterbi.common): saves a bitmap as JPEG in the app's external files folder.
package com.viterbi.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VtbFileUtil {
    public static String saveImageToGalleryJPG(Context context, Bitmap bitmap, String folder, String fileName, boolean notify) {
        File base = context.getExternalFilesDir(null);
        if (base == null || bitmap == null) return "";
        File dir = new File(base, folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os) ? file.getPath() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
