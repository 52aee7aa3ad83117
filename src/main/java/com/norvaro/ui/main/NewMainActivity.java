package com.norvaro.ui.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.base.BaseFragmentActivity;
import com.norvaro.bean.EventObject1;
import com.norvaro.bean.EventObject12;
import com.norvaro.bean.EventObject19;
import com.norvaro.bean.EventObject2;
import com.norvaro.bean.EventObject21;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.EventObject4;
import com.norvaro.bean.EventObject6;
import com.norvaro.bean.FeatureItem;
import com.norvaro.bean.NorvaroAskTopTip;
import com.norvaro.bean.InsertPointResponse;
import com.norvaro.bean.MsgCount;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.UpdateResponse;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.bean.ZTUserFeature;
import com.norvaro.core.Const;
import norvaro.app.App;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.MsgAPI;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.actors.ItemTryActivity;
import com.norvaro.ui.bigV.NorvaroAllFragement;
import com.norvaro.ui.tab.HomeFragment;
import com.norvaro.ui.tab.NorvaroHomeCategoryFragment;
import com.norvaro.ui.tab.MeFragment;
import com.norvaro.util.ApkUtil;
import com.norvaro.util.RoundCornerBitmap;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.view.CheckOutPointDialog;
import com.norvaro.view.RippleView;
import com.norvaro.view.UpdateDialog;
import com.norvaro.view.viewpager.ForbidViewPager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

/**
 * Main screen hosting four pages in a pager, switched by the bottom tab labels. Pager index to
 * tab: 0 is home (tv_home), 1 is me (tv_me), 2 is the category page (tv_find) and 3 is the all
 * page (tv_reply). Click handlers, onPageSelected, onNewIntent and the EventObject2 handler all
 * rely on this order, so reordering mTabContents means updating every one of them.
 */
public class NewMainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

    /**
     * An Intent extra "command" with this value, delivered to onNewIntent, switches the pager to
     * the category page at index 2.
     */
    public static int COMMEND_SHOW_CATEGORY = 1002;
    private NorvaroHomeCategoryFragment norvaroHomeCategoryFragment;
    private NorvaroAllFragement norvaroAllFragement; // 全部
    /**
     * The order of adds in onCreate fixes each page's index in the pager.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();

    @ViewInject(R.id.vp_container)
    private ForbidViewPager vp_container;

    private FragmentPagerAdapter fragmentPagerAdapter;

    private HomeFragment homeFragment;
    private MeFragment meFragment;

    @ViewInject(R.id.tv_home)
    private TextView tv_home;
    @ViewInject(R.id.tv_me)
    private TextView tv_me;
    @ViewInject(R.id.tv_find)
    private TextView tv_find;
    @ViewInject(R.id.tv_reply)
    private TextView tv_reply;

    @ViewInject(R.id.et_name)
    private EditText et_name;


    @ViewInject(R.id.ll_add_view)
    private LinearLayout ll_add_view;
    @ViewInject(R.id.iv_add_content)
    private ImageView iv_add_content;


    @ViewInject(R.id.rippleView)
    private RippleView rippleView;


    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    public int[] typeDrawables = {R.mipmap.type_1, R.mipmap.type_2,
            R.mipmap.type_3, R.mipmap.type_4, R.mipmap.type_5,
            R.mipmap.type_6, R.mipmap.type_7, R.mipmap.type_8};

    @ViewInject(R.id.norvaro_bigv_category)
    private ImageView norvaro_bigv_category;
    @ViewInject(R.id.service_phone)
    private TextView service_phone;
    @ViewInject(R.id.norvaro_login)
    private TextView norvaro_login;

    @ViewInject(R.id.linear_myinfo)
    private LinearLayout linear_myinfo;
    @ViewInject(R.id.norvaro_user_info_type)
    private TextView mNorvaro_user_info_type;

    @ViewInject(R.id.tv_app_download)
    private TextView tv_app_download;


    /**
     * Static, so the value is shared across all instances of this activity.
     */
    public  static SlidingMenu menu;
    @ViewInject(R.id.norvaro_integral_lerver_tv)
    private TextView norvaro_integral_lerver_tv;
    @ViewInject(R.id.norvaro_integral_tv)
    private TextView norvaro_integral_tv;
    @ViewInject(R.id.norvaro_integral_lyt)
    private LinearLayout norvaro_integral_lyt;


    /**
     * Not read or written anywhere in this class.
     */
    private boolean canRefreshFg = true;

    public Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        context = this;
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);

        homeFragment = new HomeFragment();
        meFragment = new MeFragment();
        mTabContents.add(homeFragment);
        mTabContents.add(meFragment);



        norvaroHomeCategoryFragment = new NorvaroHomeCategoryFragment();
        mTabContents.add(norvaroHomeCategoryFragment);

        norvaroAllFragement = NorvaroAllFragement.newInstance("0");
        mTabContents.add(norvaroAllFragement);

        // Returns the same fragment objects held in mTabContents, so each page keeps its instance,
        // and any field state, for the adapter's lifetime.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

            @Override
            public int getCount() {
                return mTabContents.size();
            }
        };

        vp_container.setAdapter(fragmentPagerAdapter);
        vp_container.addOnPageChangeListener(this);
        // There are four pages, and the current page plus three offscreen ones covers all of them.
        // No page is destroyed when the user switches tabs.
        vp_container.setOffscreenPageLimit(3);




        rippleView.stratRipple();
        updateCheck();


        // Logged-out users get EventObject19 straight away. Logged-in users get EventObject1 or
        // EventObject19 once the feature query answers.
        if (App.isLogin()) {
            UserAPI.queryUserFeature(context, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    // Dismisses the loading dialog as soon as the feature query answers.
                    ToastUtils.loadDataMissDialog();

                    ZTUserFeature ztUserFeature = (ZTUserFeature) obj;
                    int resultCode = ztUserFeature.getResultCode();
                    // On any result code other than 1, neither event is posted and Bimp.hasFeature
                    // keeps its previous value.
                    if (resultCode == 1) {

                        List<FeatureItem> userFeatureList = ztUserFeature.getUserFeatureList();
                        // A null list and an empty list are both treated as "no features".
                        if (userFeatureList != null && userFeatureList.size() > 0) {
                            EventBus.getDefault().post(new EventObject1());
                            Bimp.hasFeature = true;
                        } else {
                            EventBus.getDefault().post(new EventObject19());
                            Bimp.hasFeature = false;
                        }
                    }

                }
            });

            updateJpushID();
            UserAPI.queryMyInfo(context, Ex.Perference(context).getInt(Const.PREFENCES.USERID), null);
        } else {
            EventBus.getDefault().post(new EventObject19());
        }

        // Runs whether or not the user is logged in. The rule set is cached on the application for
        // other screens to read.
        PointAPI.getBaseRule(context, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {

                PointRuleResponse pointRuleResponse = (PointRuleResponse) obj;

                App.setPointRuleResponse(pointRuleResponse);
            }
        });
        getMsgCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0, which never matches COMMEND_SHOW_CATEGORY.
        if (intent.getIntExtra("command", 0) == COMMEND_SHOW_CATEGORY) {
            vp_container.setCurrentItem(2);
        }
    }

    private Thread msgThread;

    /**
     * 轮询查询消息
     */
    private void getMsgCount() {

        // Polls every 30 seconds until the activity is destroyed, which interrupts the thread and
        // ends the loop. While the app is in the background or the screen is off, nothing is
        // posted, but the thread keeps waking up.
        msgThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {

                    boolean background = ApkUtil.isBackground(context);
                    boolean screenOn = ApkUtil.isScreenOn(context);

                    if (!background && screenOn) {
                        if (App.isLogin()) {
                            // The unread-count query (EventObject4) is only triggered for
                            // logged-in users. The ask-tips query (EventObject21) runs for
                            // everyone. Both handlers are onEventMainThread, so posting from this
                            // worker thread moves the work to the UI thread.
                            EventBus.getDefault().post(new EventObject4());
                        }
                        EventBus.getDefault().post(new EventObject21());
                    }

                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        msgThread.start();
    }

    private void updateJpushID() {
        String pushToken = Ex.Perference(
                App.getInstance()).getString(
                Const.PREFENCES.REGISTRATION_ID);
        // A null or empty registration id is never sent.
        if (!TextUtils.isEmpty(pushToken)) {
            MsgAPI.updateJpushID(pushToken, this, null);
        }
    }


    private void updateCheck() {

        CommonAPI.updateApp(context, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {

                UpdateResponse updateResponse = (UpdateResponse) obj;

                String latestVersionName = updateResponse.getVersion();
                // Version names are compared part by part as numbers, so 1.10 sorts after 1.9. A
                // name with non-numeric parts falls back to a plain String comparison. A null
                // version from the server would throw here.
                int result = compareVersionNames(latestVersionName, ZTDeviceInfo.getInstance().getAppVersionName());

                // The dialog only appears when the server's version string sorts after the
                // installed one.
                if (result > 0) {

                    UpdateDialog updateDialog = new UpdateDialog(context,
                            updateResponse);
                    updateDialog.show();
                }

            }
        });
    }


    public static int compareVersionNames(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
                int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
                if (p != q) {
                    return p < q ? -1 : 1;
                }
            }
            return 0;
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * 双击退出
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed here and returns true, including the key up event. Back
        // therefore never reaches super, so the default finish and any fragment back handling do
        // not happen on this screen.
        boolean flag = true;
        // 4 is KeyEvent.KEYCODE_BACK and 0 is KeyEvent.ACTION_DOWN. Only the first down event
        // counts; held-key repeats are ignored.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                this.exitApp();
            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    private long exitTime = 0;

    private void exitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - this.exitTime) > 2000) {
            ToastUtils.showTextToast(context, "再按一次  ， 退出应用！");
            this.exitTime = System.currentTimeMillis();
        } else {
            App.getInstance().appExit(this);
        }

    }


    @Override
    protected void onDestroy() {

        // Unregisters before super.onDestroy so that no EventBus delivery reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (msgThread != null) {
            msgThread.interrupt();
        }

        super.onDestroy();
    }


    @OnClick(R.id.ll_add_view)
    public void ask(View view) {
        UIHelper.WantAskQuestionAct(context, 0, null);
    }

    @OnClick(R.id.tv_find)
    public void find(View view) {
        vp_container.setCurrentItem(2);
    }

    @OnClick(R.id.tv_home)
    public void onDisCloseClick(View view) {
        vp_container.setCurrentItem(0);
    }

    @OnClick(R.id.tv_reply)
    public void reply(View view) {
        vp_container.setCurrentItem(3);
    }

    @OnClick(R.id.tv_me)
    public void me(View view) {
        vp_container.setCurrentItem(1);
    }




    private void checkoutPoint() {
        // Only logged-in users whose type is 10 trigger the point insert.
        if (App.isLogin() && App.getmUser().getUserType() == 10) {
            PointAPI.insert(11, 0, this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {

                    InsertPointResponse baseResponse = (InsertPointResponse) obj;
                    if (baseResponse.getResultCode() == 1) {
                        // On success, shows the points dialog and then refreshes the user info.
                        // EventObject12 is posted only after the refreshed info arrives.
                        CheckOutPointDialog checkOutPointDialog = new CheckOutPointDialog(context, baseResponse.getPointMap());
                        checkOutPointDialog.show();


                        UserAPI.queryMyInfo(context, Ex.Perference(context).getInt(Const.PREFENCES.USERID), new FactoryRequest.ResultLinstener() {
                            @Override
                            public void onSuccess(Object obj) throws JSONException {
                                EventBus.getDefault().post(new EventObject12());
                            }
                        });
                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        if (position == 0) {

            tv_home.setTextColor(Color.parseColor("#ff66cc"));
            // "zhy" is only the animated value's name. The visible effect comes from the update
            // listener, which copies each value (1.0 up to 1.1 and back to 1.0 over 500 ms) into
            // scaleX and scaleY.
            final ObjectAnimator  anim1=   ObjectAnimator.ofFloat(tv_home,"zhy", 1.0f,1.1f,1.0f).setDuration(500);
            anim1.start();

            anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    tv_home.setScaleX(cVal);
                    tv_home.setScaleY(cVal);
                }
            });

            Drawable mDrawable = getResources().getDrawable(R.drawable.home_d_23);
            // setCompoundDrawables draws a drawable using its own bounds. Without setBounds, the
            // bounds are empty and the icon would not show. Every tab icon set in this method
            // follows this pattern.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_home.setCompoundDrawables(null, mDrawable, null, null);

            // Each branch sets all four tabs, so only the selected tab is pink with its active
            // icon. A new tab must be added to every branch.
            tv_reply.setTextColor(Color.parseColor("#999999"));
            tv_me.setTextColor(Color.parseColor("#999999"));
            tv_find.setTextColor(Color.parseColor("#999999"));
            mDrawable = getResources().getDrawable(R.drawable.dayi_d);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_reply.setCompoundDrawables(null, mDrawable, null, null);
            Drawable mDrawable1 = getResources().getDrawable(R.drawable.tabbar_me_normal);
            mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
            tv_me.setCompoundDrawables(null, mDrawable1, null, null);
            Drawable mDrawable2 = getResources().getDrawable(R.drawable.tabbar_find_normal);
            mDrawable2.setBounds(0, 0, mDrawable2.getMinimumWidth(), mDrawable2.getMinimumHeight());
            tv_find.setCompoundDrawables(null, mDrawable2, null, null);

        } else if (position == 3) {

            tv_home.setTextColor(Color.parseColor("#999999"));
            tv_me.setTextColor(Color.parseColor("#999999"));
            tv_find.setTextColor(Color.parseColor("#999999"));

            final ObjectAnimator  anim2=   ObjectAnimator.ofFloat(tv_reply,"zhy", 1.0f,1.1f,1.0f).setDuration(500);
            anim2.start();

            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    tv_reply.setScaleX(cVal);
                    tv_reply.setScaleY(cVal);
                }
            });

            Drawable mDrawable = getResources().getDrawable(R.drawable.home23);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_home.setCompoundDrawables(null, mDrawable, null, null);
            Drawable mDrawable1 = getResources().getDrawable(R.drawable.tabbar_me_normal);
            mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
            tv_me.setCompoundDrawables(null, mDrawable1, null, null);
            Drawable mDrawable2 = getResources().getDrawable(R.drawable.tabbar_find_normal);
            mDrawable2.setBounds(0, 0, mDrawable2.getMinimumWidth(), mDrawable2.getMinimumHeight());
            tv_find.setCompoundDrawables(null, mDrawable2, null, null);
            tv_reply.setTextColor(Color.parseColor("#ff66cc"));
            mDrawable = getResources().getDrawable(R.drawable.dayi);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_reply.setCompoundDrawables(null, mDrawable, null, null);

        } else if (position == 1) {

            tv_home.setTextColor(Color.parseColor("#999999"));
            tv_reply.setTextColor(Color.parseColor("#999999"));
            tv_find.setTextColor(Color.parseColor("#999999"));

            final ObjectAnimator  anim3=   ObjectAnimator.ofFloat(tv_me,"zhy", 1.0f,1.1f,1.0f).setDuration(500);
            anim3.start();

            anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    tv_me.setScaleX(cVal);
                    tv_me.setScaleY(cVal);
                }
            });
            Drawable mDrawable = getResources().getDrawable(R.drawable.home23);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_home.setCompoundDrawables(null, mDrawable, null, null);
            Drawable mDrawable1 = getResources().getDrawable(R.drawable.dayi_d);
            mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
            tv_reply.setCompoundDrawables(null, mDrawable1, null, null);
            Drawable mDrawable2 = getResources().getDrawable(R.drawable.tabbar_find_normal);
            mDrawable2.setBounds(0, 0, mDrawable2.getMinimumWidth(), mDrawable2.getMinimumHeight());
            tv_find.setCompoundDrawables(null, mDrawable2, null, null);

            tv_me.setTextColor(Color.parseColor("#ff66cc"));
            mDrawable = getResources().getDrawable(R.drawable.tabbar_me_click);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_me.setCompoundDrawables(null, mDrawable, null, null);

        } else if (position == 2) {

            tv_home.setTextColor(Color.parseColor("#999999"));
            tv_reply.setTextColor(Color.parseColor("#999999"));
            tv_me.setTextColor(Color.parseColor("#999999"));

            final ObjectAnimator  anim5=   ObjectAnimator.ofFloat(tv_find,"zhy", 1.0f,1.1f,1.0f).setDuration(500);
            anim5.start();

            anim5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cVal = (Float) animation.getAnimatedValue();
                    tv_find.setScaleX(cVal);
                    tv_find.setScaleY(cVal);
                }
            });
            Drawable mDrawable = getResources().getDrawable(R.drawable.home23);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_home.setCompoundDrawables(null, mDrawable, null, null);
            Drawable mDrawable1 = getResources().getDrawable(R.drawable.dayi_d);
            mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
            tv_reply.setCompoundDrawables(null, mDrawable1, null, null);
            Drawable mDrawable2 = getResources().getDrawable(R.drawable.tabbar_me_normal);
            mDrawable2.setBounds(0, 0, mDrawable2.getMinimumWidth(), mDrawable2.getMinimumHeight());
            tv_me.setCompoundDrawables(null, mDrawable2, null, null);

            tv_find.setTextColor(Color.parseColor("#ff66cc"));
            mDrawable = getResources().getDrawable(R.drawable.tabbar_find_click);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_find.setCompoundDrawables(null, mDrawable, null, null);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 uses the activity's result code and the shared App.imageUri, not
        // the returned Intent. Requests 2 and 3 only check that an Intent came back.
        switch (requestCode) {
            case 1:

                if (resultCode == RESULT_OK) {
                    FactoryRequest.startPhotoZoom(context, App.imageUri);
                }

                break;
            case 2:

                if (data != null) {
                    FactoryRequest.startPhotoZoom(context, data.getData());
                }
                break;
            case 3:

                if (data != null) {
                    savePicData(data);
                }
                break;

            default:
                break;
        }
    }

    private String mPhotoFileName;

    String	photoPath = "";

    private void savePicData(Intent picdata) {
        try {
            // The returned Intent is expected to carry a Bitmap extra under "data". With no extras
            // bundle, nothing is saved and no upload starts.
            Bundle bundle = picdata.getExtras();
            if (bundle != null) {
                Bitmap photo = bundle.getParcelable("data");
                // The current time in milliseconds is used as the file name, so repeated saves
                // normally get different files. An existing file with the same name is replaced.
                String name = Calendar.getInstance().getTimeInMillis() + "";
                String filePath = FactoryRequest.getDirectory("") + "/" + name + ".png";
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                OutputStream stream = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value 30.
                photo.compress(Bitmap.CompressFormat.PNG, 30, stream);
                stream.flush();
                stream.close();
                getTokenUp(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Fetches an upload token for a head image, then uploads the file at filePath with it. The
     * loading dialog is dismissed in every callback: success, failure and exception.
     */
    public void getTokenUp(final String filePath) {
        String url_login = Const.URL.NORVARO_QUERY_ARTICLE_QINIU_TOKEN + "/userHeadImg/png";

        ToastUtils.loadDataDialog(context);

        try {
            ZTApiServer.norvaroGetCommon(context, url_login,
                    new ZTApiServer.ResultLinstener<ZTUploadFIle>() {

                        @Override
                        public void onSuccess(ZTUploadFIle obj) {
                            ToastUtils.loadDataMissDialog();
                            if (obj != null && obj.getResultCode() == 1) {
                                // Stored in fields so the nested upload callback can read the path
                                // and server file name after this callback returns.
                                photoPath = filePath;
                                mPhotoFileName =obj.getFileName();
                                String uptoken = obj.getUptoken();
                                String key = obj.getFullPath();
                                String url_img = Const.URL.Base_URL_IMG + "/" + key;

                                // The user's head image URL is changed and saved before the file
                                // upload itself has finished.
                                App.getmUser().setHeadImg(url_img);
                                App.setmUser(App.getmUser());
                                FactoryRequest.updatePhoto(photoPath , key, uptoken, new FactoryRequest.ResultLinstener() {
                                    @Override
                                    public void onSuccess(Object obj) throws JSONException {
                                        if (obj != null) {
                                            // The local file is decoded for the me page avatar
                                            // with a corner radius of 50. The server is then told
                                            // the new file name.
                                            if(!TextUtils.isEmpty(photoPath)){
                                                meFragment.getimage().setImageBitmap(RoundCornerBitmap.getRoundedCornerBitmap(BitmapFactory.decodeFile(photoPath), 50f));
                                            }
                                            FactoryRequest.userUpdatePhotoApi(context, mPhotoFileName, "上传成功");
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(String obj) {
                            ToastUtils.loadDataMissDialog();
                        }

                        @Override
                        public void onException(String obj) {
                            ToastUtils.loadDataMissDialog();
                        }
                    }, new ZTUploadFIle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Re-runs the feature query, with the same EventObject1 or EventObject19 and Bimp.hasFeature
     * outcome as in onCreate, then tries the point check. The two requests are started one after
     * the other without waiting on each other.
     */
    public void onEvent(EventObject3 object3) {

        UserAPI.queryUserFeature(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {

                ZTUserFeature ztUserFeature = (ZTUserFeature) obj;
                int resultCode = ztUserFeature.getResultCode();
                if (resultCode == 1) {

                    List<FeatureItem> userFeatureList = ztUserFeature.getUserFeatureList();
                    if (userFeatureList != null && userFeatureList.size() > 0) {
                        EventBus.getDefault().post(new EventObject1());
                        Bimp.hasFeature = true;
                    } else {
                        EventBus.getDefault().post(new EventObject19());
                        Bimp.hasFeature = false;
                    }
                }
            }
        });
        checkoutPoint();
    }

    /**
     * Index routes: 11 opens the list screen through UIHelper, 12 opens ItemTryActivity, 13 shows
     * pager page 3 and 14 shows page 0. Any other index is ignored.
     */
    public void onEvent(EventObject2 eventObject2) {
        switch (eventObject2.getIndex()) {
            case 11:
                UIHelper.BanzListAct(context);
                break;
            case 12:
                Intent intent = new Intent(context, ItemTryActivity.class);
                startActivity(intent);
                break;
            case 13:
                vp_container.setCurrentItem(3);
                break;
            case 14:
                vp_container.setCurrentItem(0);
                break;
        }
    }

    /**
     * Runs on the main thread, after each poll while logged in. It stores the unread count on the
     * application, then posts EventObject6 so listeners can read App.msgCount.
     */
    public void onEventMainThread(EventObject4 e) {
        MsgAPI.queryMsgCount(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                if (obj != null) {
                   MsgCount msgCount = (MsgCount) obj;
                       App.msgCount = msgCount.getUnreadMsgCount();
                    EventBus.getDefault().post(new EventObject6());
                }
            }
        });
    }



    /**
     * Runs on the main thread for each poll and re-posts the returned tip object as an event in
     * its own right. A null result posts nothing.
     */
    public void onEventMainThread(EventObject21 e) {
        MsgAPI.queryAskTips(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                if (obj != null) {
                    NorvaroAskTopTip norvaroAskTopTip = (NorvaroAskTopTip) obj;
                    EventBus.getDefault().post(norvaroAskTopTip);
                }
            }
        });
    }
}
