/*
 * Shows the details of one chosen ID-photo size: a four-image banner plus the size in millimetres
 * and in pixels, taken from the Card received under "cardSize". There are two ways on, and each
 * asks for permissions first. The album path picks a single photo; the camera path opens
 * HeadPortraitCameraActivity with the card. An album pick, or a path coming back in
 * onActivityResult, goes through a VIP check or an event callback before MakeActivity receives the
 * card under "makeCard" and the photo path under "path". Banner playback follows onStart, onStop
 * and onDestroy.
 */
package com.ixronia.base.ui.mime.idPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivitySizeexplainBinding;
import com.ixronia.base.entitys.Card;
import com.ixronia.base.entitys.result.DataBean;
import com.ixronia.base.ui.adapter.ImageAdapter;
import com.ixronia.base.ui.mime.camera.CameraContract;
import com.ixronia.base.ui.mime.camera.HeadPortraitCameraActivity;
import com.ixronia.base.ui.mime.make.MakeActivity;
import com.ixronia.base.utils.GlideEngine;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.modulepay.util.VTBUserVipUtil;
import com.youth.banner.indicator.CircleIndicator;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

public class SizeExplainActivity extends WrapperBaseActivity<ActivitySizeexplainBinding, CameraContract.Presenter> {

    /**
     * Set in initView from the intent and read by every later flow, so initView must run before
     * any click or result arrives.
     */
    Card curCard;
    /**
     * Only the album flow writes this, keeping the path of the last photo picked there.
     */
    String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_sizeexplain);
    }

    @Override
    public void initView() {
        List<DataBean> dataBeanList = new ArrayList<>();
        // Four local banner images, each with an empty string; ImageAdapter renders them, and
        // CircleIndicator marks the current one.
        dataBeanList.add(new DataBean(R.mipmap.size_banner_1, "", 1));
        dataBeanList.add(new DataBean(R.mipmap.size_banner_2, "", 3));
        dataBeanList.add(new DataBean(R.mipmap.size_banner_3, "", 3));
        dataBeanList.add(new DataBean(R.mipmap.size_banner_4, "", 3));
        binding.bannerSize.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(dataBeanList)).setIndicator(new CircleIndicator(this));
        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            curCard = (Card) dataIntent.getSerializableExtra("cardSize");
        }
        initToolBar(curCard.getName());
        // For example, a card whose getW and getH return 35 and 45 displays "35×45mm"; the pixel
        // line below is built the same way from getwPx and gethPx.
        binding.tvSizeDescMm.setText(curCard.getW() + "×" + curCard.getH() + "mm");
        binding.tvSizeDescPx.setText(curCard.getwPx() + "×" + curCard.gethPx() + "px");

    }

    @Override
    public void bindEvent() {
        binding.llSizeAlbum.setOnClickListener(this);
        binding.llSizeCamera.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ll_size_album:
                // The lambda runs with the grant result and continues only when isOk is true; when
                // it is false, nothing happens.
                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false,isOk->{
                    if (isOk) {
                        // setCount(1) limits the pick to one photo, so photos.get(0) is the whole
                        // selection.
                        EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                                .setCount(1).setFileProviderAuthority("com.ydw.phonescan.fileprovider")
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // This is the same gate as getToConfirmPictrue. When
                                        // needShowVip is true, the flow continues only if
                                        // useFunctionWithFirstFree returns true. Otherwise it
                                        // continues inside statEventCommon's eventFinish callback.
                                        if (VTBUserVipUtil.needShowVip()) {
                                            if (VTBUserVipUtil.useFunctionWithFirstFree(SizeExplainActivity.this)) {
                                                // This builds the same bundle as onConfirmId, but
                                                // also stores the path in savePath.
                                                savePath = photos.get(0).path;
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("makeCard", curCard);
                                                bundle.putString("path", savePath);
                                                skipAct(MakeActivity.class, bundle);
                                            }
                                        } else {
                                            VTBEventMgr.getInstance().statEventCommon(SizeExplainActivity.this, new VTBEventMgr.EventCallback() {
                                                @Override
                                                public void eventFinish() {
                                                    savePath = photos.get(0).path;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("makeCard", curCard);
                                                    bundle.putString("path", savePath);
                                                    skipAct(MakeActivity.class, bundle);
                                                }
                                            });
                                        }
                                    }
                                    // If the user cancels, the screen stays as it is.
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
                break;
            case R.id.ll_size_camera:
                XXPermissionManager.requestPersmissionsWithoutRepeat(this, true, false,isOk -> {
                    if (isOk) {
                        Bundle bundle = new Bundle();
                        // The camera screen gets the card under "card", not "makeCard".
                        bundle.putSerializable("card", curCard);
                        skipAct(HeadPortraitCameraActivity.class, bundle);
                    }
                }, new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner plays only while the activity is visible: it starts here and stops in onStop.
        binding.bannerSize.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.bannerSize.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner after the activity's own teardown.
        binding.bannerSize.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 23 is handled, and only if it holds at least
        // one non-empty path; only the first path is used.
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
                    getToConfirmPictrue(paths.get(0));
                }
            }
        }
    }

    /**
     * 使用照片制作证件照
     */
    public void getToConfirmPictrue(String picPath) {
        // Nothing happens when no card was received or the path is empty. Otherwise the VIP or
        // event gate decides whether onConfirmId runs.
        if (curCard != null && !TextUtils.isEmpty(picPath)) {
            if (VTBUserVipUtil.needShowVip()) {
                if (VTBUserVipUtil.useFunctionWithFirstFree(this)) {
                    onConfirmId(picPath);
                }
            } else {
                VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        onConfirmId(picPath);
                    }
                });
            }
        }
    }

    /**
     * Uses the same "makeCard" and "path" keys as the album flow, so MakeActivity gets the same
     * input from either route.
     */
    protected void onConfirmId(String picPath) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("makeCard", curCard);
        bundle.putString("path", picPath);
        skipAct(MakeActivity.class, bundle);
    }

    @Override
    public void networkstateChange(boolean isNetWork) {

    }
}
