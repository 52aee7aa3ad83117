/*
 * Full-screen photo capture on the CameraInterface singleton. The camera opens on a background
 * thread the first time the window gains focus and on every resume after that. This activity is
 * the open callback, and cameraHasOpened starts a preview sized to the screen ratio. The switch
 * button flips cameraType and reopens, and onPause stops the camera. onPictureTaken rotates the
 * shot, writes it as a JPEG in the cache folder and returns its path under "image_path" with
 * RESULT_OK, while close returns RESULT_CANCELED.
 */
package norvaro.ui.tabAdd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.norvaro.R;
import com.norvaro.camera.CameraInterface;
import com.norvaro.camera.CameraSurfaceView;
import com.norvaro.camera.ImageUtil;

import norvaro.base.BaseActivity;
import norvaro.util.TDevice;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照：预览、切换前后摄像头、拍摄，照片存成文件后以 "image_path" 返回
 */
public class CameraActivity extends BaseActivity implements Camera.PictureCallback, CameraInterface.CamOpenOverCallback {

    /**
     * Facing index passed to doOpenCamera; it also chooses the rotation applied to the shot.
     */
    private static final int BACK = 0;
    private static final int FRONT = 1;

    private CameraSurfaceView cameraSurfaceView;
    private int cameraType = BACK;
    /**
     * Set on first focus; until then onResume does not open the camera, so the first open waits
     * for the laid-out surface.
     */
    private boolean opened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scr_activity_camera);
        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        // The capture callback is registered before any button can trigger doTakePicture.
        CameraInterface.getInstance().setPictureCallback(this);
        findViewById(R.id.iv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraInterface.getInstance().doTakePicture();
            }
        });
        findViewById(R.id.iv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running camera is stopped before reopening; the background thread reads the
                // new facing.
                cameraType = cameraType == BACK ? FRONT : BACK;
                CameraInterface.getInstance().doStopCamera();
                openCamera();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Opened once the surface has been laid out.
        if (hasFocus && !opened) {
            opened = true;
            openCamera();
        }
    }

    private void openCamera() {
        // Opening runs off the main thread, and its outcome comes back through cameraHasOpened.
        new Thread() {
            public void run() {
                CameraInterface.getInstance().doOpenCamera(CameraActivity.this, cameraType);
            }
        }.start();
    }

    @Override
    public void cameraHasOpened(boolean isOpen) {
        if (isOpen) {
            // Height over width, e.g. 1920 / 1080 ≈ 1.78, so the preview can be matched to the
            // screen shape.
            float rate = (float) TDevice.getScreenHeight() / (float) TDevice.getScreenWidth();
            CameraInterface.getInstance().doStartPreview(cameraSurfaceView.getSurfaceHolder(), rate);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Missing or undecodable data restarts the preview so the user can shoot again.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            CameraInterface.getInstance().startPreview();
            return;
        }
        CameraInterface.getInstance().stopPreview();
        bitmap = ImageUtil.getRotateBitmap(bitmap, cameraType == BACK ? 90.0f : 270.0f);
        // The name carries the capture time in milliseconds, so each shot gets its own file in the
        // app cache.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            CameraInterface.getInstance().startPreview();
            return;
        }
        Intent result = new Intent();
        result.putExtra("image_path", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is released in onPause, so it is opened again once the first open has run.
        if (opened) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released each time the screen leaves the foreground, and onResume opens it
        // again.
        try {
            CameraInterface.getInstance().doStopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
