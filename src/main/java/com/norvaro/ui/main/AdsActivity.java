/*
 * Shows a splash ad image taken from the first banner of the BootBannerResponse extra, with a
 * countdown on a skip label, and then moves on to the next screen. The countdown runnable, the
 * skip label and a tap on the image all lead into jumpStep, and a one-shot gone flag lets it run
 * at most once. jumpStep picks the guide, a user lookup or routeLoggedIn. Every branch ends in
 * leave, which runs after the next activity has been started, opens the tapped ad if there is one,
 * and finishes this screen.
 */
package com.norvaro.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.bean.BootBannerResponse;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTBanner;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.util.BannerAdsHander;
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

import org.json.JSONException;

/**
 * 闪屏广告：显示缓存的开机图，倒计时或跳过后按登录状态继续，点击图片则继续后打开广告内容
 */
public class AdsActivity extends BaseActivity {

    private static final int SHOW_SECONDS = 3;

    private TextView tv_skip;
    private ZTBanner.BannerAds banner;
    /**
     * Null unless the image was tapped while a banner existed, so skipping or timing out never
     * opens an ad.
     */
    private ZTBanner.BannerAds clicked;
    /**
     * tick shows this value and then decrements it. The label reads 3, 2 and 1, and the fourth
     * run, at 0, jumps, about three seconds after onCreate.
     */
    private int seconds = SHOW_SECONDS;
    /**
     * Set by the first jumpStep call. Later calls from the countdown, the skip label or an image
     * tap return at once, so the next screen starts only once.
     */
    private boolean gone = false;
    private Handler handler = new Handler();

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                jumpStep();
            } else {
                tv_skip.setText("跳过 " + seconds);
                seconds--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scr_activity_ads);
        ImageView iv_ads = (ImageView) findViewById(R.id.iv_ads);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        BootBannerResponse response = (BootBannerResponse) getIntent().getSerializableExtra("bootBannerResponse");
        // Without a non-empty banner list, banner stays null, no image is shown and image taps do
        // nothing. The countdown still runs.
        if (response != null && response.getBannerList() != null && response.getBannerList().size() > 0) {
            banner = response.getBannerList().get(0);
            // Uses the cover image, and falls back to the wide cover when the cover is null or
            // empty.
            String img = TextUtils.isEmpty(banner.getCoverImg()) ? banner.getCoverWideImg() : banner.getCoverImg();
            App.getBitmapUtils().display(iv_ads, img);
        }
        iv_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner != null) {
                    clicked = banner;
                    jumpStep();
                }
            }
        });
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpStep();
            }
        });
        // Posts the first tick without delay so the label shows straight away.
        handler.post(tick);
    }

    /**
     * Same routing as the splash screen: guide when logged out, the user is loaded first when
     * missing, then main or the interest picker.
     */
    private void jumpStep() {
        if (gone) {
            return;
        }
        gone = true;
        // Stops the countdown so that a pending tick does not reach jumpStep again.
        handler.removeCallbacks(tick);
        if (App.isLogin()) {
            // The sign response is only kept in a static field on success. Routing does not wait
            // for it.
            CommonAPI.getLanvovoSign(this, new FactoryRequest.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) obj;
                }
            });
            // The user is logged in but not cached, so it is fetched by the stored id and routing
            // continues in the callback.
            if (App.getmUser() == null) {
                getUserInfo(Ex.getInt(Const.PREFENCES.USERID));
            } else {
                routeLoggedIn();
            }
        } else {
            startActivity(new Intent(me, NewVerGuideActivity.class));
            leave();
        }
    }

    /** Main when the interest flag is set, else the interest picker. */
    private void routeLoggedIn() {
        // Goes by the stored interest flag. Before opening the picker, its static type field is
        // cleared to an empty string.
        if (Ex.getBoolean(Const.PREFENCES.INTERESTSTATUS)) {
            UIHelper.MainAct(me);
        } else {
            ChooseTypeActivity.type = "";
            startActivity(new Intent(me, ChooseTypeActivity.class));
        }
        leave();
    }

    private void getUserInfo(final Integer userid) {
        Bizs.get(UserBiz.class).queryById(userid).enqueue(new retrofit2.Callback<UserBean>() {
            @Override
            public void onResponse(retrofit2.Call<UserBean> call, retrofit2.Response<UserBean> response) {
                // On success the user is cached and the account key is written from the email and
                // then from the phone, so the phone wins when both are set.
                if (response.isSuccessful()) {
                    User m = response.body().user;
                    App.setmUser(m);
                    if (!TextUtils.isEmpty(m.getEmail())) {
                        Ex.putString("user_accout", m.getEmail());
                    }
                    if (!TextUtils.isEmpty(m.getMobilePhone())) {
                        Ex.putString("user_accout", m.getMobilePhone());
                    }
                    routeLoggedIn();
                } else {
                    startActivity(new Intent(me, NewVerGuideActivity.class));
                    leave();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UserBean> call, Throwable t) {
                t.printStackTrace();
                // A network failure leaves for the guide, as an HTTP error does.
                startActivity(new Intent(me, NewVerGuideActivity.class));
                leave();
            }
        });
    }

    /** Opens the tapped ad over the next screen, then closes this one. */
    private void leave() {
        if (clicked != null) {
            BannerAdsHander.handler(me, clicked);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the countdown cannot fire after the activity is destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
