/*
 * Shows a splash for one second, then opens the guide screen on first launch, an ad screen when
 * the cached boot banner has entries, or the main screen otherwise. During the wait it starts
 * background requests: user info and a sign value when logged in, and the boot banner, which is
 * cached as JSON when the result code is 1. The delayed message is rescheduled in onResume and
 * removed in onPause, so routing happens only after one full uninterrupted second in the
 * foreground.
 */
package com.norvaro.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.BootBannerResponse;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.core.Const;
import norvaro.app.App;
import com.norvaro.core.UIHelper;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ScreemHelper;
import com.norvaro.util.LanvovoUtil;
import com.lidroid.xutils.ViewUtils;

import org.json.JSONException;

public class WelcomeActivity extends BaseActivity {

	public Activity mCtx;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 是否引导页
				if (Ex.Perference(mCtx).getInt("guide_page_300") == 0) {
					// 启动引导页
					Ex.Perference(mCtx).putInt("guide_page_300", 1);
					Intent intent = new Intent(mCtx, NewVerGuideActivity.class);
					mCtx.startActivity(intent);
				} else {
					// 获取闪屏页
					String BootBanner = Ex.Perference(App.getInstance()).getString("BootBanner");
					// Stays false when the cache is empty, cannot be parsed or has no banners, and
					// in those cases the main screen opens.
					boolean uniti = false;
					if (!TextUtils.isEmpty(BootBanner)) {
						try {
							BootBannerResponse vo = ZTApiServer.objectMapper.readValue(BootBanner,
									new BootBannerResponse().getClass());
							if (vo.getBannerList() != null && vo.getBannerList().size() > 0) {
								// 启动闪屏页
								UIHelper.AdsAct(mCtx, vo);
								uniti = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (!uniti) {
						UIHelper.MainAct(mCtx);
					}
				}
				// Runs in every branch, so the splash is not left behind the next screen.
				finish();
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_welcome);
		ViewUtils.inject(this);
		ScreemHelper.init(this);
		mCtx = this;
		// onResume follows onCreate, removes this message and posts a fresh one, so routing
		// happens once.
		handler.sendEmptyMessageDelayed(0, 1000);

		if (App.isLogin()) {
			if (App.getmUser() == null) {
				// The profile is fetched only when none is in memory, using the user id saved in
				// preferences.
				UserAPI.queryMyInfo(this, Ex.Perference(this).getInt(Const.PREFENCES.USERID), null);
			}
			CommonAPI.getLanvovoSign(WelcomeActivity.this, new FactoryRequest.ResultLinstener() {

				@Override
				public void onSuccess(Object obj) throws JSONException {
					LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) obj;
				}
			});

		}
		UserAPI.getBootBanner(mCtx, new FactoryRequest.ResultLinstener() {

			@Override
			public void onSuccess(Object obj) throws JSONException {
				BootBannerResponse tempVO = (BootBannerResponse) obj;
				// Routing reads the cached string, so this response affects the current launch
				// only if it is stored before the delayed message fires.
				if (tempVO.getResultCode() == 1)
					try {
						Ex.Perference(App.getInstance()).putString("BootBanner",
								ZTApiServer.objectMapper.writeValueAsString(tempVO));
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(0);
	}

}
