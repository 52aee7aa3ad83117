/*
 * Shows the login form, prefilling the account field from the stored mobile number, or else the
 * stored email. On the login tap it checks that account and password are non-empty and posts them
 * as JSON to the login URL. On a successful reply it saves the login key, the user id and a cookie
 * string to preferences, sends a broadcast, opens MainActivity, closes itself and then asks for
 * the user record. The register tap opens a popup that leads to mobile or email registration. The
 * back key exits the app only when pressed twice within two seconds.
 */
package com.norvaro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.bean.ZTAccount;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.ui.base.BaseTitleView;
import com.norvaro.ui.tab.MainActivity;
import com.norvaro.ui.user.NorvaroRegisterEmailActivity;
import com.norvaro.ui.user.NorvaroRegisterMobileActivity;
import com.norvaro.core.Const;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.NorvaroPopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import norvaro.app.App;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvaroLoginActivity extends BaseActivity{
	
	/**
	 * Static handle to the current instance, set in onCreate; it serves as the context for
	 * preferences, toasts and requests in this class.
	 */
	public static Activity mCtx ;
	private static String TAG ="-----------NorvaroLoginActivity--------------";
	@ViewInject(R.id.norvaro_login_account)
	private EditText mIerver_login_account_et;
	@ViewInject(R.id.norvaro_login_password)
	private EditText mNorvaro_login_password_et;
	@ViewInject(R.id.norvaro_login_login)
	private ImageView mNorvaro_login_login;
	@ViewInject(R.id.norvaro_login_register)
	private ImageView mNorvaro_login_register;
	private NorvaroPopupWindow mNorvaroPopuWindow;	
	private BaseTitleView mBaseTitleView;
	
	/**
	 * Time of the last back press in milliseconds; starting at 0 means the first press always
	 * falls outside the two-second window.
	 */
	private long exitTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.norvaro_user_login);
		ViewUtils.inject(NorvaroLoginActivity.this);
		// Must be set before the preference reads below, which take mCtx as their context.
		mCtx = this;
		mBaseTitleView = new BaseTitleView(this);
		mBaseTitleView.setViewTitle("登陆", new BaseTitleView.OnFragmentClickListener() {
			
			@Override
			public void onClick(View v) {
				NorvaroLoginActivity.this.finish();
			}
		});
		
		/**
		 * 用户登录默认显示上次注册或者登录账号
		 */
		String  mobile = Ex.Perference(mCtx).getString(Const.PREFENCES.USER_MOBILE);
		String  email = Ex.Perference(mCtx).getString(Const.PREFENCES.USER_EMAIL);
		
		// The mobile number wins over the email; if both are null or empty, the field stays blank.
		if(mobile != null && mobile.length()>0){
			 mIerver_login_account_et.setText(mobile +"");
		}else if(email != null && email.length() > 0){
			 mIerver_login_account_et.setText(email+"");
		}
	}
	
	/**
	 * 用户登录
	 * @param v
	 */	
	@OnClick(R.id.norvaro_login_login)	
	public void norvaroLogin(View v){
		
		InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// The value is trimmed first, so an account of only spaces counts as empty and stops here
		// with a toast.
		String mAccount = mIerver_login_account_et.getText().toString().trim();
		if(TextUtils.isEmpty(mAccount)){
			ToastUtils.showTextToast(mCtx, getString(R.string.str_norvaro_user_login_account));
			return;
		}
		String mPassword= mNorvaro_login_password_et.getText().toString().trim();
		if(TextUtils.isEmpty(mPassword)){
			ToastUtils.showTextToast(mCtx, getString(R.string.str_norvaro_user_login_cardcode));
			return;
		}else{
			try {
				// The request body carries the account, the password, the device type "android"
				// and an empty push token.
				JSONObject jsonParams = new JSONObject();
				jsonParams.put(Const.POSTPRAMETER.NORVARO_ACCOUNT, mAccount);
				jsonParams.put(Const.POSTPRAMETER.NORVARO_PASSWORD, mPassword);
				jsonParams.put(Const.POSTPRAMETER.NORVARO_DEVICETYPE, "android");
				jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, "");
				String url_login = Const.URL.VERIFY_LOGIN;
				// The loading dialog opened here is closed through ToastUtils.loadDataMissDialog
				// in the callbacks below.
				ToastUtils.loadDataDialog(mCtx);
				ZTApiServer.norvaroLoginPostCommon(mCtx,url_login, jsonParams,
						new ZTApiServer.ResultLinstener<ZTAccount>(){

							@Override
							public void onSuccess(ZTAccount obj) {

								if(obj != null){
									String json_loginkey = obj.getLoginKey();
									Integer json_userId =  obj.getUserId(); 
									// For example, login key "abc" and user id 42 give
									// "loginKey=abc;userId=42".
									String norvaro_cookie = "loginKey="+json_loginkey+";userId="+json_userId;
									
									 Ex.Perference(mCtx).putString(Const.PREFENCES.LOGINKEY, json_loginkey);
									 Ex.Perference(mCtx).putInt(Const.PREFENCES.USERID, json_userId);
									 Ex.Perference(mCtx).putString(Const.PREFENCES.NORVARO_COOKIE, norvaro_cookie);
									 
									 Intent intent = new Intent();
									 intent.setAction("com.norvaro.ui.start.mobileReceiver");
									 // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach
									 // receivers in packages that are in the stopped state.
									 intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
									 
									 NorvaroLoginActivity.this.sendBroadcast(intent);
									 
									 LogUtils.e("---------querNorvaroUserById-----login---"); 
									 ToastUtils.loadDataMissDialog();
				
									 // Main is started before this screen finishes, so Back from
									 // the main screen does not return to login.
									 startActivity(new Intent(mCtx,MainActivity.class));
									 NorvaroLoginActivity.this.finish();
									 /**
									  * 获取登录用户信息
									  */
									 // The screens above are already started; the answer only
									 // refreshes the stored user.
									 FactoryRequest.querNorvaroUserById(mCtx, json_userId, null);
									 
								}
							
							}

							@Override
							public void onFailure(String obj) {
								// A failed login only closes the dialog; no message is shown from
								// here.
								ToastUtils.loadDataMissDialog();
							}

							@Override
							public void onException(String exception) {
								ToastUtils.loadDataMissDialog();
							}
					},new ZTAccount());
				
			} catch (Exception e) {
				// Errors thrown while building the JSON body or sending the request are only
				// printed.
				e.printStackTrace();
			}
	
		}
	}
	
	
	/**用户注册
	 * 	
	 */
	@OnClick(R.id.norvaro_login_register)
	public void norvaroRegister(View v){
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// The popup gets norvaro_item_click as its item listener, and it is anchored to the root
		// layout at the bottom centre.
		mNorvaroPopuWindow = new NorvaroPopupWindow(this,norvaro_item_click, null, 0);
		// 显示窗口
		mNorvaroPopuWindow.showAtLocation(this.findViewById(R.id.norvaro_user_login_m), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		
	}
	

	//菜单项单击响应
	private View.OnClickListener norvaro_item_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// The popup closes on any item tap before the tapped button's id picks the next
			// screen.
			mNorvaroPopuWindow.dismiss();
			int vid = v.getId();

			 switch (vid) {
			 		 	// The mobile and email buttons open their registration screens; any other
			 		 	// id does nothing.
			 		 	case R.id.btn_user_register_mobile:
				            Intent intent_mobile = new Intent(NorvaroLoginActivity.this, NorvaroRegisterMobileActivity.class);
				            startActivity(intent_mobile);
				    		break;
				 		case R.id.btn_user_register_email:	  
					    	Intent intent = new Intent(NorvaroLoginActivity.this, NorvaroRegisterEmailActivity.class);
							startActivity(intent);
						    break;
				 		default:
				            break;  
			 }		
		}
	};
	

	/**
	 * 退出程序
	 */
	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			
			 // For example, a press at 10000 ms shows this toast; a second press at 11500 ms (1500
			 // ≤ 2000) exits; a press at 12500 ms instead (2500 > 2000) shows the toast again and
			 // resets the time.
			 ToastUtils.showTextToast(this, "再按一次  ， 退出应用！");
			
			
			exitTime = System.currentTimeMillis();
		} else {
			
			App.getInstance().appExit(this);
		}
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so the default finish never runs; only the first ACTION_DOWN,
		// with no repeat, counts toward exiting.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}


}
