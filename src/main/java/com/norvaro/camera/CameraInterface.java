/*
 * Wraps one android.hardware.Camera behind a lazily created singleton and a previewing flag that
 * each call checks. Callers open a camera, start preview on a surface, take a picture whose JPEG
 * goes to the callback set beforehand, restart preview, and stop the camera to release it; each
 * step returns quietly when no camera is open.
 */
package com.norvaro.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * @Desc 单例相机：打开、预览、拍照、关闭。previewRate 为预览区高/宽，选最接近它的预览和照片尺寸
 */
public class CameraInterface {

    public interface CamOpenOverCallback {
        void cameraHasOpened(boolean isOpen);
    }

    private static CameraInterface mCameraInterface;
    private Camera mCamera;
    private boolean isPreviewing = false;
    private Camera.PictureCallback mPictureCallback;

    private CameraInterface() {
    }

    public static synchronized CameraInterface getInstance() {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface();
        }
        return mCameraInterface;
    }

    public void setPictureCallback(Camera.PictureCallback callback) {
        mPictureCallback = callback;
    }

    /**
     * cameraId 0 为后置、1 为前置；打开失败时回调 false
     */
    public void doOpenCamera(CamOpenOverCallback callback, int cameraId) {
        try {
            mCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            mCamera = null;
        }
        // Runs synchronously on the calling thread. The callback must not be null, and it receives
        // false when Camera.open threw because the camera was busy or missing.
        callback.cameraHasOpened(mCamera != null);
    }

    public void doStartPreview(SurfaceHolder holder, float previewRate) {
        if (mCamera == null) {
            return;
        }
        if (isPreviewing) {
            // Stopped first because the preview size must not change while preview runs.
            mCamera.stopPreview();
        }
        Camera.Parameters params = mCamera.getParameters();
        params.setPictureFormat(android.graphics.ImageFormat.JPEG);
        Camera.Size picture = closest(params.getSupportedPictureSizes(), previewRate);
        if (picture != null) {
            params.setPictureSize(picture.width, picture.height);
        }
        Camera.Size preview = closest(params.getSupportedPreviewSizes(), previewRate);
        if (preview != null) {
            params.setPreviewSize(preview.width, preview.height);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(params);
        // Rotates only the on-screen preview by 90 degrees for portrait display; the captured JPEG
        // is not rotated by this call.
        mCamera.setDisplayOrientation(90);
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // Set only once startPreview returns without an IOException from attaching the
            // surface.
            isPreviewing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 相机尺寸为横向（宽>高），与竖屏的高/宽比较；比例一样时取最大的
     */
    private static Camera.Size closest(List<Camera.Size> sizes, float rate) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size s : sizes) {
            if (best == null) {
                best = s;
                continue;
            }
            float d = Math.abs((float) s.width / s.height - rate);
            float bestD = Math.abs((float) best.width / best.height - rate);
            // Example with rate 1.78 and sizes 1280x720, then 1920x1080, then 640x480: 1280x720 is
            // taken first, 1920x1080 ties within 0.01 and is wider so it replaces it, and 640x480
            // at ratio 1.33 is farther away, so the result is 1920x1080. An empty list yields
            // null.
            if (d < bestD - 0.01f || (Math.abs(d - bestD) <= 0.01f && s.width > best.width)) {
                best = s;
            }
        }
        return best;
    }

    public void startPreview() {
        if (mCamera != null && !isPreviewing) {
            mCamera.startPreview();
            isPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && isPreviewing) {
            mCamera.stopPreview();
            isPreviewing = false;
        }
    }

    public void doStopCamera() {
        if (mCamera != null) {
            // Detaches any frame callback before release; nulling mCamera afterwards turns later
            // calls into no-ops.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * JPEG 数据交给 setPictureCallback 设的回调；拍照时预览会停住
     */
    public void doTakePicture() {
        if (isPreviewing && mCamera != null) {
            // Cleared before takePicture because the camera stops preview while capturing; call
            // startPreview afterwards to resume.
            isPreviewing = false;
            mCamera.takePicture(null, null, mPictureCallback);
        }
    }
}
