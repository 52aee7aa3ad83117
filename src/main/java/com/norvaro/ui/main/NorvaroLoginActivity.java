/*
 * Signs a user in either with an account and password or through WeChat or Weibo authorization,
 * then loads the user's profile and closes the screen. The password path sends the trimmed fields
 * to LoginAPI.loginVerify, posts EventObject3, queries the profile, fetches a sign response into
 * LanvovoUtil and then finishes. The WeChat path runs a chain of network tasks keyed by the what
 * ids: onStart supplies each request's parameters, and onSuccess parses each reply and starts the
 * next task. The Weibo path goes through SsoHandler and AuthListener to a single user-info task.
 * Both third-party paths end in otherLogin, which posts the identity to the server and saves the
 * login key, user id and cookie in preferences.
 */
package com.norvaro.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import norvaro.legacy.ExNetIble;
import norvaro.legacy.ExReceiverIble;
import norvaro.legacy.Ex;
import com.ex.lib.ext.utils.MD5Util;
import com.norvaro.FindpwdActivity;
import com.norvaro.R;
import com.norvaro.base.MyBaseActivity;
import com.norvaro.bean.EventObject20;
import com.norvaro.bean.EventObject3;
import com.norvaro.bean.OtherLoginResult;
import com.norvaro.bean.LanvovoSignResponse;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.core.UIHelper;
import com.norvaro.mynet.MgrNet;
import com.norvaro.server.CommonAPI;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.LoginAPI;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.user.NorvaroRegisterMobileActivity;
import com.norvaro.util.ClickUtil;
import com.norvaro.util.ToastUtils;
import com.norvaro.util.LanvovoUtil;
import com.norvaro.view.CircleImageView;
import com.norvaro.wxapi.WXEntryActivity;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class NorvaroLoginActivity extends MyBaseActivity implements ExNetIble, ExReceiverIble {
	/**
	 * Pre-filled in exInitAfter from the cached "user_accout" preference when that value is
	 * non-empty.
	 */
	@ViewInject(R.id.norvaro_login_account)
	private EditText mIerver_login_account_et;
	@ViewInject(R.id.norvaro_login_password)
	private EditText mNorvaro_login_password_et;
	@ViewInject(R.id.norvaro_login_login)
	private TextView mNorvaro_login_login;
	@ViewInject(R.id.norvaro_email_register_photo)
	private CircleImageView mNorvaro_email_register_photo;
	@ViewInject(R.id.norvaro_login_register)
	private TextView mNorvaro_login_register;
	private long exitTime = 0;

	@ViewInject(R.id.tv_wx_login)
	private TextView tv_wx_login;

	@ViewInject(R.id.tv_wb_login)
	private TextView tv_wb_login;

	@ViewInject(R.id.tv_forgetpwd)
	private TextView tv_forgetpwd;

	@ViewInject(R.id.tv_other_login)
	private TextView tv_other_login;

	/** 微信登录 */
	private static final int WHAT_ACCESS_TOKEN = 2;
	/**
	 * Like WHAT_ACCESS_TOKEN, each id tags one step of a third-party flow. startTask hands the id
	 * back to onStart for request parameters and to onSuccess for the reply, so a new step needs a
	 * case in both switches.
	 */
	private static final int REFRESH_ACCESS_TOKEN = 3;
	private static final int CHECK_ACCESS_TOKEN = 4;
	private static final int GET_UESRINFO = 5;
	private static final int SINA_GET_UESRINFO = 6;

	/**
	 * onResume treats null or "0" as having no authorization code, so the token chain starts only
	 * after a real WeChat code replaces this value.
	 */
	private String codes = "0";
	/**
	 * These fields carry state between chain steps: each onSuccess case fills them and the next
	 * onStart case reads them. uid is the openid for WeChat, or the numeric id as text for Weibo.
	 */
	private String refresh_token;
	private String access_token;
	private String openid;
	private String uid;
	private String nickname;
	private String headimgurl;

	/** 新浪微博认证对象 */
	private AuthInfo mAuthInfo;
	/** SSO 授权认证实例 */
	private SsoHandler mSsoHandler;
	/**
	 * Permission list handed to AuthInfo in exInitAfter for Weibo authorization.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";

	/**
	 * Set in AuthListener.onComplete and read by onStart for SINA_GET_UESRINFO.
	 */
	public String SINA_UID;
	public String accessToken1;
	private long lastTime;

	/**
	 * Static handle to this activity, assigned in exInitAfter. The login callbacks use it as their
	 * context.
	 */
	public static Activity mCtx;

	/**
	 * 防止快速点击
	 */
	private long delay = 1500;
	/**
	 * Built with the 1500 delay; norvaroLogin shows a toast instead of logging in whenever
	 * canClick returns false.
	 */
	private ClickUtil clickUtil = new ClickUtil(delay);

	@Override
	protected int exInitLayout() {
		return R.layout.norvaro_user_login;
	}

	@Override
	protected void exInitAfter() {
		// Registering with EventBus is paired with the unregister in onDestroy, and it is what
		// lets onEventMainThread receive EventObject20.
		mCtx = NorvaroLoginActivity.this;
		// 注册到EventBus
		EventBus.getDefault().register(this);

		// wxLogin uses api, so it relies on this setup having run first.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		mAuthInfo = new AuthInfo(NorvaroLoginActivity.this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback", SCOPE);

		if (!TextUtils.isEmpty(Ex.Perference(NorvaroLoginActivity.this).getString("user_accout")))
			mIerver_login_account_et.setText(Ex.Perference(NorvaroLoginActivity.this).getString("user_accout"));// 登陆本地缓存的用户名
	}

	/**
	 * wxLogin sets this to 1; onResume only inspects the WeChat response once it is set, so
	 * resuming before any WeChat attempt starts nothing.
	 */
	private int tag_wx = 0;// 特定标记

	@OnClick(R.id.tv_wx_login)
	public void wxLogin(View view) {
		// 友盟-统计点击[微信登陆]选项次数
		MobclickAgent.onEvent(this, "Login_Wechar");
		TCAgent.onEvent(this, "Login_Wechar");
		tag_wx = 1;
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
		// The user-info scope is requested. The reply is not returned here; it is left in
		// WXEntryActivity.resp and picked up in onResume.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "123456";
		api.sendReq(req);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	};

	@Override
	public void onResume() {
		super.onResume();
		// Example: the user approves, resp has type 1 and code "abc", so codes becomes "abc" and
		// the WHAT_ACCESS_TOKEN task starts.
		if (tag_wx == 1) {
			if (WXEntryActivity.resp != null) {
				if (WXEntryActivity.resp.getType() == 1) {
					codes = ((SendAuth.Resp) WXEntryActivity.resp).code;
					// 进行下一步操作
					if (codes != null && !"0".equals(codes)) {
						startTask("https://api.weixin.qq.com/sns/oauth2/access_token", WHAT_ACCESS_TOKEN, 102, false);
					}
				}
			}
		}
	}

	@OnClick(R.id.tv_wb_login)
	public void wbLogin(View view) {
		MobclickAgent.onEvent(this, "Login_Weibo");
		TCAgent.onEvent(this, "Login_Weibo");
		// The handler is created once and reused. The mAuthInfo check keeps authorize from running
		// before exInitAfter has built it.
		if (mSsoHandler == null && mAuthInfo != null) {
			mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
		}

		if (mSsoHandler != null) {
			mSsoHandler.authorize(mLoginListener);
		}

	}

	/**
	 * 当 SSO 授权 Activity 退出时，该函数被调用。
	 * 
	 * @see {@link Activity#onActivityResult}
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void exInitBundle() {
		// Passes this activity as both the ExNetIble and the ExReceiverIble, which the onStart,
		// onSuccess, onError and onReceiver callbacks implement.
		initIble(this, this);
	}

	@OnClick(R.id.norvaro_login_login)
	public void norvaroLogin(View view) {
		if (!clickUtil.canClick())
			Toast.makeText(NorvaroLoginActivity.this, "请勿频繁点击", Toast.LENGTH_SHORT).show();
		else {
			// 友盟-统计点击[登陆]按钮次数
			MobclickAgent.onEvent(this, "Login_Button");
			TCAgent.onEvent(this, "Login_Button");
			// Both fields are trimmed, so whitespace-only input counts as empty. The account is
			// checked first, so only one toast shows.
			String mAccount = mIerver_login_account_et.getText().toString().trim();
			if (TextUtils.isEmpty(mAccount)) {
				ToastUtils.showTextToast(mCtx, getString(R.string.str_norvaro_user_login_account));
			} else {
				String mPassword = mNorvaro_login_password_et.getText().toString().trim();
				if (TextUtils.isEmpty(mPassword)) {
					ToastUtils.showTextToast(mCtx, getString(R.string.str_norvaro_user_login_cardcode));
				} else {

					InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘

					// The loading dialog opened here is dismissed in onFailure.
					ToastUtils.loadDataDialog(mActivity);
					// Sends the credentials, the "android" platform string and the JPush
					// registration id.
					LoginAPI.loginVerify(mAccount, mPassword, "android", JPushInterface.getRegistrationID(this), this, new FactoryRequest.ResultLinstener() {

						@Override
						public void onSuccess(Object obj) throws JSONException {
							ZTAccount ztAccount = (ZTAccount) obj;
							TalkingDataAppCpa.onLogin("" + ztAccount.getUserId());
							// EventObject3 is posted before the profile query, as soon as the
							// account is verified.
							EventBus.getDefault().post(new EventObject3());
							UserAPI.queryMyInfo(mCtx, ztAccount.getUserId(), new FactoryRequest.ResultLinstener() {
								@Override
								public void onSuccess(Object obj) throws JSONException {// 获取用户的签名信息
									// The activity finishes only after the sign response is
									// stored, so if a step before it stops, the screen stays open.
									CommonAPI.getLanvovoSign(NorvaroLoginActivity.this, new FactoryRequest.ResultLinstener() {
										@Override
										public void onSuccess(Object obj) throws JSONException {
											LanvovoUtil.lanvovoSignResponse = (LanvovoSignResponse) obj;
											NorvaroLoginActivity.this.finish();
										}
									});
								}
							});
						}

						@Override
						public void onFailure() {
							ToastUtils.loadDataMissDialog();
						}
					});
				}
			}
		}
	}

	@OnClick(R.id.norvaro_login_register)
	public void norvaroRegister(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
		// 友盟-统计点击[新用户注册]选项次数
		MobclickAgent.onEvent(mContext, "Register_Mobile");
		TCAgent.onEvent(mContext, "Register_Mobile");
		Intent intent_mobile = new Intent(NorvaroLoginActivity.this, NorvaroRegisterMobileActivity.class);
		startActivity(intent_mobile);
	}

	@OnClick(R.id.tv_forgetpwd)
	public void findpwd(View view) {
		MobclickAgent.onEvent(this, "Login_Forgot_Passwd");
		TCAgent.onEvent(this, "Login_Forgot_Passwd");
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
		// 友盟统计-点击[忘记密码]选项次数
		MobclickAgent.onEvent(mContext, "Forgot_Mobile");
		Intent intent = new Intent(this, FindpwdActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	/**
	 * Returns the query parameters for the step with this id; an id with no case yields null.
	 */
	@Override
	public Map<String, String> onStart(int what) {
		Map<String, String> map = null;
		switch (what) {
		case WHAT_ACCESS_TOKEN:
			// Uses codes, which onResume must already have filled with a real code.
			map = MgrNet.User().get_ACCESS_TOKEN(codes);
			break;
		case REFRESH_ACCESS_TOKEN:
			map = MgrNet.User().refresh_ACCESS_TOKEN(refresh_token);
			break;
		case CHECK_ACCESS_TOKEN:
			map = MgrNet.User().CHECK_ACCESS_TOKEN(access_token, openid);
			break;
		case GET_UESRINFO:
			// Built from access_token and openid, which the REFRESH_ACCESS_TOKEN reply stored.
			map = new HashMap<String, String>();
			map.put("access_token", access_token);
			map.put("openid", openid);
			break;
		case SINA_GET_UESRINFO:
			map = new HashMap<String, String>();
			map.put("uid", SINA_UID);
			map.put("source", "YOUR_WEIBO_APP_KEY");
			map.put("access_token", accessToken1);
			break;
		}
		return map;
	}

	@Override
	public Map<String, Object> onStartNetParam(int what) {
		return null;
	}

	/**
	 * WeChat order: WHAT_ACCESS_TOKEN, then REFRESH_ACCESS_TOKEN, then CHECK_ACCESS_TOKEN, then
	 * GET_UESRINFO, then otherLogin. Weibo goes from SINA_GET_UESRINFO straight to otherLogin.
	 */
	@Override
	public void onSuccess(int what, String result, boolean hashCache) {
		switch (what) {
		case WHAT_ACCESS_TOKEN:
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Any non-empty errmsg stops the chain with a toast. From this first reply only
				// refresh_token is kept.
				if (StringUtils.isNotEmpty(jsonObject.optString("errmsg"))) {
					Ex.Toast(mContext).show("获取token失败，请重试！");
				} else {
					refresh_token = jsonObject.optString("refresh_token");
					startTask("https://api.weixin.qq.com/sns/oauth2/refresh_token", REFRESH_ACCESS_TOKEN, false, 102, false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case REFRESH_ACCESS_TOKEN:
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (StringUtils.isNotEmpty(jsonObject.optString("errmsg"))) {
					Ex.Toast(mContext).show("刷新token失败，请重试！");
				} else {
					// The access token and openid used in later steps come from the refresh reply,
					// not from the first token reply.
					access_token = jsonObject.optString("access_token");
					openid = jsonObject.optString("openid");
					startTask("https://api.weixin.qq.com/sns/auth", CHECK_ACCESS_TOKEN, false, 102, false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case CHECK_ACCESS_TOKEN:
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The chain continues only when errmsg is exactly "ok"; any other reply ends it
				// without a message.
				if (jsonObject.optString("errmsg").equals("ok"))
					startTask("https://api.weixin.qq.com/sns/userinfo", GET_UESRINFO, false, 102, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case GET_UESRINFO:// 微信登陆
			try {
				LogUtils.e("0000000000000" + result);
				JSONObject jsonObject = new JSONObject(result);
				// getString throws JSONException when a key is missing, so the catch ends the flow
				// without calling otherLogin.
				openid = jsonObject.getString("openid");// 授权用户唯一标识
				// uid === openid
				uid = openid;
				nickname = jsonObject.getString("nickname");// 用户昵称
				headimgurl = jsonObject.getString("headimgurl");// 用户头像
				otherLogin("wx");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case SINA_GET_UESRINFO:// 新浪登陆
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optInt gives 0 when id is absent or not an int, which makes uid "0".
				uid = "" + jsonObject.optInt("id");// 授权用户唯一标识
				nickname = jsonObject.optString("name");// 用户昵称
				headimgurl = jsonObject.optString("profile_image_url");// 用户头像

				otherLogin("sina");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

	}

	@Override
	public void onError(int what, int e, String message) {
		// Shows the error code, the message and the step id in a toast.
		Ex.Toast(mContext).show("Exception=e{" + e + "},mesaage{" + message + "},what{" + what + "}");
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * 第三方登陆
	 * 
	 * @param [type=wx微信 sina新浪]
	 */
	private void otherLogin(String type) {
		try {
			// Any type other than "wx" or "sina" sends the body without an origin field.
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("uid", uid);
			jsonParams.put("nickName", nickname);
			jsonParams.put("headImg", headimgurl);
			if (type.equals("wx")) {
				jsonParams.put("origin", "wechar");
			} else if (type.equals("sina")) {
				jsonParams.put("origin", "weibo");
			}
			// The signature is the MD5 of uid followed by the device id; for example, uid "42" and
			// device id "D1" are hashed as "42D1".
			String signature = uid + Ex.Device(mActivity).getDeviceId();
			signature = MD5Util.encode(signature);
			jsonParams.put("signature", signature);
			jsonParams.put("deviceId", Ex.Device(mActivity).getDeviceId());
			jsonParams.put("deviceType", "android");
			jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, JPushInterface.getRegistrationID(this));
			// Stored on BindPhoneActivity's static field before the request is sent, so it is set
			// whether or not the login succeeds.
			BindPhoneActivity.jsonParams = jsonParams;
			String url_login = Const.URL.VERIFY_LOGIN_THIRD;
			ToastUtils.loadDataDialog(mActivity);
			ZTApiServer.norvaroLoginPostCommon(NorvaroLoginActivity.mCtx, url_login, jsonParams, new ZTApiServer.ResultLinstener<OtherLoginResult>() {
				@Override
				public void onSuccess(OtherLoginResult obj) {
					OtherLoginResult otherLoginResult = obj;
					if (otherLoginResult != null) {
						String json_loginkey = otherLoginResult.getLoginKey();
						Integer json_userId = otherLoginResult.getUserId();
						TalkingDataAppCpa.onLogin("" + json_userId);
						// Example: loginKey "k1" and userId 7 give the cookie
						// "loginKey=k1;userId=7".
						String norvaro_cookie = "loginKey=" + json_loginkey + ";userId=" + json_userId;
						// Key, id and cookie are saved before EventObject3 is posted and before
						// the profile query starts.
						Ex.Perference(NorvaroLoginActivity.mCtx).putString(Const.PREFENCES.LOGINKEY, json_loginkey);
						Ex.Perference(NorvaroLoginActivity.mCtx).putInt(Const.PREFENCES.USERID, json_userId);
						Ex.Perference(NorvaroLoginActivity.mCtx).putString(Const.PREFENCES.NORVARO_COOKIE, norvaro_cookie);
						EventBus.getDefault().post(new EventObject3());
						UserAPI.queryMyInfo(NorvaroLoginActivity.mCtx, json_userId, new FactoryRequest.ResultLinstener() {
							@Override
							public void onSuccess(Object obj) throws JSONException {
								// The dialog closes and the screen finishes only after the profile
								// query succeeds.
								ToastUtils.loadDataMissDialog();
								ToastUtils.showTextToast(NorvaroLoginActivity.this.mActivity, "登录成功");
								NorvaroLoginActivity.this.finish();
							}
						});
					}

				}

				@Override
				public void onFailure(String obj) {
					ToastUtils.loadDataMissDialog();
				}

				@Override
				public void onException(String exception) {
					ToastUtils.loadDataMissDialog();
					ToastUtils.showTextToast(NorvaroLoginActivity.this.mActivity, "登录失败，请重试！");
				}
			}, new OtherLoginResult());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * EventBus delivers methods with this name on the main thread. Receiving EventObject20 opens
	 * the bind-phone screen through UIHelper and closes this login screen.
	 */
	public void onEventMainThread(EventObject20 eventObject20) {
		UIHelper.BindPhoneAct(NorvaroLoginActivity.this);
		NorvaroLoginActivity.this.finish();
	}

	/**
	 * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
	 * {@link SsoHandler#authorizeCallBack} 后，该回调才会被执行。 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
	 * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
	 */
	private class AuthListener implements WeiboAuthListener {
		// 授权成功执行的回调
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a parsed token with a valid session continues; otherwise the callback does
			// nothing.
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				format.format(new Date(mAccessToken.getExpiresTime()));
				SINA_UID = mAccessToken.getUid();
				accessToken1 = mAccessToken.getToken();
				// 保存 Token 到 SharedPreferences
				AccessTokenKeeper.writeAccessToken(NorvaroLoginActivity.this.getApplicationContext(), mAccessToken);
				startTask("https://api.weibo.com/2/users/show.json", SINA_GET_UESRINFO, true, 102, false);

			}
		}

		// 授权失败执行的回调
		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(NorvaroLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// 授权取消执行的回调
		@Override
		public void onCancel() {
			Toast.makeText(NorvaroLoginActivity.this, "取消操作", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * A single listener instance, passed to SsoHandler.authorize in wbLogin.
	 */
	private AuthListener mLoginListener = new AuthListener();

	/**
	 * Assigned in exInitAfter and used by wxLogin to send the authorization request.
	 */
	private IWXAPI api;
}
