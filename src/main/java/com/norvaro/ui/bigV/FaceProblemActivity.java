/*
 * Shows a full-screen camera preview with five face-shape icons. The user picks a shape and
 * confirms to return it to the caller, and can also switch cameras or take a photo that is saved
 * to the gallery. The camera is opened on a worker thread through the CameraInterface singleton,
 * which calls back cameraHasOpened to start the preview on the surface view. Because onCreate
 * registers this activity as the picture callback, captured shots come back through
 * onPictureTaken. The first open waits for window focus, and later opens follow each onResume,
 * pairing with the stop in onPause. The chosen shape lives in faceQuestion under the key "face",
 * and hasChoseFace gates the confirm button.
 */
package com.norvaro.ui.bigV;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvaro.R;
import com.norvaro.camera.CameraInterface;
import com.norvaro.camera.CameraSurfaceView;
import com.norvaro.camera.ImageUtil;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.ScreenUtils;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.util.LogUtils;
import norvaro.util.TDevice;

import java.util.HashMap;
import java.util.Map;

public class FaceProblemActivity extends BaseActivity implements Camera.PictureCallback, CameraInterface.CamOpenOverCallback, View.OnClickListener {
    private final static String TAG = FaceProblemActivity.class.getSimpleName();
    /**
     * These are passed as the camera type to doOpenCamera. onPictureTaken compares
     * currentCameraType with the literals 0 and 1, so the rotation there only matches while BACK
     * is 0 and FRONT is 1.
     */
    private static final int BACK = 0;
    private static final int FRONT = 1;
    /**
     * The activity starts on FRONT, and only changeCamera(View) toggles this field. openCamera
     * reads it on its worker thread when the thread runs.
     */
    private int currentCameraType = FRONT;//当前打开的摄像头标记
    @ViewInject(R.id.rl_head)
    private RelativeLayout rl_head;//标题栏
    @ViewInject(R.id.iv_face1)
    private ImageView iv_face1;//脸形1
    @ViewInject(R.id.iv_face2)
    private ImageView iv_face2;//脸形2
    @ViewInject(R.id.iv_face3)
    private ImageView iv_face3;//脸形3
    @ViewInject(R.id.iv_face4)
    private ImageView iv_face4;//脸形4
    @ViewInject(R.id.iv_face5)
    private ImageView iv_face5;//脸形5
    @ViewInject(R.id.iv_select_result)
    private ImageView iv_select_result;//所选结果
    @ViewInject(R.id.iv_confirm_face)
    private ImageView iv_confirm_face;//确认按钮
    /**
     * Gates the switch-camera button: when canClick returns false the switch is skipped and a
     * toast asks the user to wait.
     */
    private ClickUtil clickUtil = new ClickUtil(500);
    private Activity mActivity;
    /**
     * Stays true until the first window focus opens the camera. onResume reads it so that it never
     * opens the camera before that first open has happened.
     */
    private boolean isFirst = true;
    private boolean hasChoseFace = false;//是否选择过脸型，false 表示没有选择过，true 表示选择过
    @ViewInject(R.id.ll_select_face)
    private LinearLayout ll_select_face;//选择脸型时的辅助布局

    /**
     * Holds at most one entry, under the key "face". The confirm button returns that value as the
     * "face" extra.
     */
    public Map<String, String> faceQuestion = new HashMap<>();//脸型
    @ViewInject(R.id.cameraSurfaceView)
    private CameraSurfaceView cameraSurfaceView;//拍照

    /**
     * Decodes the captured bytes and stops the preview while the image is rotated and saved, then
     * restarts the preview. The restart runs even when data is null or decoding gives no bitmap,
     * so the preview resumes after every capture attempt.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = null;
        if (null != data) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            CameraInterface.getInstance().stopPreview();
        }
        if (bitmap != null) {
            Bitmap _bitmap = null;
            // Back camera (0) images are turned 90 degrees and front camera (1) images 270 degrees
            // before saving. _bitmap stays null only if currentCameraType is neither value.
            if (currentCameraType == 0) {
                _bitmap = ImageUtil.getRotateBitmap(bitmap, 90.0f);
            }
            if (currentCameraType == 1) {
                _bitmap = ImageUtil.getRotateBitmap(bitmap, 270.0f);
            }
            // The toast text depends on the boolean returned by saveImageToGallery.
            ToastUtils.showTextToast(mActivity, ScreenUtils.saveImageToGallery(mActivity, _bitmap) ? "图片保存成功" : "图片保存失败");
        }
        CameraInterface.getInstance().startPreview();
    }

    /**
     * Goes full screen, injects the annotated views and registers this activity as the picture
     * callback before any capture can be requested. An incoming "problem_face" extra preselects a
     * shape: it is stored, marks hasChoseFace, and highlights the matching icon with the same
     * images that onClick uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_face_problem);
        mActivity = this;
        ViewUtils.inject(this);
        CameraInterface cameraInterface = CameraInterface.getInstance();
        cameraInterface.setPictureCallback(this);
        iv_face1.setOnClickListener(this);
        iv_face2.setOnClickListener(this);
        iv_face3.setOnClickListener(this);
        iv_face4.setOnClickListener(this);
        iv_face5.setOnClickListener(this);
        iv_confirm_face.setOnClickListener(this);
        Intent intent = getIntent();
        if (null != intent) {
            String problem = intent.getStringExtra("problem_face");
            // Any non-null value counts as a chosen shape and is returned unchanged on confirm. A
            // value other than the five names leaves the icons as the layout set them.
            if (null != problem) {
                hasChoseFace = true;
                faceQuestion.put("face", problem);
                if (problem.equals("长脸")) {
                    iv_face1.setImageResource(R.drawable.custom_face1_d);
                    iv_face2.setImageResource(R.drawable.custom_face2);
                    iv_face3.setImageResource(R.drawable.custom_face3);
                    iv_face4.setImageResource(R.drawable.custom_face4);
                    iv_face5.setImageResource(R.drawable.custom_face5);
                    iv_select_result.setImageResource(R.drawable.custom_face_chang);
                    iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                } else if (problem.equals("尖脸")) {
                    iv_face1.setImageResource(R.drawable.custom_face1);
                    iv_face2.setImageResource(R.drawable.custom_face2_d);
                    iv_face3.setImageResource(R.drawable.custom_face3);
                    iv_face4.setImageResource(R.drawable.custom_face4);
                    iv_face5.setImageResource(R.drawable.custom_face5);
                    iv_select_result.setImageResource(R.drawable.custom_face_jian);
                    iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                } else if (problem.equals("圆脸")) {
                    iv_face1.setImageResource(R.drawable.custom_face1);
                    iv_face2.setImageResource(R.drawable.custom_face2);
                    iv_face3.setImageResource(R.drawable.custom_face3_d);
                    iv_face4.setImageResource(R.drawable.custom_face4);
                    iv_face5.setImageResource(R.drawable.custom_face5);
                    iv_select_result.setImageResource(R.drawable.custom_face_yuan);
                    iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                } else if (problem.equals("方脸")) {
                    iv_face1.setImageResource(R.drawable.custom_face1);
                    iv_face2.setImageResource(R.drawable.custom_face2);
                    iv_face3.setImageResource(R.drawable.custom_face3);
                    iv_face4.setImageResource(R.drawable.custom_face4_d);
                    iv_face5.setImageResource(R.drawable.custom_face5);
                    iv_select_result.setImageResource(R.drawable.custom_face_fang);
                    iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                } else if (problem.equals("菱形脸")) {
                    iv_face1.setImageResource(R.drawable.custom_face1);
                    iv_face2.setImageResource(R.drawable.custom_face2);
                    iv_face3.setImageResource(R.drawable.custom_face3);
                    iv_face4.setImageResource(R.drawable.custom_face4);
                    iv_face5.setImageResource(R.drawable.custom_face5_d);
                    iv_select_result.setImageResource(R.drawable.custom_face_lingxing);
                    iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                }
            }
        }
    }

    /**
     * Opens the camera only the first time the window gains focus. Later focus changes do not
     * reopen it, because onResume handles reopening after that.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isFirst == true) {
            isFirst = false;
            // 打开Camera
            openCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is released in onPause, so it is opened again here once the first open has run.
        if (!isFirst) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stopping the camera can throw when it never finished opening; the exception is only
            // logged so pausing still completes.
            CameraInterface.getInstance().doStopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs doOpenCamera for the current camera type off the UI thread. The outcome arrives through
     * cameraHasOpened.
     */
    private void openCamera() {
        Thread openThread = new Thread() {
            public void run() {
                CameraInterface.getInstance().doOpenCamera(FaceProblemActivity.this, currentCameraType);
            }
        };
        openThread.start();
    }


    /**
     * Stops the current camera and reopens it with the already-updated currentCameraType. If
     * doStopCamera throws, the exception is printed and the reopen is skipped.
     */
    private void changeCamera() {
        try {
            CameraInterface.getInstance().doStopCamera();
            openCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the preview only when opening succeeded, passing the surface view's holder and the
     * screen's height-to-width ratio. For example, a height of 1920 and a width of 1080 give a
     * rate of about 1.78.
     */
    @Override
    public void cameraHasOpened(boolean isOpen) {
        if (isOpen) {
            int SurfaceAndPreview_WIDTH = TDevice.getScreenWidth() ;
            int SurfaceAndPreview_HEIGHT = TDevice.getScreenHeight() ;
            LogUtils.i(TAG, "WIDTH:" + SurfaceAndPreview_WIDTH + ":" + SurfaceAndPreview_HEIGHT);
            float rate = (float) SurfaceAndPreview_HEIGHT / (float) SurfaceAndPreview_WIDTH;
            LogUtils.i(TAG, "rate:" + rate);
            SurfaceHolder holder = cameraSurfaceView.getSurfaceHolder();
            CameraInterface.getInstance().doStartPreview(holder, rate);
        }
    }

    /**
     * Flips between FRONT and BACK and reopens the camera, unless clickUtil rejects the tap. In
     * that case the camera type is left unchanged and a toast is shown.
     */
    @OnClick(R.id.btn_changecamera)
    public void changeCamera(View v) {
        if (clickUtil.canClick()) {
            if (currentCameraType == FRONT) {
                currentCameraType = BACK;
            } else {
                currentCameraType = FRONT;
            }
            changeCamera();
        } else {
            ToastUtils.showTextToast(mActivity, "操作太频繁，请稍后点击");
        }
    }

    /**
     * Ends with RESULT_CANCELED and no face extra, so any shape chosen here is dropped.
     */
    @OnClick(R.id.btn_back)
    public void closeCamera(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Requests a shot from the camera. The image is delivered to onPictureTaken, which onCreate
     * registered as the picture callback.
     */
    @OnClick(R.id.btn_cutphoto)
    public void cutPhoto(View v) {
        CameraInterface.getInstance().doTakePicture();
    }

    /**
     * Each face icon stores its shape in faceQuestion, shows the _d image on the tapped icon and
     * the plain image on the other four, updates the result picture and the confirm image, and
     * sets hasChoseFace. The confirm icon returns the stored shape, or shows a toast when nothing
     * has been chosen yet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_face1:
                faceQuestion.remove("face");
                faceQuestion.put("face", "长脸");
                iv_face1.setImageResource(R.drawable.custom_face1_d);
                iv_face2.setImageResource(R.drawable.custom_face2);
                iv_face3.setImageResource(R.drawable.custom_face3);
                iv_face4.setImageResource(R.drawable.custom_face4);
                iv_face5.setImageResource(R.drawable.custom_face5);
                iv_select_result.setImageResource(R.drawable.custom_face_chang);
                iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                hasChoseFace = true;
                // The visible scaling comes from the update listener, which copies each animated
                // value into scaleX and scaleY. The icon grows to 1.1 and returns to 1.0 over 500
                // ms; the same pattern repeats for the other icons and the confirm button.
                ObjectAnimator anaimate_one = ObjectAnimator.ofFloat(iv_face1, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
                anaimate_one.start();
                anaimate_one.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_face1.setScaleX(cVal);
                        iv_face1.setScaleY(cVal);
                    }
                });

                break;
            case R.id.iv_face2:
                faceQuestion.remove("face");
                faceQuestion.put("face", "尖脸");
                iv_face1.setImageResource(R.drawable.custom_face1);
                iv_face2.setImageResource(R.drawable.custom_face2_d);
                iv_face3.setImageResource(R.drawable.custom_face3);
                iv_face4.setImageResource(R.drawable.custom_face4);
                iv_face5.setImageResource(R.drawable.custom_face5);
                iv_select_result.setImageResource(R.drawable.custom_face_jian);
                iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                hasChoseFace = true;
                ObjectAnimator anaimate_two = ObjectAnimator.ofFloat(iv_face2, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
                anaimate_two.start();
                anaimate_two.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_face2.setScaleX(cVal);
                        iv_face2.setScaleY(cVal);
                    }
                });
                break;
            case R.id.iv_face3:
                faceQuestion.remove("face");
                faceQuestion.put("face", "圆脸");
                iv_face1.setImageResource(R.drawable.custom_face1);
                iv_face2.setImageResource(R.drawable.custom_face2);
                iv_face3.setImageResource(R.drawable.custom_face3_d);
                iv_face4.setImageResource(R.drawable.custom_face4);
                iv_face5.setImageResource(R.drawable.custom_face5);
                iv_select_result.setImageResource(R.drawable.custom_face_yuan);
                iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                hasChoseFace = true;
                ObjectAnimator anaimate_three = ObjectAnimator.ofFloat(iv_face3, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
                anaimate_three.start();
                anaimate_three.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_face3.setScaleX(cVal);
                        iv_face3.setScaleY(cVal);
                    }
                });
                break;
            case R.id.iv_face4:
                faceQuestion.remove("face");
                faceQuestion.put("face", "方脸");
                iv_face1.setImageResource(R.drawable.custom_face1);
                iv_face2.setImageResource(R.drawable.custom_face2);
                iv_face3.setImageResource(R.drawable.custom_face3);
                iv_face4.setImageResource(R.drawable.custom_face4_d);
                iv_face5.setImageResource(R.drawable.custom_face5);
                iv_select_result.setImageResource(R.drawable.custom_face_fang);
                iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                hasChoseFace = true;
                ObjectAnimator anaimate_four = ObjectAnimator.ofFloat(iv_face4, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
                anaimate_four.start();
                anaimate_four.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_face4.setScaleX(cVal);
                        iv_face4.setScaleY(cVal);
                    }
                });
                break;
            case R.id.iv_face5:
                faceQuestion.remove("face");
                faceQuestion.put("face", "菱形脸");
                iv_face1.setImageResource(R.drawable.custom_face1);
                iv_face2.setImageResource(R.drawable.custom_face2);
                iv_face3.setImageResource(R.drawable.custom_face3);
                iv_face4.setImageResource(R.drawable.custom_face4);
                iv_face5.setImageResource(R.drawable.custom_face5_d);
                iv_select_result.setImageResource(R.drawable.custom_face_lingxing);
                iv_confirm_face.setImageResource(R.drawable.confirm_cleckable);
                hasChoseFace = true;
                ObjectAnimator anaimate_five = ObjectAnimator.ofFloat(iv_face5, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
                anaimate_five.start();
                anaimate_five.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float cVal = (Float) animation.getAnimatedValue();
                        iv_face5.setScaleX(cVal);
                        iv_face5.setScaleY(cVal);
                    }
                });
                break;
            case R.id.iv_confirm_face:
                // The flag is set either by tapping an icon or by a non-null problem_face extra in
                // onCreate.
                if (hasChoseFace) {
                    ObjectAnimator anaimate_ok = ObjectAnimator.ofFloat(iv_confirm_face, "zhy", 1.0f, 1.1f, 1.0f).setDuration(500);
                    anaimate_ok.start();
                    anaimate_ok.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cVal = (Float) animation.getAnimatedValue();
                            iv_confirm_face.setScaleX(cVal);
                            iv_confirm_face.setScaleY(cVal);
                        }
                    });
                    Intent data = new Intent();
                    // The result carries the current shape string under "face", and finish closes
                    // the screen straight after setResult.
                    data.putExtra("face", faceQuestion.get("face"));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    ToastUtils.showTextToast(mActivity, "请选择脸型");
                }
                break;
        }
    }
}
