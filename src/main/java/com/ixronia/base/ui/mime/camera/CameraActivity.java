/*
 * Runs the scan screen: a capture tap wires the camera's JPEG reader to recognise and takes a
 * still, while an album tap picks one photo and passes its path the same way. recognise fetches a
 * Baidu OCR access token on an io thread. It then either hands the token to the presenter for
 * general text, with the answer returned through getWordSuccess, or posts the compressed Base64
 * image to an endpoint chosen by key. Either result ends in open, which packs type, path and the
 * JSON into an OcrScanningEntity for the detail screen.
 */
package com.ixronia.base.ui.mime.camera;

import android.media.Image;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityCameraBinding;
import com.ixronia.base.entitys.ContentDTO;
import com.ixronia.base.entitys.TransResultDTO;
import com.ixronia.base.entitys.WordsEntity;
import com.ixronia.base.ui.mime.details.BankDetailsActivity;
import com.ixronia.base.ui.mime.details.DetailsActivity;
import com.ixronia.base.ui.mime.toText.PictureContract;
import com.ixronia.base.ui.mime.toText.PicturePresenter;
import com.ixronia.base.utils.Base64Util;
import com.ixronia.base.utils.FileUtil;
import com.ixronia.base.utils.GlideEngine;
import com.ixronia.base.utils.HttpUtil;
import com.ixronia.base.utils.ImageUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.utils.ToastUtils;
import com.vocr.scanning.entitys.OcrScanningEntity;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import top.zibin.luban.Luban;

/**
 * Scan screen: a picture from the camera or the album is read by Baidu OCR (general words or the
 * card endpoint for the key) and shown on the detail screen.
 */
public class CameraActivity extends BaseActivity<ActivityCameraBinding, PictureContract.Presenter> implements PictureContract.View {
    private static final String OCR = "https://aip.baidubce.com/";
    private static final String FAIL = "识别失败,请检查图片是否正确";
    private final Gson gson = new Gson();
    private String key;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera);
    }

    @Override
    public void initView() {
        // key is read once here; recognise and open use it to pick the endpoint and the detail
        // screen.
        key = getIntent().getStringExtra("key");
        createPresenter(new PicturePresenter(this));
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.tv_capture) {
            Camera2Proxy proxy = binding.surfaceView.getCameraProxy();
            // The listener is set on the reader before each capture, so the image from this shot
            // goes to recognise.
            proxy.setImageAvailableListener(reader -> {
                Image image = reader.acquireNextImage();
                // A JPEG image has a single plane whose buffer holds the whole compressed file.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                // Closing frees one of the reader's two slots before the slower save and upload.
                image.close();
                recognise(ImageUtils.saveImage(bytes));
            });
            proxy.captureStillPicture();
        } else if (v.getId() == R.id.tv_album) {
            EasyPhotos.createAlbum(this, false, false, new GlideEngine()).setCount(1).start(new SelectCallback() {
                @Override
                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                    recognise(photos.get(0).path);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    // OFFICE/GENERAL: getWord; cards: their endpoint, else receipt.
    private void recognise(String p) {
        // A null or empty path starts nothing.
        if (TextUtils.isEmpty(p)) {
            return;
        }
        // Stored because open and the presenter call read it after the async steps; a new
        // recognise started before the old one finishes replaces it.
        path = p;
        boolean words = "OFFICE".equals(key) || "GENERAL".equals(key);
        showLoadingDialog();
        Observable.fromCallable(() -> {
            // Client-credentials token request using the key and secret from preferences. A reply
            // without access_token throws, which reaches the error handler and its toast.
            String token = gson.fromJson(HttpUtil.post(OCR + "oauth/2.0/token", "", "grant_type=client_credentials&client_id="
                    + SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_ocr_key", "") + "&client_secret="
                    + SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_ocr_secret", "")), JsonObject.class).get("access_token").getAsString();
            if (words) {
                return token;
            }
            // The image is compressed by Luban, read, Base64-encoded and then URL-encoded, since
            // the '+', '/' and '=' of Base64 would be changed in a form body.
            String params = "image=" + URLEncoder.encode(Base64Util.encode(FileUtil.readFileByBytes(Luban.with(mContext).load(path).get().get(0).getPath())), "UTF-8");
            // matches needs the whole key to match: BANKCARD posts to rest/2.0/ocr/v1/bankcard,
            // and any unlisted key posts to receipt. The ID card is read on its front side.
            return HttpUtil.post(OCR + "rest/2.0/ocr/v1/" + (key.matches("IDCARD|DRIVING_LICENSE|VEHICLE_LICENSE|BANKCARD|BUSINESS_LICENSE")
                    ? key.toLowerCase(Locale.ROOT) : "receipt"), token, "IDCARD".equals(key) ? params + "&id_card_side=front" : params);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            hideLoadingDialog();
            if (words) {
                // The token, not an OCR answer, is passed on; the text comes back in
                // getWordSuccess.
                presenter.getWord(mContext, path, s);
                return;
            }
            JsonObject o = gson.fromJson(s, JsonObject.class);
            JsonElement w = o.get("words_result"), r = o.get("result");
            // An unreadable answer throws (toast); a read one has a non-blank field.
            if (!String.valueOf("BANKCARD".equals(key) ? r : w).matches("(?s).*:\"\\s*[^\"\\s].*")) {
                ToastUtils.showShort(FAIL);
            } else {
                open(w == null ? null : w.toString(), r == null ? null : r.toString());
            }
        }, t -> {
            hideLoadingDialog();
            ToastUtils.showShort(FAIL);
        });
    }

    private void open(String words, String result) {
        OcrScanningEntity entity = new OcrScanningEntity();
        entity.setType(key);
        entity.setPath(path);
        entity.setWords_result(words);
        entity.setResult(result);
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", entity);
        // Bank cards get their own detail screen; all other keys use DetailsActivity.
        skipAct("BANKCARD".equals(key) ? BankDetailsActivity.class : DetailsActivity.class, bundle);
    }

    @Override
    public void getWordSuccess(List<WordsEntity> wordsEntities) {
        // The words list is stored as JSON in words_result, with no result.
        open(gson.toJson(wordsEntities), null);
    }

    @Override
    public void getTransSuccess(TransResultDTO resultDTO) {
    }

    @Override
    public void getTransBitmapSuccess(List<ContentDTO> contents, String path) {
    }
}
