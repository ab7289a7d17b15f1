/*
 * Shows the text of a general OCR scan. The record passed under "details" supplies the image,
 * which is decoded into the header and reused by the full-size dialog, and a words_result JSON
 * string. That JSON is parsed one of two ways, depending on the record's type, and joined into one
 * text block. The header image and copy views behave the same as on the bank card screen.
 */
package com.ixronia.base.ui.mime.details;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityBankDetailsBinding;
import com.ixronia.base.entitys.WordsEntity;
import com.ixronia.base.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;
import com.vocr.scanning.entitys.OcrScanningEntity;

import java.util.List;
import java.util.Map;

public class DetailsActivity extends WrapperBaseActivity<ActivityBankDetailsBinding, BasePresenter> {

    private ImageExhibitionDialog.Builder builder;
    private ImageExhibitionDialog dialog;
    private OcrScanningEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_bank_details);
    }

    @Override
    public void initView() {
        builder = new ImageExhibitionDialog.Builder(mContext);
        dialog = builder.create();
        initToolBar("详情");
        entity = (OcrScanningEntity) getIntent().getSerializableExtra("details");
        binding.ivTitle.setImageBitmap(BitmapFactory.decodeFile(entity.getPath()));
        Gson gson = new Gson();
        StringBuffer buffer = new StringBuffer();
        // StringUtils.equals accepts a null type; any type other than the two named here, null
        // included, takes the map branch.
        if (StringUtils.equals("OFFICE", entity.getType()) || StringUtils.equals("GENERAL", entity.getType())){
            // The list branch keeps the JSON order and writes only each entry's words, each
            // followed by a blank line.
            List<WordsEntity> list = gson.fromJson(entity.getWords_result(), new TypeToken<List<WordsEntity>>(){}.getType());
            for (int i = 0; i < list.size(); i++) {
                buffer.append(list.get(i).getWords() + "\n\n");
            }
        }else {
            // The map branch writes each field as "key : words". Gson builds a map that keeps the
            // key order of the JSON.
            Map<String, WordsEntity> map = gson.fromJson(entity.getWords_result(), new TypeToken<Map<String,WordsEntity>>(){}.getType());
            for (Map.Entry<String, WordsEntity> item : map.entrySet()) {
                buffer.append(item.getKey() + " : " + item.getValue().getWords() + "\n\n");
            }
        }
        binding.tvContent.setText(buffer.toString());
    }

    @Override
    public void bindEvent() {
        binding.ivTitle.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()){
            case R.id.iv_title:
                // The image path must be set on the builder before the dialog is shown.
                builder.setImageUrl(entity.getPath());
                dialog.show();
                break;
            case R.id.tv_copy:
                // The copied text is the shown text with its trailing blank lines trimmed.
                VTBStringUtils.copyContentToClipboard(binding.tvContent.getText().toString().trim(), mContext);
                ToastUtils.showShort("复制成功");
                break;
        }
    }
}
