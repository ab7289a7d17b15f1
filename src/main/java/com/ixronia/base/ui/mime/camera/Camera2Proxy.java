package com.ixronia.base.ui.mime.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;

import java.util.Arrays;

/**
 * Camera2 behind the preview view: open the back or front camera, preview into the view's
 * surface, capture JPEG stills into an ImageReader. Without a camera it logs and does nothing.
 * Every callback runs on the main thread.
 */
public class Camera2Proxy {
    private static final String TAG = "Camera2Proxy";
    private final CameraManager mCameraManager;
    private final SurfaceHolder mHolder;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mFront;
    private int mSensorOrientation;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    private ImageReader mImageReader;
    private ImageReader.OnImageAvailableListener mImageListener;

    public Camera2Proxy(Context context, SurfaceHolder holder) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        mHolder = holder;
    }

    /**
     * Opens the camera facing the current way; the preview starts once it is open. The preview
     * size follows the surface.
     */
    public void openCamera(int width, int height) {
        try {
            int facing = mFront ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
            for (String id : mCameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == null || lensFacing != facing) {
                    continue;
                }
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                mSensorOrientation = orientation == null ? 0 : orientation;
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                Size largest = new Size(640, 480);
                for (Size size : map.getOutputSizes(ImageFormat.JPEG)) {
                    if (size.getWidth() * size.getHeight() > largest.getWidth() * largest.getHeight()) {
                        largest = size;
                    }
                }
                mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
                mImageReader.setOnImageAvailableListener(mImageListener, mHandler);
                mCameraManager.openCamera(id, mStateCallback, mHandler);
                return;
            }
            Log.w(TAG, "no camera facing " + facing);
        } catch (Exception e) {
            Log.e(TAG, "openCamera", e);
        }
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            if (mCameraDevice != null || mImageReader == null) {
                // released (or already open) while this camera was opening
                camera.close();
                return;
            }
            mCameraDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            releaseCamera();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.e(TAG, "camera error " + error);
            releaseCamera();
        }
    };

    /**
     * Starts (or restarts) the repeating preview; does nothing until the camera is open.
     */
    public void startPreview() {
        if (mCameraDevice == null || !mHolder.getSurface().isValid()) {
            return;
        }
        try {
            if (mSession != null) {
                mSession.setRepeatingRequest(previewRequest(), null, mHandler);
                return;
            }
            mCameraDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    if (mCameraDevice == null) {
                        return;
                    }
                    mSession = session;
                    startPreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "preview session failed");
                }
            }, mHandler);
        } catch (Exception e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    private CaptureRequest previewRequest() throws Exception {
        CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        builder.addTarget(mHolder.getSurface());
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        return builder.build();
    }

    /**
     * Closes the camera and opens the one facing the other way.
     */
    public void switchCamera(int width, int height) {
        mFront = !mFront;
        releaseCamera();
        openCamera(width, height);
    }

    public boolean isFrontCamera() {
        return mFront;
    }

    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        mImageListener = listener;
        if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(listener, mHandler);
        }
    }

    /**
     * Takes one JPEG into the ImageReader; its listener gets the image.
     */
    public void captureStillPicture() {
        if (mSession == null) {
            Log.w(TAG, "captureStillPicture: camera not ready");
            return;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(CaptureRequest.JPEG_ORIENTATION, mSensorOrientation);
            mSession.capture(builder.build(), null, mHandler);
        } catch (Exception e) {
            Log.e(TAG, "captureStillPicture", e);
        }
    }

    public void releaseCamera() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }
}
