/*
 * Splash screen that waits one second, then sends the user on: to an ad screen when a cached boot
 * banner has entries, otherwise to a screen chosen by login state. onCreate starts the banner
 * request and schedules the handler message. The request only writes the "BootBanner" cache and
 * the handler only reads it, so the choice uses whatever is stored when the second ends, which can
 * be a banner saved on an earlier launch. Each exit path starts the next screen and then calls
 * finish.
 */
package norvaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.norvaro.R;
import com.norvaro.bean.BootBannerResponse;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.LanvovoUtil;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.bean.User;
import norvaro.bean.resultBean.UserBean;
import norvaro.legacy.Ex;
import norvaro.net.Bizs;
import norvaro.net.biz.UserBiz;
import norvaro.ui.login.ChooseTypeActivity;
import norvaro.ui.login.NewVerGuideActivity;
import norvaro.util.TCAgentUtils;

import org.json.JSONException;

public class WelcomeActivity extends BaseActivity {

    /**
     * Set to this in onCreate; the handler and the network callbacks use it to start the next
     * screen.
     */
    public Activity mCtx;
    /**
     * Page name passed to TCAgentUtils on resume and on pause, so the start and end calls carry
     * the same name.
     */
    String pageName="欢迎界面";

    /**
     * Only message 0, sent once from onCreate after the delay, is acted on; any other what value
     * is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String BootBanner = Ex.getString("BootBanner");
                    if (!TextUtils.isEmpty(BootBanner)) {
                        try {
                            // The JSON written by the banner request callback is read back into a
                            // BootBannerResponse; malformed text lands in the catch and falls
                            // through to JumpStep.
                            BootBannerResponse BootBannerResponse = (ZTApiServer.objectMapper.readValue(BootBanner,
                                    new BootBannerResponse().getClass()));
                            if (BootBannerResponse.getBannerList() != null
                                    && BootBannerResponse.getBannerList().size() > 0) {
                                // With at least one banner, the ad screen takes over and this
                                // screen finishes without calling JumpStep.
                                UIHelper.AdsAct(mCtx, BootBannerResponse);
                                finish();
                            } else {
                                JumpStep();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JumpStep();
                        }
                    } else {
                        JumpStep();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtils.onUmengPause(me);
		TCAgentUtils.onUmengPageEnd(pageName);
		TCAgentUtils.onTCPause(me, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtils.onUmengResume(me);
		TCAgentUtils.onUmengPageStart(pageName);
		TCAgentUtils.onTCResume(me, pageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_welcome);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ScreemHelper.init(this);
        mCtx = this;
        UserAPI.getBootBanner(WelcomeActivity.this, new FactoryRequest.ResultLinstener() {
            @Override
            public void onSuccess(Object obj) throws JSONException {
                BootBannerResponse bootBannerResponse = (BootBannerResponse) obj;
                // Only a resultCode of 1 is cached; other responses leave the previously cached
                // banner in place, so a later launch can still show it.
                if (bootBannerResponse.getResultCode() == 1) {
                    try {
                        Ex.putString("BootBanner",
                                ZTApiServer.objectMapper.writeValueAsString(bootBannerResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Fires after 1000 ms whether or not the banner request has answered.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * A logged-out user goes to the guide. A logged-in user with a user object in memory gets the
     * main screen or ChooseTypeActivity, chosen by the stored INTERESTSTATUS flag. A logged-in
     * user without one is loaded first.
     */
    private void JumpStep() {
        if (App.isLogin()) {
            //获取微商通签名
            CommonAPI.getLanvovoSign(this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    // The response is kept in a static field of LanvovoUtil, and the navigation
                    // below does not wait for it.
                    LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) obj;
                }
            });

            if (App.getmUser() == null) {
                // With no user object in memory, it is fetched by the user id saved in
                // preferences, and that callback does the navigation and the finish.
                getUserInfo(Ex.getInt(Const.PREFENCES.USERID));
            } else {
                if (Ex.getBoolean(Const.PREFENCES.INTERESTSTATUS)) {
                    UIHelper.MainAct(mCtx);
                } else {
                    Intent intent = new Intent(me, ChooseTypeActivity.class);
                    ChooseTypeActivity.type = "";
                    startActivity(intent);
                }
                // Only the branch with a user in memory finishes here; the fetch branch finishes
                // in its callbacks.
                finish();
            }
        } else {
            Intent intent = new Intent(mCtx, NewVerGuideActivity.class);
            mCtx.startActivity(intent);
            finish();
        }
    }


    private void getUserInfo(Integer userid) {
        retrofit2.Call<UserBean> call = Bizs.get(UserBiz.class).queryById(userid);
        call.enqueue(new retrofit2.Callback<UserBean>() {
            @Override
            public void onResponse(retrofit2.Call<UserBean> call, retrofit2.Response<UserBean> response) {
                // An HTTP error response leaves the splash screen for the guide.
                if (response.isSuccessful()) {
                    UserBean userResult = response.body();
                    User m = userResult.user;
                    App.setmUser(m);
                    if (!TextUtils.isEmpty(m.getEmail())) {
                        Ex.putString("user_accout", m.getEmail());
                    }
                    if (!TextUtils.isEmpty(m.getMobilePhone())) {
                        // Phone is written after email, so when both are set the stored account is
                        // the phone number; with only an email it stays the email.
                        Ex.putString("user_accout", m.getMobilePhone());
                    }
                    UIHelper.MainAct(mCtx);

                    finish();
                } else {
                    goGuide();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UserBean> call, Throwable t) {
                t.printStackTrace();
                // A network failure leaves the splash screen for the guide.
                goGuide();
            }
        });
    }



    private void goGuide() {
        Intent intent = new Intent(mCtx, NewVerGuideActivity.class);
        mCtx.startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.d("onDestroy", "onDestroy");
        super.onDestroy();
    }

}
