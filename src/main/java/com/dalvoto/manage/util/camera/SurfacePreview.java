/*
 * Shows a live camera preview on its own surface and holds one Camera at a time. The surface
 * callbacks open it when the surface is created, reconnect the preview when the surface changes,
 * and release it when the surface is destroyed. isSwitch chooses which facing openCamera looks
 * for, so switching flips it and reopens. takePicture and surfaceChanged do nothing while no
 * camera is open.
 */
package com.dalvoto.manage.util.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
 * 相机预览：打开后置（isSwitch 为 true 时前置）摄像头并显示预览，供拍照和前后切换
 */
public class SurfacePreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "SurfacePreview";
    /**
     * Null before the surface exists, after release, when no camera has the wanted facing, or when
     * opening failed.
     */
    private Camera mCamera;
    /**
     * true while the front camera is in use.
     */
    public boolean isSwitch = false;

    public SurfacePreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        try {
            // The preview is stopped before the display is set again, then restarted on the
            // changed surface.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "surfaceChanged: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 拍照，照片数据交给 callback
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, callback);
        }
    }

    /**
     * 前后摄像头切换
     */
    public void switchCamera() {
        // With a single camera there is nothing to switch to, and isSwitch stays as it was.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Flipped before reopening because openCamera reads it to pick the facing; the held camera
        // is released first, since Camera.open throws on a camera that is still open.
        isSwitch = !isSwitch;
        releaseCamera();
        openCamera();
    }

    private void openCamera() {
        int facing = isSwitch ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Only the first camera with the wanted facing is tried; on success or failure the
            // loop returns, and with no match mCamera stays null.
            if (info.facing != facing) {
                continue;
            }
            try {
                mCamera = Camera.open(i);
                mCamera.setDisplayOrientation(getDisplayOrientation(info));
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
            } catch (Exception e) {
                Log.e(TAG, "openCamera: " + e.getMessage());
                // A failed setup releases the partly opened camera, so mCamera is null again.
                releaseCamera();
            }
            return;
        }
    }

    private int getDisplayOrientation(Camera.CameraInfo info) {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        // ROTATION_0 matches no case and stays at 0 degrees.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For a front camera the sum is negated to offset the mirrored preview: orientation
            // 270 with the display at 90 gives (360 − 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For a back camera, orientation 90 with the display at 0 gives 90, and with the display
        // at 270 gives (90 − 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
