/*
 * Builds the ID photo from the card passed as makeCard and the image file at path. It crops the
 * largest centred region with the card's pixel aspect ratio, scales it to the card's pixel size,
 * shows it and keeps it for saving. If the file cannot be decoded, photo stays null and save does
 * nothing.
 */
package com.ixronia.base.ui.mime.make;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityMakeBinding;
import com.ixronia.base.entitys.Card;
import com.ixronia.base.utils.VTBTimeUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;

/**
 * Makes the ID photo: the picture at "path" cropped about its centre to the ratio of "makeCard"
 * and scaled to the card's pixel size.
 */
public class MakeActivity extends WrapperBaseActivity<ActivityMakeBinding, BasePresenter> {

    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_make);
    }

    @Override
    public void initView() {
        Card card = (Card) getIntent().getSerializableExtra("makeCard");
        initToolBar(card.getName());
        binding.tvSize.setText(card.getW() + "×" + card.getH() + "mm  " + card.getwPx() + "×" + card.gethPx() + "px");
        Bitmap src = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        if (src == null) {
            return;
        }
        int w = card.getwPx();
        int h = card.gethPx();
        // The largest centred part with the card's aspect ratio.
        int cw = Math.max(1, Math.min(src.getWidth(), src.getHeight() * w / h));
        int ch = Math.max(1, Math.min(src.getHeight(), src.getWidth() * h / w));
        Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - cw) / 2, (src.getHeight() - ch) / 2, cw, ch);
        photo = Bitmap.createScaledBitmap(crop, w, h, true);
        binding.ivPhoto.setImageBitmap(photo);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_save && photo != null) {
            // Saved as a JPEG under idphoto and named by the current time.
            String path = VtbFileUtil.saveImageToGalleryJPG(this, photo, "idphoto", VTBTimeUtils.currentDateParserLong() + ".jpg", true);
            ToastUtils.showShort("已保存到: " + path);
        }
    }
}
