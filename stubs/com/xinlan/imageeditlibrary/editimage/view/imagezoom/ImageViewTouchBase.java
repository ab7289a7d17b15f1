// Replaces com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase: an ImageView drawn through a fit-to-view matrix.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Keeps only one fit-to-view matrix, while the library's view adds a second matrix for the user's
 * zoom and pan.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER }

    private final Matrix matrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        updateMatrix();
    }

    // This view has no zoom gestures, so there is nothing to switch.
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        matrix.reset();
        int w = getWidth(), h = getHeight();
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            float scale = Math.min(w / dw, h / dh);
            if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1)) {
                scale = 1;
            }
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - dw * scale) / 2, (h - dh * scale) / 2);
        }
        setImageMatrix(matrix);
    }

    public Matrix getImageViewMatrix() {
        return new Matrix(matrix);
    }

    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }
}
