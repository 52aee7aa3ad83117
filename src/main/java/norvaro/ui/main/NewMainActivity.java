/*
 * Hosts the app's four main tabs, swapping fragments in one container when a bottom button is
 * tapped, an event arrives or a broadcast asks for the home tab. At creation it checks for an app
 * update and loads the point rules. For a logged-in user it also loads the user's features, info
 * and daily sign-in points. It then starts a thread that every 30 seconds asks, through EventBus,
 * for the message and ask badges to be refreshed. EventBus handlers on this activity pass results
 * on to other screens and route navigation requests, and onDestroy undoes the EventBus
 * registration, the receiver and the polling thread.
 */
package norvaro.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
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
import com.norvaro.bean.MsgCount;
import com.norvaro.bean.PointRuleResponse;
import com.norvaro.bean.UpdateResponse;
import com.norvaro.bean.ZTDeviceInfo;
import com.norvaro.bean.ZTUserFeature;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.MsgAPI;
import com.norvaro.server.PointAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.ui.actors.ItemTryActivity;
import com.norvaro.util.ApkUtil;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.zoom.images.Bimp;
import com.norvaro.view.CheckOutPointDialog;
import com.norvaro.view.UpdateDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseFragment;
import norvaro.base.BasePresenterActivity;
import norvaro.bean.apply.blog.CheckBlogInfo;
import norvaro.bean.resultBean.PointMapBean;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.api.UserApi;
import norvaro.net.api.base.ApiListener;
import norvaro.net.api.imp.UserApiImp;
import norvaro.net.biz.UserBiz;
import norvaro.ui.msg.HomeMsgFragment;
import norvaro.ui.tabAsk.AskFragmentNew;
import norvaro.ui.tabHome.HomeFragment;
import norvaro.ui.tabMe.MeFragment;
import norvaro.util.LogUtils;
import norvaro.view.tabHome.EndImageWithText;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMainActivity extends BasePresenterActivity implements EndImageWithText.EndImageListener  {

    private static final String TAG=NewMainActivity.class.getSimpleName();
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.end_image_home)
    EndImageWithText endImageHome;
    @Bind(R.id.end_image_answer)
    EndImageWithText endImageAnswer;
    @Bind(R.id.end_image_message)
    EndImageWithText endImageMessage;
    @Bind(R.id.end_image_me)
    EndImageWithText endImageMe;
    @Bind(R.id.main_content)
    LinearLayout mainContent;
    /**
     * Index of the tab currently shown; it starts at 0, and showTab reads it to hide the old tab
     * before updating it.
     */
    int mTabIndex;
    /**
     * Fragment cache indexed by tab number: showTab fills slots 0 to 3 lazily, so a null slot
     * means that tab has not been created yet.
     */
    private BaseFragment[] mTabContents = new BaseFragment[5];
    private HomeFragment homeFragment;
    private AskFragmentNew askFragement;
    private HomeMsgFragment homeMsgFragment;
    private MeFragment meFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime=0;
    /**
     * Guards registerReceiver and unregisterReceiver so each runs at most once, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;

    /**
     * Receives the broadcast registered in onResume and always returns the user to the home tab,
     * highlighting its button.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setCurrentEndImageStatu(0);//切换到首页
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setupView() {
        setContentView(R.layout.activity_new_main);
        // Binding must come before any use of the bound fields; container is then emptied so only
        // fragments added by showTab live in it.
        ButterKnife.bind(this);
        container.removeAllViews();
        // Registers the onEvent and onEventMainThread methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupListener() {
        // All four buttons report to imageClick, which tells them apart by view id.
        endImageHome.setEndImageListener(this);
        endImageAnswer.setEndImageListener(this);
        endImageMessage.setEndImageListener(this);
        endImageMe.setEndImageListener(this);
    }

    @Override
    public void setupData() {
        // Shows the home tab first, so homeFragment normally exists when the apply query answers;
        // the null check still covers the callback arriving before it does.
        setCurrentEndImageStatu(0);
        UserApi userApi = new UserApiImp();
        userApi.queryApply(new ApiListener<CheckBlogInfo>(){
            @Override
            public void onSuccess(CheckBlogInfo checkBlogInfo){
                if (homeFragment!=null){
                    homeFragment.setApplyInfo(checkBlogInfo);
                }
            }
            @Override
            public void onFail(String fail) {

            }

            @Override
            public void onError(int errorType) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Update check, point rules and the polling thread run for every user; only the block
        // below depends on login.
        updateCheck();
        //用户身份
        if (App.isLogin()) {
            //用户功能
            UserAPI.queryUserFeature(this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    ZTUserFeature ztUserFeature = (ZTUserFeature) obj;
                    int resultCode = ztUserFeature.getResultCode();
                    // Only result code 1 counts: a non-empty feature list posts EventObject1 and
                    // sets Bimp.hasFeature, an empty or null one posts EventObject19 and clears
                    // it, and any other code changes nothing.
                    if (resultCode == 1) {
                        List<FeatureItem> userFeatureList = ztUserFeature.getUserFeatureList();
                        if (userFeatureList != null && userFeatureList.size() > 0) {
                            EventBus.getDefault().post(new EventObject1());
                            Bimp.hasFeature=true;
                        }else{
                            EventBus.getDefault().post(new EventObject19());
                            Bimp.hasFeature=false;
                        }
                    }
                }
            });
            updateJpushID();
            UserAPI.queryMyInfo(this, Ex.getInt(Const.PREFENCES.USERID), null);
            checkoutPoint();//每日首次登录
        }else{
            // Logged-out users get the same EventObject19 as a user without features.
            EventBus.getDefault().post(new EventObject19());
        }
        PointAPI.getBaseRule(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                PointRuleResponse pointRuleResponse = (PointRuleResponse) obj;
                App.setPointRuleResponse(pointRuleResponse);
            }
        });
        // Starts the badge polling thread.
        getMsgCount ();
    }

    @Override
    public void imageClick(int id) {

        // Maps each bottom button's view id to its tab index 0 to 3; an unknown id does nothing.
        switch (id) {
            case R.id.end_image_home:
                setCurrentEndImageStatu(0);
                break;
            case R.id.end_image_answer:
                setCurrentEndImageStatu(1);
                break;
            case R.id.end_image_message:
                setCurrentEndImageStatu(2);
                break;
            case R.id.end_image_me:
                setCurrentEndImageStatu(3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tab and highlights exactly its button while clearing the other three; an index
     * outside 0 to 3 changes nothing.
     */
    private void setCurrentEndImageStatu(int index) {
        switch (index) {
            case 0:
                showTab(0);
                endImageHome.changeImageWithTextStatus(true);
                endImageAnswer.changeImageWithTextStatus(false);
                endImageMessage.changeImageWithTextStatus(false);
                endImageMe.changeImageWithTextStatus(false);
                break;
            case 1:
                showTab(1);
                endImageHome.changeImageWithTextStatus(false);
                endImageAnswer.changeImageWithTextStatus(true);
                endImageMessage.changeImageWithTextStatus(false);
                endImageMe.changeImageWithTextStatus(false);
                break;
            case 2:
                showTab(2);
                endImageHome.changeImageWithTextStatus(false);
                endImageAnswer.changeImageWithTextStatus(false);
                endImageMessage.changeImageWithTextStatus(true);
                endImageMe.changeImageWithTextStatus(false);
                break;
            case 3:
                showTab(3);
                endImageHome.changeImageWithTextStatus(false);
                endImageAnswer.changeImageWithTextStatus(false);
                endImageMessage.changeImageWithTextStatus(false);
                endImageMe.changeImageWithTextStatus(true);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the visible tab, then shows the requested one, creating and adding it only on first
     * use. For example, going from home to messages the first time hides HomeFragment and adds a
     * new HomeMsgFragment; going back hides it and shows the cached HomeFragment. Fragments are
     * hidden rather than removed, so each keeps its state.
     */
    public void showTab(int idx) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On the very first call mTabIndex is 0 and slot 0 is still null, so nothing is hidden.
        if (mTabContents[mTabIndex] != null) {
            ft.hide(mTabContents[mTabIndex]);
        }

        if (mTabContents[idx] == null) {

            switch (idx) {
                case 0:
                    homeFragment = new HomeFragment();
                    mTabContents[0] = homeFragment;
                    break;
                case 1:
                    askFragement = new AskFragmentNew();
                    mTabContents[1] = askFragement;
                    break;
                case 2:
                    homeMsgFragment = new HomeMsgFragment();
                    mTabContents[2] = homeMsgFragment;
                    break;
                case 3:
                    meFragment = new MeFragment();
                    mTabContents[3] = meFragment;
                    break;
                default:
                    break;
            }
            // The typed fields such as homeFragment point to the same objects as the array, so
            // other methods can call tab-specific methods on them.
            ft.add(R.id.container, mTabContents[idx]);
        } else {
            ft.show(mTabContents[idx]);
        }

        // Updated before commit so the next call hides this tab.
        mTabIndex = idx;
        // commitAllowingStateLoss lets the switch go through even after state has been saved, for
        // instance when a broadcast or event arrives while the activity is stopped.
        ft.commitAllowingStateLoss();
    }

    // 点击事件转发给当前 Tab
    @Override
    public void onChildClick(View v) {
        // Sends the click to whichever tab mTabIndex names; that tab must already have been
        // created by showTab.
        mTabContents[mTabIndex].onChildClick(v);
    }

    private Thread msgThread;

    private void getMsgCount () {
        msgThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls until onDestroy interrupts the thread, which ends the loop.
                while (!Thread.currentThread().isInterrupted()) {
                    // Posts nothing while the app is in the background or the screen is off, but
                    // keeps looping and sleeping.
                    if (!ApkUtil.isBackground(context) && ApkUtil.isScreenOn(context)) {
                        if (App.isLogin()) {
                            EventBus.getDefault().post(new EventObject4());//消息红点
                        }
                        // The ask badge refresh is requested for every user, the message badge
                        // only for logged-in ones.
                        EventBus.getDefault().post(new EventObject21());//问答红点
                    }
                    try {
                        // An interrupt during the sleep throws and clears the interrupted flag, so
                        // the return in the catch, not the loop test, is what ends the thread in
                        // that case.
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        msgThread.start();
    }

    /**
     * 将本地存储的推送注册ID上传到服务器
     */
    private void updateJpushID() {
        String pushToken = Ex.getString(Const.PREFENCES.REGISTRATION_ID);
        // TextUtils.isEmpty covers both null and empty, so nothing is uploaded until a
        // registration ID has been stored.
        if (!TextUtils.isEmpty(pushToken)) {
            MsgAPI.updateJpushID(pushToken, this, null);
        }
    }

    private void updateCheck() {
        CommonAPI.updateApp(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                UpdateResponse response = (UpdateResponse) obj;//服务器版本
                // Compares the version names part by part as numbers, so "1.10" sorts above "1.9";
                // the dialog shows only when the server version is higher.
                int i = com.norvaro.ui.main.NewMainActivity.compareVersionNames(response.getVersion(), ZTDeviceInfo.getInstance().getAppVersionName());
                // Only a higher server version opens the dialog; an equal or lower one is ignored.
                if (i > 0) {
                    UpdateDialog updateDialog = new UpdateDialog(context, response);
                    updateDialog.show();
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first down event of a press counts, so holding the key or its up event
            // never counts as a second press.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // 再按一次退出
                exitApp();
            }
            // The back key is always consumed here, so the activity never closes through the
            // default back handling.
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }
    /**
     * Exits only when two counted presses are at most 2000 ms apart: a press at 10000 shows the
     * toast and stores 10000, one at 11500 gives 1500 and exits, while one at 12500 gives 2500 and
     * shows the toast again, restarting the window.
     */
    private void exitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showTextToast(context, "再按一次，退出应用！");
            exitTime = System.currentTimeMillis();
        } else {
            // Analytics are told the process is ending before the app-wide exit runs.
            MobclickAgent.onKillProcess(context);
            App.getInstance().appExit(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes, in turn, the EventBus registration from setupView, the receiver from onResume
        // and the polling thread from onCreate.
        EventBus.getDefault().unregister(this);
        if (receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
        }
        if (msgThread != null) {
            msgThread.interrupt();
        }
        super.onDestroy();
    }
    
    /**
     * Runs only for a logged-in user whose user type is 10, and asks the server to record the
     * daily sign-in points.
     */
    private void checkoutPoint() {
        if (App.isLogin() && App.getmUser().getUserType() == 10) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("type", 11);// DAILY_APP_SIGN_IN
                // businessId 0 goes with the sign-in record, which belongs to no particular item.
                jo.put("businessId", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bizs.get(UserBiz.class).insertSorce(jo).enqueue(new Callback<PointMapBean>() {
                @Override
                public void onResponse(Call<PointMapBean> call, Response<PointMapBean> response) {
                    // On result code 1 the dialog shows the awarded points and the user info is
                    // reloaded; EventObject12 is posted only after that reload succeeds, so
                    // listeners see the new totals.
                    if (response.isSuccessful() && response.body().resultCode == 1) {
                        CheckOutPointDialog checkOutPointDialog
                            = new CheckOutPointDialog(me, response.body().pointMap);
                        checkOutPointDialog.show();
                        UserAPI.queryMyInfo(NewMainActivity.this, Ex.getInt(Const.PREFENCES.USERID),
                            new FactoryRequest.ResultLinstener() {

                                @Override
                                public void onSuccess(Object obj) throws JSONException {
                                    // 发个通知：刷新个人信息
                                    EventBus.getDefault().post(new EventObject12());
                                }
                            }
                        );
                    }
                }

                // A failed call is ignored, so no dialog appears.
                @Override
                public void onFailure(Call<PointMapBean> call, Throwable t) {

                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG,"requestCode:"+requestCode);
        // Request 1 crops the photo at App.imageUri only when the camera returned OK; request 2
        // crops the picked image whenever data came back.
        switch (requestCode) {
            case 1://拍照返回
                if (resultCode == Activity.RESULT_OK) {
                    FactoryRequest.startPhotoZoom(this, App.imageUri);
                }
                break;
            case 2:// 从图册中选择照片返回
                if (data != null) {
                    FactoryRequest.startPhotoZoom(this, data.getData());
                }
                break;
            default:
                break;
        }
        // Uses the platform fragment manager, not the support one holding the tabs, and forwards
        // every result, whatever its code, to the fragment tagged "add" if there is one.
        Fragment fragmentByTag = getFragmentManager().findFragmentByTag("add");
        if (fragmentByTag!=null){
            fragmentByTag.onActivityResult(requestCode,resultCode,data);
        }

    }

    /**
     * Plain strings posted on EventBus: the first shows the home tab by calling showTab directly,
     * so the bottom buttons keep their current highlight; the other two turn the message badge on
     * or off. Unknown strings are ignored.
     */
    public void onEvent(String msg) {
        switch (msg) {
            case "MY_FOLDERS_ADD":
                showTab(0);
                break;
            case "PROMPT_TAB_MSG":
                endImageMessage.setBuyNumber(true,0);
                break;
            case "UN_PROMPT_TAB_MSG":
                endImageMessage.setBuyNumber(false,0);
                break;
        }
    }

    /**
     * 刷新用户功能并检查每日积分
     * @param object3
     */
    public void onEvent(EventObject3 object3) {
        //用户功能
        UserAPI.queryUserFeature(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                ZTUserFeature ztUserFeature = (ZTUserFeature) obj;
                int resultCode = ztUserFeature.getResultCode();
                // Same rule as at creation: on code 1, a non-empty list posts EventObject1 and
                // sets Bimp.hasFeature, anything else posts EventObject19 and clears it.
                if (resultCode == 1) {
                    List<FeatureItem> userFeatureList = ztUserFeature.getUserFeatureList();
                    if (userFeatureList != null && userFeatureList.size() > 0) {
                        EventBus.getDefault().post(new EventObject1());
                        Bimp.hasFeature=true;
                    }else{
                        EventBus.getDefault().post(new EventObject19());
                        Bimp.hasFeature=false;
                    }
                }
            }
        });
        //每日积分
        checkoutPoint();
    }

    public void onEvent(EventObject2 eventObject2) {
        // Indexes 11 and 12 open other screens, 13 and 14 switch to the ask and home tabs with
        // their buttons; any other index does nothing.
        switch (eventObject2.getIndex()){
            case 11:
                UIHelper.BanzListAct(NewMainActivity.this);
                break;
            case 12:
                Intent intent=new Intent(context, ItemTryActivity.class);
                startActivity(intent);
                break;
            case 13:
                setCurrentEndImageStatu(1);
                break;
            case 14:
                setCurrentEndImageStatu(0);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread although EventObject4 is posted from the polling thread; stores the
     * unread count in App.msgCount, sets the tab badge by it, then posts EventObject6.
     */
    public void onEventMainThread(EventObject4 e) {
        MsgAPI.queryMsgCount(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                // A null result leaves App.msgCount and the badge as they were.
                if (obj != null) {
                    MsgCount msgCount = (MsgCount) obj;
                    App.msgCount = msgCount.getUnreadMsgCount();
                    endImageMessage.setBuyNumber(App.msgCount > 0, 0);
                    EventBus.getDefault().post(new EventObject6());
                }
            }
        });
    }

    public void onEventMainThread(EventObject21 e) {
        MsgAPI.queryAskTips(this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                if (obj != null) {
                    NorvaroAskTopTip norvaroAskTopTip = (NorvaroAskTopTip) obj;
                    // Posts the tip object itself, so its subscribers receive it by type
                    // NorvaroAskTopTip.
                    EventBus.getDefault().post(norvaroAskTopTip);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The receiver answers only this action; the priority, one below SYSTEM_HIGH_PRIORITY,
        // orders it among receivers of the same ordered broadcast.
        IntentFilter counterActionFilter = new IntentFilter("norvaro.ui.tabAdd.SHOW_PROGRESS");
        counterActionFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        // Registered on the first resume and unregistered in onDestroy, so a publish screen on top
        // can still send it while this screen is paused.
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiver, counterActionFilter);
            receiverRegistered = true;
        }
    }
}
