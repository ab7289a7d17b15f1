/*
 * Runs the camera screen that produces the photo for an ID-style card, then hands that photo to
 * MakeActivity. A shot comes from the shutter, either at once or after a timer countdown, or from
 * an album pick. The camera proxy delivers the image to a listener, which saves it through
 * ImageSaveTask on a background thread. The saved path then passes a membership or event gate
 * before navigation. The safeToTakePicture flag links capture and delivery so that only one still
 * request is pending at a time.
 */
package com.ixronia.base.ui.mime.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixronia.base.R;
import com.ixronia.base.databinding.ActivityCameraHpBinding;
import com.ixronia.base.entitys.Card;
import com.ixronia.base.ui.mime.make.MakeActivity;
import com.ixronia.base.utils.GlideEngine;
import com.ixronia.base.utils.ImageUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.modulepay.util.VTBUserVipUtil;
import com.zhihu.matisse.Matisse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 相机对应大头照制作的activity页面
 */
public class HeadPortraitCameraActivity extends BaseActivity<ActivityCameraHpBinding, CameraContract.Presenter> {
    private String TAG = HeadPortraitCameraActivity.class.getSimpleName();
    /**
     * Cleared in captrue when a still is requested and set again when the image arrives, so
     * repeated shutter events cannot stack capture requests.
     */
    private boolean safeToTakePicture = true;       // 安全拍照开关
    private int light_num = 0;
    /**
     * Time in milliseconds of the last shutter tap that isQuickClick accepted.
     */
    private long clicktime;
    private int delayedType = 0;    // 拍照倒计时类型（0.立即拍照，1.3s后拍照，2.7s后拍照）
    protected Card curCard;         // 当前操作的证件模板
    private String savePath;
    private Camera2Proxy mCameraProxy;
    /**
     * Seconds left in the current countdown: takepictrueDelayed sets it and MyTask lowers it on
     * the UI thread.
     */
    private int time;
    /**
     * One timer shared by every countdown; MyTask ticks run on its background thread.
     */
    private Timer timer = new Timer();
    File targetSizeFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera_hp);
        ImmersionBar.with(this).statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initView() {
        Glide.with(this).load(R.mipmap.bg_person_kuang02).into(binding.ivBgFuzhu);
        // All capture, listener and camera-switch calls below go through this proxy taken from the
        // preview view.
        mCameraProxy = binding.surfaceView.getCameraProxy();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, curCard stays null and getToConfirmPictrue drops every path
            // it receives.
            curCard = (Card) intent.getSerializableExtra("card");
        }
    }

    @Override
    public void bindEvent() {
        binding.cameraClose.setOnClickListener(this);
        binding.ivFlashLight.setOnClickListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.ivCameraFanzhuan.setOnClickListener(this);
        binding.ivCameraXiangce.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.camera_close: {
                finish();
            }
            break;
            case R.id.iv_camera: {
                // Taps less than a second after the last accepted one are ignored, so a double tap
                // starts only one capture or countdown.
                if (!isQuickClick()) {
                    takepictrueDelayed();
                }
            }
            break;
            case R.id.iv_camera_fanzhuan: {
                // The camera is switched using the current preview size, and the preview is
                // restarted so the new lens is shown.
                mCameraProxy.switchCamera(binding.surfaceView.getWidth(), binding.surfaceView.getHeight());
                mCameraProxy.startPreview();
            }
            break;
            case R.id.iv_camera_xiangce: {
                // Opens an album picker limited to one photo; the chosen path skips saving and
                // goes straight to MakeActivity.
                EasyPhotos.createAlbum(mContext, false, false, new GlideEngine())
                        .setCount(1)
                        .setFileProviderAuthority("com.ydw.phonescan.fileprovider")
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                // Same gate as getToConfirmPictrue: when a membership check
                                // applies, the app navigates only if useFunctionWithFirstFree
                                // returns true; otherwise it navigates once the event callback
                                // finishes.
                                if (VTBUserVipUtil.needShowVip()) {
                                    if (VTBUserVipUtil.useFunctionWithFirstFree(HeadPortraitCameraActivity.this)) {
                                        savePath = photos.get(0).path;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("makeCard", curCard);
                                        bundle.putString("path", savePath);
                                        skipAct(MakeActivity.class, bundle);
                                    }
                                } else {
                                    VTBEventMgr.getInstance().statEventCommon(HeadPortraitCameraActivity.this, new VTBEventMgr.EventCallback() {
                                        @Override
                                        public void eventFinish() {
                                            savePath = photos.get(0).path;
                                            Bundle bundle =new Bundle();
                                            bundle.putSerializable("makeCard", curCard);
                                            bundle.putString("path", savePath);
                                            skipAct(MakeActivity.class, bundle);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
            break;
        }
    }

    @Override
    public void networkstateChange(boolean isEnableNetwork) {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            // Request code 23 is read as a Matisse picker result, and only its first non-empty
            // path goes on to confirmation.
            if (requestCode == 23) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null && pathList.size() > 0) {
                    if (!TextUtils.isEmpty(pathList.get(0))) {
                        getToConfirmPictrue(pathList.get(0));
                    }
                }
            }
        }
    }

    /**
     * Turns a captured Image into a saved file off the main thread, then passes the path on from
     * the main thread in onPostExecute.
     */
    private class ImageSaveTask extends AsyncTask<Image, Void, String> {

        @Override
        protected String doInBackground(Image... images) {
            String imgPath = null;
            // The first plane's bytes are copied out so the Image can be closed before the method
            // returns.
            ByteBuffer buffer = images[0].getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);

            Bitmap bitmap;
            long saveTime = System.currentTimeMillis();
            // 如果是前置摄像头则需要做一次翻转
            if (mCameraProxy.isFrontCamera()) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Log.d(TAG, "BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - saveTime));
                saveTime = System.currentTimeMillis();
                Bitmap newBitmap = ImageUtils.rotateBitmap(bitmap, 0, true, true);
                Log.d(TAG, "rotateBitmap time: " + (System.currentTimeMillis() - saveTime));
                saveTime = System.currentTimeMillis();
                imgPath = ImageUtils.saveBitmap(newBitmap);
                Log.d(TAG, "saveBitmap time: " + (System.currentTimeMillis() - saveTime));
                // The transformed bitmap is freed once it has been written to disk.
                newBitmap.recycle();
            } else {
                imgPath = ImageUtils.saveImage(bytes);
                Log.d(TAG, "saveBitmap time: " + (System.currentTimeMillis() - saveTime));
            }
            // Closing the Image returns its buffer to the ImageReader so later captures can
            // acquire one.
            images[0].close();
            return imgPath;
        }

        @Override
        protected void onPostExecute(String path) {
            getToConfirmPictrue(path);
        }
    }

    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // The flag is reset as soon as the frame arrives, before saving ends, so a new capture
            // may start while the last one is still being written.
            safeToTakePicture = true;
            new ImageSaveTask().execute(reader.acquireNextImage());
        }
    };

    /**
     * 跳转到证照编辑界面
     */
    public void getToConfirmPictrue(String path) {
        // A missing card template or an empty path ends the flow silently, with no navigation.
        if (curCard == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (VTBUserVipUtil.needShowVip()) {
            if (VTBUserVipUtil.useFunctionWithFirstFree(this)) {
                onConfirmId(path);
            }
        } else {
            VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    onConfirmId(path);
                }
            });
        }
    }

    /**
     * 拍照结果确认后跳转到制作界面
     */
    protected void onConfirmId(String path) {
        // MakeActivity reads the template under makeCard and the image location under path.
        Bundle bundle = new Bundle();
        bundle.putSerializable("makeCard", curCard);
        bundle.putString("path", path);
        skipAct(MakeActivity.class, bundle);
    }

    /**
     * 倒计时拍照
     */
    private void takepictrueDelayed() {
        // Type 0 captures at once; type 1 gives a 3-second countdown and type 2 a 7-second one.
        // Any other value leaves time unchanged and starts a countdown from it.
        switch (delayedType) {
            case 0:
                captrue();
                return;
            case 1:
                time = 3;
                break;
            case 2:
                time = 7;
                break;
        }
        binding.cameraDelayedNum.setVisibility(View.VISIBLE);
        // The first tick runs at once and later ones every 1000 ms. For type 1, ticks show 3, 2
        // and 1 while time drops to 0, and the fourth tick, about 3 s after the tap, captures and
        // hides the counter.
        timer.schedule(new MyTask(), 0, 1000);
        binding.cameraDelayedNum.setText(time + "");
    }

    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Ticks arrive on the timer thread, so every view change and the capture are posted to
            // the UI thread.
            if (!isFinishing()) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // UI操作
                        if (time == 0) {
                            // The task is cancelled before capturing so that no further tick fires
                            // another shot.
                            MyTask.this.cancel();
                            captrue();
                            binding.cameraDelayedNum.setVisibility(View.GONE);
                        } else {
                            binding.cameraDelayedNum.setText(time + "");
                            time--;
                        }
                    }
                });
            } else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time <= 0) {
                            MyTask.this.cancel();
                            captrue();
                            binding.cameraDelayedNum.setVisibility(View.GONE);
                        } else {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.cameraDelayedNum.setText(time + "");
                                }
                            });
                        }
                    }
                });
            }
        }
    }


    /**
     * 判断两次点击的间隔，如果小于1000，则认为是多次无效点击
     */
    private boolean isQuickClick() {
        // Example: with clicktime at 5000, a tap at 5600 is rejected and leaves clicktime
        // unchanged, so a tap at 6100 is accepted.
        if (System.currentTimeMillis() - clicktime < 1000) {
            return true;
        }
        clicktime = System.currentTimeMillis();
        return false;
    }

    /**
     * 拍照
     */
    private void captrue() {
        if (safeToTakePicture) {
            // The listener is attached before the request so that the resulting image reaches
            // ImageSaveTask.
            mCameraProxy.setImageAvailableListener(mOnImageAvailableListener);
            mCameraProxy.captureStillPicture();
            safeToTakePicture = false;
        }
    }


    /**
     * 将bitmap保存为文件
     */
    private void saveImageFile(Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 80 to a new file from getOutputMediaFile. Any I/O
        // error returns before navigation, so confirmation runs only after a complete write.
        if (bitmap == null) {
            return;
        }
        File pictureFile = getOutputMediaFile();
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        getToConfirmPictrue(pictureFile.getPath());
    }

    /**
     * 获取存放从相机获取的文件的路径
     */
    private File getOutputMediaFile() {
        // Builds the passport folder under the external storage root, adding a slash only when the
        // root path lacks a trailing one.
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory()
                        .getAbsolutePath().endsWith("/") ? Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "passport" : Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/passport");
        // The name has second precision, so two calls in the same second resolve to the same file.
        String timeStamp = new SimpleDateFormat("yyyy-MMdd-HHmmss")
                .format(new Date());

        File file = new File(mediaStorageDir, "verify_photo_" + timeStamp
                + ".jpg");
        // The folder and an empty file are created only when the file is missing. A creation
        // failure is only printed, and the File is returned anyway.
        if (!file.exists()) {
            mediaStorageDir.mkdirs();
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
