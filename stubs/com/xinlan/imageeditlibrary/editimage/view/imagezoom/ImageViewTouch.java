// Replaces com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch: the layout's image view.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lacks the library's pinch and double-tap zoom.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
