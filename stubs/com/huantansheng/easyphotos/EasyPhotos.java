// Replaces com.huantansheng.easyphotos.EasyPhotos (album library): hands on to the system picker and copies the picks to the cache dir.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotos {

    /**
     * Unlike EasyPhotos, this stub ignores isShowCamera, useWidth and the image engine. EasyPhotos
     * uses them for its own album screen: a camera entry and thumbnails loaded through the engine.
     * Here the context must also be a ComponentActivity or the cast throws.
     */
    public static AlbumBuilder createAlbum(Context context, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder((ComponentActivity) context);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return createAlbum(fragment.requireActivity(), isShowCamera, useWidth, imageEngine);
    }

    public static class AlbumBuilder {
        private final ComponentActivity activity;
        private int count = 1;
        private ActivityResultLauncher<Intent> launcher;

        AlbumBuilder(ComponentActivity activity) {
            this.activity = activity;
        }

        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        // The system picker needs no FileProvider.
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        /**
         * Instead of opening EasyPhotos's own album screen, this stub hands off to the system
         * picker and copies the picks to the cache folder. An empty or failed pick is reported as
         * onCancel.
         */
        public void start(SelectCallback callback) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (count > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            launcher = activity.getActivityResultRegistry().register("easyphotos" + System.nanoTime(),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        launcher.unregister();
                        ArrayList<Photo> photos = result.getResultCode() == Activity.RESULT_OK ? copy(result.getData()) : new ArrayList<>();
                        if (photos.isEmpty()) {
                            callback.onCancel();
                        } else {
                            // The second argument is always false here, whereas EasyPhotos passes
                            // whether the user chose to keep the original picture.
                            callback.onResult(photos, false);
                        }
                    });
            launcher.launch(intent);
        }

        private ArrayList<Photo> copy(Intent data) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<Photo> photos = new ArrayList<>();
            for (Uri uri : uris) {
                // The system picker does not enforce count, so extra picks are dropped here, after
                // the fact. EasyPhotos's album instead stops selection at count.
                if (photos.size() >= count || uri == null) {
                    continue;
                }
                Photo photo = new Photo();
                photo.uri = uri;
                photo.name = uri.getLastPathSegment();
                if ("file".equals(uri.getScheme())) {
                    photo.path = uri.getPath();
                } else {
                    File file = new File(activity.getCacheDir(), "easyphotos_" + System.currentTimeMillis() + "_" + photos.size() + ".jpg");
                    try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    photo.path = file.getPath();
                }
                photos.add(photo);
            }
            return photos;
        }
    }
}
