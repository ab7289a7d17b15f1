/*
 * Shows the recognised fields of a scanned bank card. initView reads the scan record passed under
 * the extra "details", decodes its image file into the header image, and parses its JSON result
 * with Gson into a BankResult. It then joins the labelled card fields into one text block. Clicks
 * on the header image open a full-size image dialog, and clicks on the copy view put the text on
 * the clipboard. The click handling relies on builder, dialog and entity, which only initView
 * sets.
 */
package com.ixronia.base.ui.mime.details;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityBankDetailsBinding;
import com.ixronia.base.entitys.BankResult;
import com.ixronia.base.utils.VTBStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.dialog.ImageExhibitionDialog;
import com.vocr.scanning.entitys.OcrScanningEntity;

public class BankDetailsActivity extends WrapperBaseActivity<ActivityBankDetailsBinding, BasePresenter> {

    /**
     * Created once in initView; the builder is kept so the image path can be set on it before each
     * show of the dialog built from it.
     */
    private ImageExhibitionDialog.Builder builder;
    private ImageExhibitionDialog dialog;
    /**
     * Scan record from the intent; its path feeds both the header image and the dialog, and its
     * result holds the JSON for BankResult.
     */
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
        BankResult result = gson.fromJson(entity.getResult(), BankResult.class);

        StringBuffer buffer = new StringBuffer();
        // Each of these four fields is appended only when non-empty and is followed by a blank
        // line, so a missing field leaves no bare label.
        if (!StringUtils.isEmpty(result.getBank_card_number())) buffer.append("银行卡卡号 :" + result.getBank_card_number() + "\n\n");
        if (!StringUtils.isEmpty(result.getValid_date())) buffer.append("有效期 :" + result.getValid_date() + "\n\n");
        if (!StringUtils.isEmpty(result.getBank_name())) buffer.append("银行 :" + result.getBank_name() + "\n\n");
        if (!StringUtils.isEmpty(result.getHolder_name())) buffer.append("持卡人姓名 :" + result.getHolder_name() + "\n\n");
        // Type codes 1 to 4 each map to their own label; any other value, such as 0 or 5, keeps
        // the default label. Unlike the fields above, this line is always appended.
        int bankCardType = result.getBank_card_type();
        String cardType = "未知";
        switch (bankCardType){
            case 1: cardType = "借记卡"; break;
            case 2: cardType = "贷记卡"; break;
            case 3: cardType = "准贷记卡"; break;
            case 4: cardType = "预付费卡"; break;
        }
        buffer.append("银行卡类型 :" + cardType + "\n\n");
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
                // The path is set on the builder right before showing the dialog that was created
                // from it.
                builder.setImageUrl(entity.getPath());
                dialog.show();
                break;
            case R.id.tv_copy:
                // trim() drops the trailing blank lines that every appended field leaves.
                VTBStringUtils.copyContentToClipboard(binding.tvContent.getText().toString().trim(), mContext);
                ToastUtils.showShort("复制成功");
                break;
        }
    }
}
