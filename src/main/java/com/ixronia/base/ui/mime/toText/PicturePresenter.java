/*
 * Runs three network jobs for the picture translation screens and reports each outcome to the
 * attached view. getWord compresses an image, Base64-encodes it and posts it to the OCR endpoint
 * on an IO thread, then parses the word list on the main thread. getTrans builds a signed GET
 * request for plain text translation. getTransBitmap hands an image path to the picture
 * translation client. Every method shows the loading dialog first, and its result path hides it
 * again. The text and image translation calls read the same key and secret from shared
 * preferences.
 */
package com.ixronia.base.ui.mime.toText;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.ixronia.base.entitys.BaiduBitmapRespone;
import com.ixronia.base.entitys.BaiduRespone;
import com.ixronia.base.entitys.InputResult;
import com.ixronia.base.entitys.WordsEntity;
import com.ixronia.base.utils.Base64Util;
import com.ixronia.base.utils.FileUtil;
import com.ixronia.base.utils.HttpUtil;
import com.ixronia.base.utils.MD5;
import com.ixronia.base.utils.VTBTimeUtils;
import com.vhttp.baidu.data.Config;
import com.vhttp.baidu.http.HttpStringCallback;
import com.vhttp.baidu.pic.PicTranslate;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import top.zibin.luban.Luban;

public class PicturePresenter extends BaseCommonPresenter<PictureContract.View> implements PictureContract.Presenter {

    public PicturePresenter(PictureContract.View view) {
        super(view);
    }

    @Override
    public void getWord(Context mContext, String filePath, String token) {
        // The dialog is hidden in both the success and the error consumer below, so it cannot stay
        // up once the stream ends.
        view.showLoadingDialog();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Luban compresses the image, and only the first output file is used. An empty or null
            // result emits "", which Gson parses to null, so the user sees the failure toast
            // instead of a crash.
            List<File> files = Luban.with(mContext)
                    .load(filePath)
                    .get();
            if (files == null || files.size() == 0) {
                emitter.onNext("");
            } else {
                try {
                    // The compressed file bytes are Base64-encoded and then URL-encoded, because
                    // they travel as a form field in the POST body.
                    String imgStr = Base64Util.encode(FileUtil.readFileByBytes(files.get(0).getPath()));
                    String params = "image=" + URLEncoder.encode(imgStr, "UTF-8");
                    // The access token is passed through unchanged to HttpUtil.post. The raw JSON
                    // string is emitted for parsing on the main thread.
                    String result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic", token, params);
                    emitter.onNext(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onNext("");
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        LogUtil.e("------------------", Thread.currentThread().getName() + "==" + response);
                        view.hideLoading();
                        BaiduRespone respone = mGson.fromJson(response, BaiduRespone.class);
                        if (respone != null && respone.getWords_result() != null) {
                            // The parsed words_result is serialised back to JSON and read again
                            // with a TypeToken, which turns it into a typed List<WordsEntity>.
                            List<WordsEntity> wordsEntities = mGson.fromJson(mGson.toJson(respone.getWords_result()), new TypeToken<List<WordsEntity>>() {
                            }.getType());
                            if (wordsEntities.size() >= 1) {
                                view.getWordSuccess(wordsEntities);
                            } else {
                                ToastUtils.showShort("识别失败,请检查图片是否正确");
                            }
                        } else {
                            ToastUtils.showShort("识别失败,请检查图片是否正确");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void getTrans(Context mContext, String text, String from, String to) {
        view.showLoadingDialog();
        // The salt is the current time value as text. It goes into both the signature and the
        // query, so both must use the same string.
        String salt = VTBTimeUtils.currentDateParserLong().toString();
        // The signature is MD5(appid + text + salt + secret). It uses the raw text, while the URL
        // below carries the URL-encoded text.
        String sign = MD5.md5(SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_translate_recording_key", "") + text + salt + SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_translate_recording_secret", ""));
        String url = "http://api.fanyi.baidu.com/api/trans/vip/translate" + "?appid=" + SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_translate_recording_key", "")
                + "&salt=" + salt + "&sign=" + sign + "&q=" + encode(text)
                + "&from=" + from
                + "&to=" + to;
        newMyConsumer(mApiWrapper.commonRequest_get_object(url), new SimpleMyCallBack() {
            @Override
            public void onNext(Object response) {
                // The generic response object goes through a JSON round-trip to become an
                // InputResult. Only the first trans_result entry is passed to the view.
                InputResult inputEntity = mGson.fromJson(mGson.toJson(response), InputResult.class);
                if (inputEntity.getTrans_result() != null && inputEntity.getTrans_result().size() > 0) {
                    //success
                    view.getTransSuccess(inputEntity.getTrans_result().get(0));
                } else {
                    ToastUtils.showShort("翻译失败,请重试");
                }
            }

            @Override
            public void onError(APIException apiException) {
                super.onError(apiException);
            }
        });

    }

    /**
     * Returns "" for null. If UTF-8 is somehow unsupported, it falls back to returning the input
     * unencoded.
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void getTransBitmap(Activity mContext, String path, String from, String to) {
        view.showLoadingDialog();
        //设置api key,secret
        Config config = new Config(SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_translate_recording_key", ""), SharedPreferencesUtil.getString(mContext, "vtb_baidu_type_translate_recording_secret", ""));
//设置翻译语言
        config.lang(from, to);
// 设置图片文件路径
        config.pic(path);
//设置译文抹除模式
        config.erase(0);
//设置译文贴字模式
        config.paste(1);
        PicTranslate picTranslate = new PicTranslate();
// 设置你的翻译参数
        picTranslate.setConfig(config);

        // This callback is not assumed to run on the main thread. Toasts go through
        // showToastOnUiThread, and the result and hiding the dialog are posted to the main looper.
        picTranslate.trans(new HttpStringCallback() {
            @Override
            protected void onSuccess(String response) {
                super.onSuccess(response);
                LogUtil.e("-----------------", "response:" + response);
                if (!StringUtils.isEmpty(response)) {
                    BaiduBitmapRespone respone = mGson.fromJson(response, BaiduBitmapRespone.class);
                    // Success requires error_code to equal the string "0" and at least one content
                    // block. Every other case shows the same toast.
                    if (respone != null && "0".equals(respone.getError_code()) && respone.getData() != null && respone.getData().getContent() != null && respone.getData().getContent().size() > 0) {
                        // The view callback is posted to the main looper because it updates UI
                        // from a callback that may run on another thread.
                        new Handler(Looper.getMainLooper()).post(() -> view.getTransBitmapSuccess(respone.getData().getContent(), path));
                    } else {
                        ToastUtils.showToastOnUiThread(mContext, "我什么也没识别到....");
                    }
                } else {
                    ToastUtils.showToastOnUiThread(mContext, "我什么也没识别到....");
                }

                // The dialog is hidden after both the success and the failure branch of onSuccess.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                });

            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                });
            }
        });
    }

}
