/*
 * Shows a picture passed by file path, lets the user pick a crop area, and sends the cropped image
 * for whole-image translation. After permissions are granted and a confirm dialog is accepted,
 * CropImageTask maps the crop rectangle from view coordinates back to bitmap pixels and cuts the
 * bitmap. The task then saves the cut image as a JPG and passes its path to
 * PicturePresenter.getTransBitmap. The returned text blocks are joined into source and translated
 * strings and opened in TextShowActivity. Languages stay fixed at "zh" to "en" here.
 */
package com.ixronia.base.ui.mime.toText;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityToTextBinding;
import com.ixronia.base.entitys.ContentDTO;
import com.ixronia.base.entitys.TransResultDTO;
import com.ixronia.base.entitys.WordsEntity;
import com.ixronia.base.utils.VTBTimeUtils;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

import java.util.List;

public class ToTextActivity extends WrapperBaseActivity<ActivityToTextBinding, PictureContract.Presenter> implements PictureContract.View {
    /**
     * Nothing in this class changes these codes, so every image translation runs from zh to en.
     */
    private String form = "zh";
    private String to = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_to_text);
    }

    @Override
    public void initView() {
        initToolBar("");

        createPresenter(new PicturePresenter(this));

        // The path extra is decoded at full size. When decoding fails, mBitmap stays null and
        // nothing is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        //传过来的path可能无效，此时拿不到图片
        if (bitmap != null) {
            mBitmap = bitmap;
            onShow();
        }
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // The confirm dialog, and with it the crop, only appears when the permission
                // result is true.
                XXPermissionManager.requestPersmissionsWithoutRepeat(mContext, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        if (result) {
                            DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始转换", new ConfirmDialog.OnDialogClickListener() {
                                @Override
                                public void confirm() {
                                    applyCropImage();
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
                break;
            default:
                break;
        }
    }

    /**
     * Set only in initView. The crop task receives it as params[0].
     */
    private Bitmap mBitmap;

    public void onShow() {
        binding.mainImage.setImageBitmap(mBitmap);
        binding.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        binding.mainImage.setScaleEnabled(false);
        // Runs after layout, so getBitmapRect returns the fitted on-screen bounds that seed the
        // crop panel.
        binding.mainImage.post(new Runnable() {
            @Override
            public void run() {
                RectF cropRect = binding.mainImage.getBitmapRect();
                binding.cropPanel.setCropRect(cropRect);
            }
        });
    }

    public void applyCropImage() {
        new CropImageTask().execute(mBitmap);
    }

    /**
     * 执行保存剪切图片任务
     */
    private final class CropImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        private Dialog dialog;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dialog.dismiss();
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = BaseActivity.getLoadingDialog(mContext, R.string.saving_image, false);
            dialog.show();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // No picture was decoded: nothing to crop, and onPostExecute leaves the screen as it is.
            if (params[0] == null) {
                return null;
            }
            RectF cropRect = binding.cropPanel.getCropRect();       // 得到剪切区域（注意这个剪切区域映射的是Image_Crop_View的坐标体系）
            Matrix mImageMatrix = binding.mainImage.getImageViewMatrix();
            float[] values = new float[9];
            mImageMatrix.getValues(values);

            // 用图片矩阵的逆矩阵把剪切区域映射回原图坐标
            Matrix3 m3 = new Matrix3(values);
            // The inverse of the display matrix maps view coordinates back to bitmap pixels. For
            // example, with scale 0.5 and translation 10, a view left edge of 60 maps to (60 - 10)
            // / 0.5 = 100.
            m3 = m3.inverseMatrix();
            mImageMatrix = new Matrix();
            mImageMatrix.setValues(m3.getValues());
            mImageMatrix.mapRect(cropRect);

            // The mapped rectangle is truncated to whole pixels before the bitmap is cut.
            return Bitmap.createBitmap(params[0], (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the null check, so it also closes when nothing was
            // cropped.
            dialog.dismiss();
            if (result == null) {

                return;
            }

            // Saves the crop as a JPG named with the current time value. An empty returned path
            // means no translation request is made.
            String path = VtbFileUtil.saveImageToGalleryJPG(mContext, result, "dearxy", VTBTimeUtils.currentDateParserLong() + ".jpg", true);
            if (!StringUtils.isEmpty(path)) {
                //调用百度api翻译整图
                presenter.getTransBitmap(mContext, path, form, to);
            }
        }
    }

    @Override
    public void getTransBitmapSuccess(List<ContentDTO> contents, String path) {
        String from = "";
        String to = "";
        // Each block adds its text plus a newline. Two blocks with dst "a" and "b" give "a\nb\n".
        for (int i = 0; i < contents.size(); i++) {
            ContentDTO content = contents.get(i);
            to += content.getDst() + "\n";
            from += content.getSrc() + "\n";
        }
        onOcrSuccess(from, to);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void onOcrSuccess(String from, String to) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("to", to);
        // TextShowActivity reads these strings back as its "from" and "to" extras.
        skipAct(TextShowActivity.class, bundle);
    }

    @Override
    public void getWordSuccess(List<WordsEntity> wordsEntities) {

    }

    @Override
    public void getTransSuccess(TransResultDTO resultDTO) {

    }
}
