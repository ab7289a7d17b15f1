// Stands in for the maker's base library (com.viterbi.common): dialog showing the image at a path.
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageExhibitionDialog extends Dialog {
    private final Builder builder;

    private ImageExhibitionDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    public void show() {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(builder.path == null ? null : BitmapFactory.decodeFile(builder.path));
        setContentView(imageView);
        super.show();
    }

    public static class Builder {
        private final Context context;
        private String path;

        public Builder(Context context) { this.context = context; }

        public Builder setImageUrl(String path) {
            this.path = path;
            return this;
        }

        public ImageExhibitionDialog create() { return new ImageExhibitionDialog(this); }
    }
}
