/*
 * Drives the home tab of tools. Each tap on a tool image is routed by view id to a permission
 * request and, on grant, to a camera, translation, document conversion, photo-to-text or ID-photo
 * screen. Camera tools share start(key), which asks for storage and camera access and passes the
 * key to CameraActivity. Document conversions share jumpDocumentListActivity, which asks for
 * storage and passes an int function type. Certificate recognition first shows a DSelectorPopup
 * and maps the chosen label to a key, while photo-to-text picks one picture and hands its path to
 * ToTextActivity.
 */
package com.ixronia.base.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixronia.base.R;
import com.ixronia.base.databinding.FraMainOneBinding;
import com.ixronia.base.ui.document.DocumentListActivity;
import com.ixronia.base.ui.document.PDF2MergeActivity;
import com.ixronia.base.ui.mime.camera.CameraActivity;
import com.ixronia.base.ui.mime.idPhoto.SizeActivity;
import com.ixronia.base.ui.mime.toText.ToTextActivity;
import com.ixronia.base.ui.mime.translate.VoiceTranslateActivity;
import com.ixronia.base.utils.FileSizeUtil;
import com.ixronia.base.utils.GlideEngine;
import com.ixronia.base.utils.VTBStringUtils;
import com.ixronia.base.widget.pop.selectorlibrary.DSelectorPopup;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.modulepay.util.VTBUserVipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {

    /**
     * Backing list for the certificate popup, refilled from R.array.idCard on each tap.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private String[] stringArray;
    /**
     * Replaced by a new popup each time showPop runs.
     */
    private DSelectorPopup dSelectorPopup;


    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @Override
    public void initView() {
        // Non-VIP users get the express event view placed into container5; for VIP users nothing
        // is placed there.
        if (!VTBUserVipUtil.isVip()) {
            VTBEventMgr.getInstance().statEventExpress(getActivity(), binding.container5);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the first tab as shown on every resume, not only on the first display.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            // All three images open the camera with the same OFFICE key.
            case R.id.iv_book:
            case R.id.iv_fra_file_scan:
            case R.id.iv_fra_form:
                start("OFFICE");
                break;
            case R.id.iv_certificate:// 证件照
                startActivity(new Intent(getContext(), SizeActivity.class));
                break;
            case R.id.iv_fra_certificate:// 证件识别
                // Clearing first keeps repeated taps from stacking duplicate entries in the popup
                // list.
                datas.clear();
                stringArray = getResources().getStringArray(R.array.idCard);
                datas.addAll(Arrays.asList(stringArray));
                showPop(datas, "选择证件");
                break;
            case R.id.iv_translate:// 翻译
            case R.id.iv_educated:
                // Needs storage and recording access. On grant it opens voice translation with the
                // bundle keys form set to zh and to set to en.
                XXPermissionManager.requestPersmissionsWithoutRepeat(OneMainFragment.this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        if (result) {
                            Bundle bundle = new Bundle();
                            bundle.putString("form", "zh");
                            bundle.putString("to", "en");
                            skipAct(VoiceTranslateActivity.class, bundle);
                        }
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.iv_fra_educated:
                start("GENERAL");
                break;
            case R.id.iv_wod_pdf://word转pdf
                // The int is passed unchanged through jumpDocumentListActivity to
                // DocumentListActivity.goDocumentListActivity, and each conversion case sends its
                // own value.
                jumpDocumentListActivity(mContext, 7);
                break;
            case R.id.iv_exc_pdf://excel转pdf
                jumpDocumentListActivity(mContext, 8);
                break;
            case R.id.iv_pdf_wod://pdf转word
                jumpDocumentListActivity(mContext, 1);
                break;
            case R.id.iv_pdf_exc://pdf转excel
                jumpDocumentListActivity(mContext, 2);
                break;
            case R.id.iv_ppt_pdf://ppt转pdf
                jumpDocumentListActivity(mContext, 9);
                break;
            case R.id.iv_pdf_ppt://pdf转ppt
                jumpDocumentListActivity(mContext, 3);
                break;
            case R.id.iv_pdf_pht://pdf转图片
                jumpDocumentListActivity(mContext, 4);
                break;
            case R.id.iv_pht_pdf://图片转pdf
                skipAct(PDF2MergeActivity.class);
                break;
            case R.id.iv_pht_translate:
                XXPermissionManager.requestPersmissionsWithoutRepeat(OneMainFragment.this, true, false, new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean result) {
                        if (result) {
                            // The album allows a count of one, so onResult reads only the first
                            // photo.
                            EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                    .setCount(1)//参数说明：最大可选择图片数量
                                    .setFileProviderAuthority("com.ydw.phonescan.fileProvider")//参数说明：7.0+相机适配
                                    .start(new SelectCallback() {

                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginalImage) {

                                            final String path = photos.get(0).path;
                                            // 单位为MB
                                            double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(path, 3);
                                            // At 10 MB or more, the photo goes through Luban
                                            // before the text screen opens. For example, a 12 MB
                                            // photo is compressed, while a 4 MB one is handed over
                                            // with its original path.
                                            if (fileOrFilesSize >= 10) {
                                                // 压缩
                                                showLoadingDialog();
                                                // Luban writes the compressed copy into the app's
                                                // dearxy directory and leaves files under its
                                                // ignoreBy limit of 100 KB uncompressed. The loading
                                                // dialog opened just above is closed in both
                                                // onSuccess and onError, so it does not stay up
                                                // after a result.
                                                Luban.with(mContext)
                                                        .load(path)
                                                        .ignoreBy(100)
                                                        .setTargetDir(VTBStringUtils.getBaseFilePath(mContext, "dearxy") + File.separator)
                                                        .setCompressListener(new OnCompressListener() {
                                                            @Override
                                                            public void onStart() {
                                                            }

                                                            @Override
                                                            public void onSuccess(File file) {
                                                                LogUtil.e("----------------",file.getPath());
                                                                hideLoadingDialog();
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("path", file.getPath());
                                                                // Hands over the compressed file's path, not the
                                                                // original one.
                                                                skipAct(ToTextActivity.class, bundle);
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                // On failure the user sees the error message and
                                                                // stays on this screen.
                                                                ToastUtils.showShort(e.getMessage());
                                                                hideLoadingDialog();
                                                            }
                                                        }).launch();    //启动压缩
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("path", path);
                                                skipAct(ToTextActivity.class, bundle);
                                            }
                                        }

                                        // Cancelling the picker leaves the screen as it was.
                                        @Override
                                        public void onCancel() {
                                            // 用户取消选择图片
                                        }
                                    });
                        }
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
        }
    }


    /**
     * Asks for storage access only. The context captured at click time is used once the grant
     * callback fires.
     */
    private void jumpDocumentListActivity(Context context, int functionType) {
        XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false, result -> {
            if (result) {
                DocumentListActivity.goDocumentListActivity(context, functionType);
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * key is forwarded under "key" to CameraActivity; callers pass OFFICE, GENERAL or a
     * certificate key from showPop. Storage and camera access must both be granted before anything
     * opens.
     */
    private void start(final String key) {

        XXPermissionManager.requestPersmissionsWithoutRepeat(OneMainFragment.this, true, false, new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean result) {
                if (result) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key", key);
                    skipAct(CameraActivity.class, bundle);
                }
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();

            }
        }
    });

    /**
     * Builds the popup, shows it over clFraMain, then attaches the listener. The listener compares
     * label text, so the strings in R.array.idCard must match these literals exactly; for example,
     * choosing 银行卡 starts BANKCARD. Any other label, including a renamed one, falls through to
     * RECEIPT.
     */
    private void showPop(ArrayList<String> datas, String title) {
        dSelectorPopup = new DSelectorPopup(mContext, datas);
        dSelectorPopup.setTitleText(title).build();

        dSelectorPopup.popOutShadow(binding.clFraMain);
        dSelectorPopup.setSelectorListener(new DSelectorPopup.SelectorClickListener() {
            @Override
            public void onSelectorClick(int position, String message) {
                if (message.equals("身份证")) {
                    start("IDCARD");
                } else if (message.equals("驾驶证")) {
                    start("DRIVING_LICENSE");
                } else if (message.equals("行驶证")) {
                    start("VEHICLE_LICENSE");
                } else if (message.equals("银行卡")) {
                    start("BANKCARD");
                } else if (message.equals("营业执照")) {
                    start("BUSINESS_LICENSE");
                } else {
                    start("RECEIPT");
                }
            }
        });
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }
}
