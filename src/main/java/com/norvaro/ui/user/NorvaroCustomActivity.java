/*
 * Runs a camera screen that previews the front or back camera behind a pager of five feature
 * pickers, and saves captured photos to the gallery. Each picker page reports a choice through
 * SelectListener. The listener shows the picked drawable and stores a FeatureItem into a static
 * field of CustomFeature. The page listener refuses to move to a page while the choice on the page
 * before it is still null. The camera is opened on a background thread, cameraHasOpened starts the
 * preview, and onPictureTaken rotates the photo, saves it and restarts the preview. onPause stops
 * the camera, and onResume reopens it once the first open, which waits for window focus, has run.
 */
package com.norvaro.ui.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.adapter.CommonPagerAdapter;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.FeatureItem;
import com.norvaro.camera.CameraInterface;
import com.norvaro.camera.CameraSurfaceView;
import com.norvaro.camera.ImageUtil;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.ScreenUtils;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CustomEyeView;
import com.norvaro.view.CustomEyebrowView;
import com.norvaro.view.CustomFaceView;
import com.norvaro.view.CustomLipView;
import com.norvaro.view.CustomSkinView;
import com.norvaro.view.HackyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import norvaro.base.BaseActivity;
import norvaro.legacy.Ex;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives camera-open results through CamOpenOverCallback and captured image bytes through
 * PictureCallback, both from the CameraInterface singleton.
 */
public class NorvaroCustomActivity extends BaseActivity implements CameraInterface.CamOpenOverCallback, Camera.PictureCallback {

    @ViewInject(R.id.cameraSurfaceView)
    private CameraSurfaceView cameraSurfaceView;

    @ViewInject(R.id.viewPager)
    private HackyViewPager viewPager;

    @ViewInject(R.id.iv_select_result)
    private ImageView iv_select_result;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.ll_point)
    private LinearLayout ll_point;

    @ViewInject(R.id.rl_cut_bg)
    private RelativeLayout rl_cut_bg;

    @ViewInject(R.id.tv_info)
    private TextView tv_info;

    private Activity mActivity;
    private static final int BACK = 0;
    private static final int FRONT = 1;
    /**
     * Camera used by the next open; it starts on FRONT and changeCamera(View) toggles it between
     * BACK (0) and FRONT (1). It also decides the rotation applied to saved photos.
     */
    private int currentCameraType = FRONT;

    private CommonPagerAdapter adapter;
    /**
     * Pages in order face, eyebrow, eye, lip, skin; a page's index also indexes title and
     * mImageViews.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Indicator dots, created by the first initPoint call and reused by every later call.
     */
    private ImageView[] mImageViews;
    private String[] title = {"选择脸型", "选择眉型", "选择眼型", "选择唇型", "选择肤质"};
    /**
     * Throttles the camera-switch button through canClick.
     */
    private ClickUtil clickUtil = new ClickUtil(500);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_custom);
        mActivity = this;
        // Injection must run before initViewPager and initPoint, which use injected views such as
        // viewPager, iv_select_result and ll_point.
        ViewUtils.inject(this);
        // Registers this activity ahead of any capture started from cutPhoto, so onPictureTaken
        // gets the bytes.
        CameraInterface.getInstance().setPictureCallback(this);
        initViewPager();
        // Marks the first dot as current to match the pager's starting page; it needs the five
        // views that initViewPager has just added.
        initPoint(0);
    }

    /**
     * Shows the guide overlay only when Ex.getInt("guide_camera") returns 0, after writing 1 under
     * the same key; tapping the overlay removes it again.
     */
    private void showGuide() {
        if (Ex.getInt("guide_camera") == 0) {
            Ex.putInt("guide_camera", 1);
            final ViewGroup mLayoutRoot = (ViewGroup) getWindow().getDecorView();
            final LinearLayout ll_root;
            // Inflating with the decor view as root attaches guide_view over the whole window and
            // returns that root, so ll_root is looked up inside it.
            ll_root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.guide_view, mLayoutRoot).findViewById(R.id.ll_root);
            ll_root.setBackgroundResource(R.mipmap.guide_camera);
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayoutRoot.removeView(ll_root);
                }
            });
        }
    }

    /**
     * Stays true until the first window focus; onResume uses it to skip reopening before the first
     * open has run.
     */
    private boolean isFirst = true;// 判断是否第一次访问

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Android gives the window focus after onResume, so the first camera open happens here,
        // once; later opens come from onResume.
        if (hasFocus && isFirst) {
            isFirst = false;
            openCamera();
        }
    }

    /**
     * Builds the five picker views in pager order, each with its own SelectListener, then sets the
     * adapter and a page listener that enforces the picking order.
     */
    public void initViewPager() {
        // 将View对象加入集合中
        adapter = new CommonPagerAdapter(views);
        CustomFaceView customFaceView = new CustomFaceView(NorvaroCustomActivity.this, new SelectListener() {

            // Shows the picked drawable and records the face choice. Indexes 0 to 4 each map to
            // one FeatureItem; for example, index 2 stores the item built with 125 and "1-3". Any
            // other index changes only the image and keeps the previous faceFeature.
            @Override
            public void select(int drawable, int index) {
                iv_select_result.setImageResource(drawable);
                switch (index) {
                    case 0:
                        CustomFeature.faceFeature = new FeatureItem(123, "1-1", "长脸", 0);
                        break;
                    case 1:
                        CustomFeature.faceFeature = new FeatureItem(124, "1-2", "尖脸", 0);
                        break;
                    case 2:
                        CustomFeature.faceFeature = new FeatureItem(125, "1-3", "圆脸", 0);
                        break;
                    case 3:
                        CustomFeature.faceFeature = new FeatureItem(126, "1-4", "方脸", 0);
                        break;
                    case 4:
                        CustomFeature.faceFeature = new FeatureItem(127, "1-5", "菱形脸", 0);
                        break;
                    default:
                        break;
                }
            }
        });
        views.add(customFaceView);

        CustomEyebrowView customEyebrowView = new CustomEyebrowView(NorvaroCustomActivity.this, new SelectListener() {

            // Same pattern for eyebrows with two choices, 0 and 1; other indexes leave
            // eyeBrowFeature unchanged.
            @Override
            public void select(int drawable, int index) {
                iv_select_result.setImageResource(drawable);
                switch (index) {
                    case 0:
                        CustomFeature.eyeBrowFeature = new FeatureItem(128, "2-1", "浓眉", 0);
                        break;
                    case 1:
                        CustomFeature.eyeBrowFeature = new FeatureItem(129, "2-2", "稀疏眉", 0);
                        break;
                    default:
                        break;
                }
            }
        });
        views.add(customEyebrowView);

        CustomEyeView customEyeView = new CustomEyeView(NorvaroCustomActivity.this, new SelectListener() {

            // Eye choices 0 to 2; other indexes leave eyeFeature unchanged.
            @Override
            public void select(int drawable, int index) {
                iv_select_result.setImageResource(drawable);
                switch (index) {
                    case 0:
                        CustomFeature.eyeFeature = new FeatureItem(130, "3-1", "单眼皮", 0);
                        break;
                    case 1:
                        CustomFeature.eyeFeature = new FeatureItem(131, "3-2", "双眼皮", 0);
                        break;
                    case 2:
                        CustomFeature.eyeFeature = new FeatureItem(132, "3-3", "内双眼皮", 0);
                        break;
                    default:
                        break;
                }
            }
        });
        views.add(customEyeView);

        CustomLipView customLipView = new CustomLipView(NorvaroCustomActivity.this, new SelectListener() {

            // Lip choices 0 to 2; other indexes leave lipFeature unchanged.
            @Override
            public void select(int drawable, int index) {
                iv_select_result.setImageResource(drawable);
                switch (index) {
                    case 0:
                        CustomFeature.lipFeature = new FeatureItem(133, "4-1", "薄唇", 0);
                        break;
                    case 1:
                        CustomFeature.lipFeature = new FeatureItem(134, "4-2", "厚唇", 0);
                        break;
                    case 2:
                        CustomFeature.lipFeature = new FeatureItem(135, "4-3", "适中唇", 0);
                        break;
                    default:
                        break;
                }
            }
        });
        views.add(customLipView);

        CustomSkinView suCustomSkinView = new CustomSkinView(NorvaroCustomActivity.this, new SelectListener() {

            // Skin choices 0 to 2; other indexes leave skinFeature unchanged.
            @Override
            public void select(int drawable, int index) {
                iv_select_result.setImageResource(drawable);
                switch (index) {
                    case 0:
                        CustomFeature.skinFeature = new FeatureItem(136, "5-1", "混合肌", 0);
                        break;
                    case 1:
                        CustomFeature.skinFeature = new FeatureItem(137, "5-2", "油性肌", 0);
                        break;
                    case 2:
                        CustomFeature.skinFeature = new FeatureItem(138, "5-3", "干性肌", 0);
                        break;
                    default:
                        break;
                }
            }
        });
        views.add(suCustomSkinView);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages 1 to 4 each need the choice from the page before: landing on page 2 while
                // eyeBrowFeature is null sends the pager back to page 1 with a toast. Page 0 has
                // no check, and only the directly preceding choice is tested.
                switch (position) {
                    case 1:
                        if (CustomFeature.faceFeature == null) {
                            viewPager.setCurrentItem(0);
                            ToastUtils.showTextToast(mActivity, "请选择脸型");
                            // Returns before the title, dots and preview image are updated for the
                            // refused page.
                            return;
                        }
                        break;
                    case 2:
                        if (CustomFeature.eyeBrowFeature == null) {
                            viewPager.setCurrentItem(1);
                            ToastUtils.showTextToast(mActivity, "请选择眉型");
                            return;
                        }
                        break;
                    case 3:
                        if (CustomFeature.eyeFeature == null) {
                            viewPager.setCurrentItem(2);
                            ToastUtils.showTextToast(mActivity, "请选择眼型");
                            return;
                        }
                        break;
                    case 4:
                        if (CustomFeature.lipFeature == null) {
                            viewPager.setCurrentItem(3);
                            ToastUtils.showTextToast(mActivity, "请选择唇型");
                            return;
                        }
                        break;
                    default:
                        break;
                }

                // Clears the previous page's picked image so the new page starts with an empty
                // result.
                iv_select_result.setImageBitmap(null);
                // position runs from 0 to 4, matching the five entries of title.
                tv_title.setText(title[position]);
                initPoint(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        iv_select_result.setImageBitmap(null);
    }

    private void initPoint(int index) {
        // Guards against building and indexing a zero-length dots array.
        if (views.size() == 0)
            return;
        // Removing the dots first lets the same ImageViews be added again on every call without
        // being attached twice.
        ll_point.removeAllViews();
        // 初始化引导小圆点
        if (mImageViews == null) {
            // Sized from views only once; pages added later would get no dot.
            mImageViews = new ImageView[views.size()];
            // 为小圆点ImageView添加布局属性
            LinearLayout.LayoutParams img_layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // All dots share this one LayoutParams, with a 25-pixel gap on their right.
            img_layoutparams.rightMargin = 25;
            // 循环取得小点图片
            for (int i = 0; i < views.size(); i++) {
                mImageViews[i] = new ImageView(this);
                mImageViews[i].setLayoutParams(img_layoutparams);// 设置小圆点imageview的参数
                mImageViews[i].setImageResource(R.drawable.custom_point_bg);// 设置小圆点图片
            }
        }

        // 将小圆点图片添加到ll中
        for (int i = 0; i < views.size(); i++) {
            ll_point.addView(mImageViews[i]);
            mImageViews[i].setEnabled(true);
        }

        // The disabled dot marks the current page: for index 2, dots 0, 1, 3 and 4 stay enabled
        // and dot 2 is disabled.
        mImageViews[index].setEnabled(false);
    }

    /**
     * 打开Camera
     */
    private void openCamera() {
        // The open runs off the main thread; its result comes back through cameraHasOpened, which
        // starts the preview.
        Thread openThread = new Thread() {
            @Override
            public void run() {
                // currentCameraType is read when the thread runs, so a toggle made just before
                // changeCamera() takes effect.
                CameraInterface.getInstance().doOpenCamera(NorvaroCustomActivity.this, currentCameraType);
            }
        };
        openThread.start();
    }

    /**
     * 切换摄像头
     */
    private void changeCamera() {
        // Exceptions from stopping or reopening are only printed.
        try {
            CameraInterface.getInstance().doStopCamera();// 先关闭再开启
            openCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cameraHasOpened(boolean isOpen) {
        if (isOpen) {
            SurfaceHolder holder = cameraSurfaceView.getSurfaceHolder();
            // 1.3333334f is the float value of 4/3 and is passed with the surface view's holder.
            CameraInterface.getInstance().doStartPreview(holder, 1.3333334f);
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
            // Failures while stopping are printed and do not interrupt the pause.
            CameraInterface.getInstance().doStopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击切换摄像头
     *
     * @param view
     */
    @OnClick(R.id.iv_change_camera)
    public void changeCamera(View view) {
        // A permitted click flips the camera type and then restarts the camera with it; a refused
        // click only shows a toast asking the user to wait.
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

    @OnClick(R.id.iv_close)
    public void closeCamera(View view) {
        // Finishing leads through onPause, which stops the camera.
        finish();
    }

    /**
     * Callback that each picker view is given; as used here, drawable is an image resource shown
     * in iv_select_result and index selects the FeatureItem.
     */
    public interface SelectListener {
        public void select(int drawable, int index);
    }

    @OnClick(R.id.iv_take_photo)
    public void cutPhoto(View view) {
        // The captured bytes arrive in onPictureTaken, which was registered in onCreate.
        CameraInterface.getInstance().doTakePicture();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = null;
        // stopPreview runs only when bytes arrived; decodeByteArray returns null for data it
        // cannot decode, and then no save is attempted.
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            CameraInterface.getInstance().stopPreview();
        }

        if (bitmap != null) {
            Bitmap rotaBitmap = null;
            // BACK is rotated by 90 degrees and FRONT by 270; currentCameraType only ever holds
            // these two values, so rotaBitmap is set before saving.
            if (currentCameraType == BACK) {
                rotaBitmap = ImageUtil.getRotateBitmap(bitmap, 90.0f);
            }
            if (currentCameraType == FRONT) {
                rotaBitmap = ImageUtil.getRotateBitmap(bitmap, 270.0f);
            }
            // The toast reports success when saveImageToGallery returns true and failure
            // otherwise.
            ToastUtils.showTextToast(mActivity, ScreenUtils.saveImageToGallery(mActivity, rotaBitmap) ? "图片保存成功" : "图片保存失败");
        }

        // 预览参数已设置，直接重新开启预览
        CameraInterface.getInstance().startPreview();
    }
}
