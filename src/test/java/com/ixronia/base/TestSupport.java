package com.ixronia.base;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.View;


import com.viterbi.common.utils.SharedPreferencesUtil;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import baidustub.BaiduStandInServer;

/** Shared set-up of the job tests: the stand-in Baidu server, the app's keys, granted permissions, test pictures. */
public final class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantAll() {
        Shadows.shadowOf(app()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO");
    }

    public static void serverUp() throws Exception {
        BaiduStandInServer.start();
        for (String key : new String[]{"vtb_baidu_type_translate_recording", "vtb_baidu_type_ocr"}) {
            SharedPreferencesUtil.putString(app(), key + "_key", "testid");
            SharedPreferencesUtil.putString(app(), key + "_secret", "testsecret");
        }
    }

    /** A PNG picture with the given lines of text, drawn black on white; no lines gives a blank picture. */
    public static String picture(String name, String... lines) throws Exception {
        BufferedImage image = new BufferedImage(900, 120 + 80 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 40, 100 + 80 * i);
        File file = new File(app().getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Answers the album (the system picker that EasyPhotos starts) with the given pictures. */
    public static void pickFromAlbum(Activity activity, String... paths) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        Intent data = new Intent().setData(Uri.fromFile(new File(paths[0])));
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        data.setClipData(clip);
        shadow.receiveResult(request, Activity.RESULT_OK, data);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (background work lands there), failing after 20 s. */
    public static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        Assert.fail();
    }

    /** Draws the view (native graphics mode) into a PNG under target/. */
    public static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
