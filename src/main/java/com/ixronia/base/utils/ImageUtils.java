/*
 * Rotates or mirrors bitmaps in memory and writes JPEGs through newImageFile, which places each
 * file in a camera folder under the app's external files directory.
 */
package com.ixronia.base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean flipHorizontal, boolean flipVertical) {
        Matrix matrix = new Matrix();
        // Rotation is applied before mirroring, so the flip axes are those of the rotated image;
        // with degrees 90, a 400 by 300 source comes out 300 by 400.
        matrix.postRotate(degrees);
        matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Saves as JPEG in the camera folder; returns the path, or null when writing fails.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = newImageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes JPEG bytes in the camera folder; returns the path, or null when writing fails.
     */
    public static String saveImage(byte[] data) {
        File file = newImageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File newImageFile() {
        File dir = new File(Utils.getApp().getExternalFilesDir(null), "camera");
        // If the folder can't be made, opening the file throws an IOException, which both savers
        // turn into a null result.
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
