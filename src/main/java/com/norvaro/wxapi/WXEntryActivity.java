/*
 * WeChat callback activity. onCreate registers the app id with the WeChat API and hands it the
 * launching intent, which results in onReq or onResp. onReq simply finishes. onResp maps errCode
 * to an EventBus EventWXShare and to a "com.norvaro.wxapi.share" broadcast, which UmengShare's
 * receiver turns into callbacks, then finishes.
 */
package com.norvaro.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norvaro.bean.EventWXShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

import norvaro.app.App;

public class WXEntryActivity extends WXCallbackActivity  {
	private IWXAPI api;
	public static BaseResp resp;
	public static long lastTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("way","onPayFinish111111111, errCode = " + resp.toString());	
		Intent intent = new Intent("com.norvaro.wxapi.share");
		if(resp!=null){
			// Holds the latest response statically for other code to read.
			WXEntryActivity.resp = resp;	
		}
		// A response within 2000 ms of the last handled one is dropped without a broadcast or
		// finish; lastTime is static, so this window spans instances.
		if(System.currentTimeMillis() - lastTime < 2000){
			System.out.println(11);
		}else{
			lastTime = System.currentTimeMillis();
			// 0 posts event 1 and sends code 1. -2 posts event 3 and sends code 2. -3 posts event
			// 2 with no code, so the receiver reads -1 and reports failure. -4 sends code 3 only.
			// Any other errCode broadcasts without a code, which also reads as failure.
			switch (resp.errCode) {
			case 0:
				EventBus.getDefault().post(new EventWXShare(1));	
				intent.putExtra("com.norvaro.wxapi.share.code", 1);
				break;
			case -2:	//取消
				EventBus.getDefault().post(new EventWXShare(3));	
				intent.putExtra("com.norvaro.wxapi.share.code", 2);
				break;
			case -3:
				EventBus.getDefault().post(new EventWXShare(2));	
				break;
			case -4:
				intent.putExtra("com.norvaro.wxapi.share.code", 3);
				break;
			}
			App.context().sendBroadcast(intent);
			finish();		
		}
	}

}
