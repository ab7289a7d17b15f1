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

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import top.zibin.luban.Luban;

/**
 * Scan screen: a picture from the camera or the album is read by Baidu OCR (general words or the
 * card endpoint for the key) and shown on the detail screen.
 */
public class CameraActivity extends BaseActivity<ActivityCameraBinding, PictureContract.Presenter> implements PictureContract.View {
    // Card keys whose endpoint is the key in lower case; any other key reads a receipt.
    private static final String[] CARDS = {"IDCARD", "DRIVING_LICENSE", "VEHICLE_LICENSE", "BANKCARD", "BUSINESS_LICENSE"};
    private final Gson gson = new Gson();
    private Camera2Proxy mCameraProxy;
    private String key;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera);
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        mCameraProxy = binding.surfaceView.getCameraProxy();
        createPresenter(new PicturePresenter(this));
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_capture:
                mCameraProxy.setImageAvailableListener(reader -> {
                    Image image = reader.acquireNextImage();
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    image.close();
                    String p = ImageUtils.saveImage(bytes);
                    runOnUiThread(() -> recognise(p));
                });
                mCameraProxy.captureStillPicture();
                break;
            case R.id.tv_album:
                EasyPhotos.createAlbum(this, false, false, new GlideEngine())
                        .setCount(1)
                        .setFileProviderAuthority("com.ydw.phonescan.fileprovider")
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                recognise(photos.get(0).path);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
        }
    }

    private void recognise(String p) {
        if (TextUtils.isEmpty(p)) {
            return;
        }
        path = p;
        boolean words = "OFFICE".equals(key) || "GENERAL".equals(key);
        showLoadingDialog();
        Observable.fromCallable(() -> words ? getToken() : readCard(getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    hideLoadingDialog();
                    if (words) {
                        presenter.getWord(mContext, path, s);
                    } else {
                        onCard(s);
                    }
                }, t -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("识别失败,请检查图片是否正确");
                });
    }

    private String getToken() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="
                + SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_ocr_key", "") + "&client_secret="
                + SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_ocr_secret", "")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return gson.fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class).get("access_token").getAsString();
        }
    }

    private String readCard(String token) throws Exception {
        List<File> files = Luban.with(mContext).load(path).get();
        String file = files == null || files.isEmpty() ? path : files.get(0).getPath();
        String params = "image=" + URLEncoder.encode(Base64Util.encode(FileUtil.readFileByBytes(file)), "UTF-8");
        if ("IDCARD".equals(key)) {
            params += "&id_card_side=front";
        }
        String endpoint = Arrays.asList(CARDS).contains(key) ? key.toLowerCase(Locale.ROOT) : "receipt";
        return HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/" + endpoint, token, params);
    }

    // An unreadable answer throws here and ends in the subscriber's failure toast.
    private void onCard(String response) {
        JsonObject o = gson.fromJson(response, JsonObject.class);
        JsonElement words = o.get("words_result");
        JsonElement result = o.get("result");
        if (o.has("error_code") || !hasText("BANKCARD".equals(key) ? result : words)) {
            ToastUtils.showShort("识别失败,请检查图片是否正确");
            return;
        }
        open(words == null ? null : words.toString(), result == null ? null : result.toString());
    }

    private static boolean hasText(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return false;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsJsonPrimitive().isString() && !e.getAsString().trim().isEmpty();
        }
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                if (hasText(c)) return true;
            }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (hasText(c.getValue())) return true;
            }
        }
        return false;
    }

    private void open(String words, String result) {
        OcrScanningEntity entity = new OcrScanningEntity();
        entity.setType(key);
        entity.setPath(path);
        entity.setWords_result(words);
        entity.setResult(result);
        Bundle bundle = new Bundle();
        bundle.putSerializable("details", entity);
        skipAct("BANKCARD".equals(key) ? BankDetailsActivity.class : DetailsActivity.class, bundle);
    }

    @Override
    public void getWordSuccess(List<WordsEntity> wordsEntities) {
        open(gson.toJson(wordsEntities), null);
    }

    @Override
    public void getTransSuccess(TransResultDTO resultDTO) {
    }

    @Override
    public void getTransBitmapSuccess(List<ContentDTO> contentDTO, String path) {
    }
}
