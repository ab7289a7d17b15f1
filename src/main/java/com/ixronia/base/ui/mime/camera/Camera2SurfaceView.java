/*
 * Ties the camera's life to the view's surface. The proxy is built on this view's holder, the
 * camera opens once the surface exists, and it is released when the surface is destroyed, so no
 * session outputs to a dead surface.
 */
package com.ixronia.base.ui.mime.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview: opens the camera when its surface is created and releases it when the surface
 * goes away.
 */
public class Camera2SurfaceView extends SurfaceView {
    private final Camera2Proxy mCameraProxy;

    public Camera2SurfaceView(Context context) {
        this(context, null);
    }

    public Camera2SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraProxy = new Camera2Proxy(context, getHolder());
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mCameraProxy.openCamera(getWidth(), getHeight());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mCameraProxy.releaseCamera();
            }
        });
    }

    /**
     * Callers use this proxy to switch camera or capture; it is the same object the surface
     * callbacks drive.
     */
    public Camera2Proxy getCameraProxy() {
        return mCameraProxy;
    }
}
