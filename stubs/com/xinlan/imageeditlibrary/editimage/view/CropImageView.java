// Replaces com.xinlan.imageeditlibrary.editimage.view.CropImageView: the crop panel, a rectangle moved and resized by touch.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's crop view, which can lock the rectangle to a chosen aspect ratio, this one
 * offers only free-form cropping.
 */
public class CropImageView extends View {
    private final RectF limit = new RectF();
    private final RectF crop = new RectF();
    private final Paint dim = new Paint();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touch, min;
    // -1 none, 4 move, 0..3 corner: bit 1 right, bit 2 bottom
    private int mode = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        touch = 24 * dp;
        min = 32 * dp;
        dim.setColor(0x99000000);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * dp);
    }

    public void setCropRect(RectF rect) {
        limit.set(rect == null ? new RectF() : rect);
        crop.set(limit);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(crop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (crop.isEmpty()) {
            return;
        }
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, crop.top, dim);
        canvas.drawRect(0, crop.bottom, w, h, dim);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, dim);
        canvas.drawRect(crop.right, crop.top, w, crop.bottom, dim);
        canvas.drawRect(crop, line);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = -1;
                for (int i = 0; i < 4; i++) {
                    float cx = (i & 1) == 0 ? crop.left : crop.right;
                    float cy = (i & 2) == 0 ? crop.top : crop.bottom;
                    if (Math.abs(x - cx) < touch && Math.abs(y - cy) < touch) {
                        mode = i;
                    }
                }
                if (mode < 0 && crop.contains(x, y)) {
                    mode = 4;
                }
                lastX = x;
                lastY = y;
                return mode >= 0 && !limit.isEmpty();
            case MotionEvent.ACTION_MOVE:
                if (mode == 4) {
                    crop.offset(clamp(x - lastX, limit.left - crop.left, limit.right - crop.right),
                            clamp(y - lastY, limit.top - crop.top, limit.bottom - crop.bottom));
                } else if (mode >= 0) {
                    float mw = Math.min(min, limit.width()), mh = Math.min(min, limit.height());
                    if ((mode & 1) == 0) {
                        crop.left = clamp(x, limit.left, crop.right - mw);
                    } else {
                        crop.right = clamp(x, crop.left + mw, limit.right);
                    }
                    if ((mode & 2) == 0) {
                        crop.top = clamp(y, limit.top, crop.bottom - mh);
                    } else {
                        crop.bottom = clamp(y, crop.top + mh, limit.bottom);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = -1;
                return true;
        }
        return mode >= 0;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
