/*
 * Drives one Camera2 device for the preview. openCamera picks the first camera whose lens faces
 * the chosen way, sizes a two-image JPEG ImageReader to that camera's largest JPEG output, and
 * opens the device asynchronously. The device callback stores the device and calls startPreview,
 * which first requests a capture session over both the preview surface and the reader. The session
 * callback stores the session and calls startPreview again, which now starts the repeating
 * preview. captureStillPicture sends single shots into the reader once a session exists, and
 * releaseCamera closes and clears the shared mDevice, mSession and mReader.
 */
package com.ixronia.base.ui.mime.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;

import java.util.Arrays;
import java.util.Collections;

/**
 * Camera2 behind the preview view: open the back or front camera, preview into the view's
 * surface, capture JPEG stills into an ImageReader. Without a camera it logs and does nothing.
 * Every callback runs on the main thread.
 */
public class Camera2Proxy {
    private static final String TAG = "Camera2Proxy";
    private final CameraManager mManager;
    private final SurfaceHolder mHolder;
    /**
     * Which lens openCamera looks for; false picks the back camera, and only switchCamera flips
     * it.
     */
    private boolean mFront;
    private CameraDevice mDevice;
    private CameraCaptureSession mSession;
    private ImageReader mReader;

    public Camera2Proxy(Context context, SurfaceHolder holder) {
        mManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        mHolder = holder;
    }

    public void openCamera(int width, int height) {
        try {
            for (String id : mManager.getCameraIdList()) {
                CameraCharacteristics c = mManager.getCameraCharacteristics(id);
                if (c.get(CameraCharacteristics.LENS_FACING) == (mFront ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK)) {
                    // Largest JPEG size by pixel area, e.g. 4000x3000 (12,000,000) beats 3840x2160
                    // (8,294,400).
                    Size s = Collections.max(Arrays.asList(c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG)),
                            (a, b) -> a.getWidth() * a.getHeight() - b.getWidth() * b.getHeight());
                    // maxImages 2: at most two images can be held unclosed at once.
                    mReader = ImageReader.newInstance(s.getWidth(), s.getHeight(), ImageFormat.JPEG, 2);
                    mManager.openCamera(id, mDeviceCallback, null);
                    return;
                }
            }
            Log.w(TAG, "no such camera");
        } catch (Exception e) {
            Log.e(TAG, "openCamera", e);
        }
    }

    private final CameraDevice.StateCallback mDeviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // released (or already open) meanwhile
            if (mDevice != null || mReader == null) {
                camera.close();
                return;
            }
            mDevice = camera;
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            releaseCamera();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            releaseCamera();
        }
    };

    private final CameraCaptureSession.StateCallback mSessionCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // A null device means releaseCamera ran while the session was being configured, so the
            // session is not kept.
            if (mDevice != null) {
                mSession = session;
                startPreview();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
        }
    };

    public void startPreview() {
        if (mDevice == null) {
            return;
        }
        try {
            // The first call only asks for the session, and the preview request is sent on the
            // second call from onConfigured. Both surfaces go in now because a request can only
            // target surfaces the session was created with.
            if (mSession == null) {
                mDevice.createCaptureSession(Arrays.asList(mHolder.getSurface(), mReader.getSurface()), mSessionCallback, null);
            } else {
                mSession.setRepeatingRequest(request(CameraDevice.TEMPLATE_PREVIEW).build(), null, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    private CaptureRequest.Builder request(int template) throws Exception {
        CaptureRequest.Builder b = mDevice.createCaptureRequest(template);
        // Preview frames go to the view; any other template goes to the reader.
        b.addTarget(template == CameraDevice.TEMPLATE_PREVIEW ? mHolder.getSurface() : mReader.getSurface());
        b.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        return b;
    }

    public void switchCamera(int width, int height) {
        // Release must come before open, because onOpened closes any new device while mDevice is
        // still set.
        mFront = !mFront;
        releaseCamera();
        openCamera(width, height);
    }

    public boolean isFrontCamera() {
        return mFront;
    }

    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        if (mReader != null) {
            mReader.setOnImageAvailableListener(listener, null);
        }
    }

    public void captureStillPicture() {
        // With no session yet (still configuring) or already released, the shot is dropped.
        if (mSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder b = request(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // The rotation written into the JPEG is the open camera's sensor orientation, looked
            // up by device id.
            b.set(CaptureRequest.JPEG_ORIENTATION, mManager.getCameraCharacteristics(mDevice.getId()).get(CameraCharacteristics.SENSOR_ORIENTATION));
            mSession.capture(b.build(), null, null);
        } catch (Exception e) {
            Log.e(TAG, "captureStillPicture", e);
        }
    }

    public void releaseCamera() {
        // Closes the session, then the device, then the reader, and nulls each one, so a second
        // call does nothing and onOpened can tell that a release happened.
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mDevice != null) {
            mDevice.close();
            mDevice = null;
        }
        if (mReader != null) {
            mReader.close();
            mReader = null;
        }
    }
}
