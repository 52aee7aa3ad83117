/*
 * Settings screen that shows the signed-in user's mobile number and its verified state, the cache
 * size and the app version, and handles taps for mobile binding, password change, inviting
 * friends, feedback, clearing cache, update check and sign-out. Each tap handler first logs an
 * analytics event to both MobclickAgent and TCAgentUtils. onCreate must inject views before using
 * any annotated field. onResume then re-reads the user from App and calls initData, which copies
 * the bind status into mBindStatus for mobileMode to branch on. Sign-out wipes the stored login
 * data, posts an event on the default EventBus, opens login and closes this screen.
 */
package com.norvaro.ui.user.set;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.autoupdate.CheckUpdate;
import com.norvaro.bean.CustomFeature;
import com.norvaro.bean.EventObject19;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.FactoryRequest;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.DataCleanManager;
import com.norvaro.util.IEResultCode;
import com.norvaro.util.ToastUtils;
import com.norvaro.wxapi.UmengShare;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.legacy.Ex;
import norvaro.legacy.Tools;
import norvaro.util.TCAgentUtils;

import org.json.JSONObject;

public class SetActivity extends BaseActivity{
    @ViewInject(R.id.norvaro_user_mobile_verfied_img)
    private ImageView mNorvaro_user_mobile_verfied_img;
    @ViewInject(R.id.norvaro_user_mobile_num)
    private TextView mNorvaro_user_mobile_num;
    @ViewInject(R.id.norvaro_user_info_mobile_layout)
    private RelativeLayout mNorvaro_user_info_mobile_layout;
    @ViewInject(R.id.pub_title_bar)
    private GJTtitleBar mTitleBar;
    @ViewInject(R.id.norvaro_user_set_version)
    private TextView mNorvaro_user_set_version;
    @ViewInject(R.id.norvaro_user_feedback)
    private TextView mNorvaro_user_feedback;
    /**
     * Set to this in onCreate, so it is null until then; every click handler and initData use it
     * as the context.
     */
    private Activity mCtx;
    @ViewInject(R.id.norvaro_user_invite_friend)
    private TextView mNorvaro_user_invite_friend;
    @ViewInject(R.id.norvaro_user_clearcache)
    private TextView miever_user_clearcache;
    @ViewInject(R.id.norvaro_user_set_totalsize)
    private TextView mNorvaro_user_set_totalsize;
    @ViewInject(R.id.norvaro_user_check_version)
    private TextView mNorvaro_user_check_version;
    @ViewInject(R.id.norvaro_user_sign_out)
    private TextView mNorvaro_user_sign_out;
    private UmengShare mUmengShare;
    /**
     * Field initializers run before onCreate, so the initData call from onCreate sees the user as
     * it was when the activity was constructed; onResume refreshes it and runs initData again.
     */
    private User mUser = App.getmUser();
    @ViewInject(R.id.norvaro_user_change_pwd)
    private TextView mNorvaro_user_change_pwd;
    @ViewInject(R.id.iv_user_change_pwd_line)
    private ImageView iv_user_change_pwd_line;

    private int mRegisterType;
/**
 * Stays 0 until initData runs with a non-null user, so mobileMode treats an unknown user as
 * unverified and opens target 5.
 */
private int mBindStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_user_set);
        // Must follow setContentView so the @ViewInject fields resolve against the inflated layout
        // and the @OnClick methods get bound; without it the title bar calls below throw
        // NullPointerException.
        ViewUtils.inject(this);
        mCtx = this;
        // Because the text is empty, GJTtitleBar.setBack hides the back view even though isShow is
        // true.
        mTitleBar.setBack("", true);
        mTitleBar.setTitle("设置", true);
        // If the cache size or version lookup throws, the trace is printed and the labels keep
        // their layout text; initData still runs.
        try{
            String size=DataCleanManager.getTotalCacheSize(mCtx);
            mNorvaro_user_set_totalsize.setText(""+size);
            mNorvaro_user_set_version.setText("V"+App.getInstance().getAppVersionName());
        }catch (Exception e){e.printStackTrace();}
      initData();
    }
@OnClick(R.id.norvaro_user_info_mobile_layout)
public void mobileMode(View v){
    MobclickAgent.onEvent(this, "User_Bind_Mobile");
    TCAgentUtils.onDefauleTDEvent(this, "User_Bind_Mobile", null);
    // bind status 20 / 30: mobile already verified; 0 / 10: not verified
    if(mBindStatus==20||mBindStatus==30){
        showDialogTips(mCtx, "手机已经验证",3);
    }else if(mBindStatus==0||mBindStatus==10){
        FactoryRequest.toTargetIntent(mCtx,5);
        // The icon is reset to not-verified here; initData replaces it on return only if the user
        // is still signed in and the refreshed status is 20 or 30.
        mNorvaro_user_mobile_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
    }


}

    /**
     * 修改密码；
     * @param v
     */
    @OnClick(R.id.norvaro_user_change_pwd)
    public void changPwd(View v){
        MobclickAgent.onEvent(this, "Setting_Password");
        TCAgentUtils.onDefauleTDEvent(this, "Setting_Password", null);
        // A signed-out user is sent to login instead of target 6.
        if(!App.isLogin())  UIHelper.loginAct(mCtx);
        else{
            //修改密码;
            FactoryRequest.toTargetIntent(mCtx,6);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(App.isLogin()){
            mUser = App.getmUser();
            if (mUser != null) {
                initData();
                // Register types 50 and 51 lose the change-password row and its divider. Nothing
                // in this class makes those views visible again, so they stay hidden for the life
                // of the activity.
                if(mUser.getRegisterType() != 0) {
                    if (mUser.getRegisterType() == 50 || mUser.getRegisterType() == 51) {
                        mNorvaro_user_change_pwd.setVisibility(View.GONE);
                        iv_user_change_pwd_line.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            // initData is not called on this path, so the mobile row keeps whatever onCreate
            // showed.
            mNorvaro_user_change_pwd.setVisibility(View.GONE);
            iv_user_change_pwd_line.setVisibility(View.GONE);
            mNorvaro_user_sign_out.setVisibility(View.GONE);

        }

    }

    /**
     * 邀请好友；
     * @param v
     */
    @OnClick(R.id.norvaro_user_invite_friend)
    public void invaildFriends(View v){
        MobclickAgent.onEvent(this, "Setting_App_Invite");
        TCAgentUtils.onDefauleTDEvent(this, "Setting_App_Invite", null);
        // Created on the first tap and reused on later taps.
        if(mUmengShare==null)mUmengShare=UmengShare.getInstance(mCtx);
        mUmengShare.showShareUI("","","http://a.app.qq.com/o/simple.jsp?pkgname=com.norvaro","","1");

    }


    @OnClick(R.id.norvaro_user_info_qq_layout)
    public void phoneChangeBind(View v){
        UIHelper.PhoneChangeBindAct(mCtx);
    }
    @OnClick(R.id.norvaro_user_feedback)
    public void feedBackClick(View v){
        MobclickAgent.onEvent(this, "Setting_FeedBack");
        TCAgentUtils.onDefauleTDEvent(this, "Setting_FeedBack", null);
        FeedbackAgent fb = new FeedbackAgent(mCtx);
        fb.startFeedbackActivity();

    }
    @OnClick(R.id.norvaro_user_clearcache)
    public void clearData(View v){
        MobclickAgent.onEvent(this, "Setting_clear_Cache");
        TCAgentUtils.onDefauleTDEvent(this, "Setting_clear_Cache", null);
        // Clearing is skipped only when the label reads exactly "0KB". After a clear the label is
        // set to that text, so repeat taps do nothing until the activity is recreated. Any other
        // text, including the layout default left by a failed size lookup, triggers a clear.
        if(!mNorvaro_user_set_totalsize.getText().toString().equals("0KB")){
            DataCleanManager.clearAllCache(mCtx);
            ToastUtils.showTextToast(mCtx,"清除成功！");
            mNorvaro_user_set_totalsize.setText("0KB");
        }

    }
    @OnClick(R.id.norvaro_user_check_version)
    public void checkVersion(View v){
        CheckUpdate.getInstance(this).checkUpdate();
    }

    @OnClick(R.id.norvaro_user_sign_out)
    public void signOutClick(View v){
        MobclickAgent.onEvent(this, "Setting_Logout");
        TCAgentUtils.onDefauleTDEvent(this, "Setting_Logout", null);
        // Stored login key, user id and cookie are cleared before the event is posted and App's
        // user is nulled. Opening login and then calling finish drops this screen from the back
        // stack.
        Ex.clearByTag(Const.PREFENCES.LOGINKEY);
        Ex.clearByTag(Const.PREFENCES.USERID);
        Ex.clearByTag(Const.PREFENCES.NORVARO_COOKIE);
        CustomFeature.clear();

        EventBus.getDefault().post(new EventObject19());
        App.setmUser(null);
        ToastUtils.showTextToast(this,"退出成功,请重新登录");
        UIHelper.loginAct(mCtx);
        finish();
    }
    /**
     * With a null user, this method, whether called from onCreate or onResume, opens the login
     * screen and leaves the views untouched.
     */
    private void initData() {
        if (mUser != null) {
            // A null or empty number shows as blank text.
            if (TextUtils.isEmpty(mUser.getMobilePhone())) {
                mNorvaro_user_mobile_num.setText("");
            }else{
                mNorvaro_user_mobile_num.setText(""+mUser.getMobilePhone());
            }
            mBindStatus = mUser.getBindStatus();
            mRegisterType=mUser.getRegisterType();
            // Statuses outside 0, 10, 20 and 30 leave the icon as it was.
            if(mBindStatus==20||mBindStatus==30){
                mNorvaro_user_mobile_verfied_img.setImageResource(R.drawable.norvaro_user_mode_verfied);

            }else if(mBindStatus==0||mBindStatus==10){
                mNorvaro_user_mobile_verfied_img.setImageResource(R.drawable.norvaro_user_mod_verfied_no);
           }

        }else UIHelper.loginAct(mCtx);
    }
    /**
     * Sends a GET to the base URL plus the bind-email path with the login key, decodes the reply
     * as UTF-8 and parses it as JSON. Any exception is printed, and the task always returns null.
     */
    class Email_yanzheng extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String url = Const.URL.Base_URL+"/userBind/sendBindEmail";
                byte[] data = Tools.sendHttpGet(url, null, App.getInstance().getLoginkey());
                String s = new String(data, "utf-8");
                LogUtils.e("SMS------------------------"+s);
                JSONObject jsonObject = new JSONObject(s);
                // optInt yields 0 when the key is absent, so a reply without resultCode is passed
                // on as code 0.
                if(jsonObject.optInt("resultCode") != 1){
                    IEResultCode.totastTip(mCtx,jsonObject.optInt("resultCode"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
