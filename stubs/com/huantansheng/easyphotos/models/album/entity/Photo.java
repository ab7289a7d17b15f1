// Replaces com.huantansheng.easyphotos.models.album.entity.Photo: one picked picture.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    public String name;
    public Uri uri;
    public String path;
}
