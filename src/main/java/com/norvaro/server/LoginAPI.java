/*
 * Posts the account, password, device type and push token as JSON to the login-verify URL through
 * ZTApiServer. A parsed ZTAccount has its login key, user id and a cookie string saved to
 * preferences before the caller's listener gets it.
 */
package com.norvaro.server;

import android.app.Activity;

import norvaro.legacy.Ex;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;

import org.json.JSONObject;

public class LoginAPI {
	
	/**
	 * 验证用户登录
	 */
	public static void loginVerify(String account, String password, String deviceType, String pushToken, final Activity activity, final FactoryRequest.ResultLinstener resultLinstener) {
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put(Const.POSTPRAMETER.NORVARO_ACCOUNT, account);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_PASSWORD, password);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_DEVICETYPE, deviceType);
			jsonParams.put(Const.POSTPRAMETER.NORVARO_PUSHTOKEN, pushToken);
			
			String url_login = Const.URL.VERIFY_LOGIN;
			ZTApiServer.norvaroLoginPostCommon(activity, url_login, jsonParams,new ZTApiServer.ResultLinstener<ZTAccount>() {
				@Override
				public void onSuccess(ZTAccount obj) {
					if (null != obj) {
						String json_loginkey = obj.getLoginKey();
						Integer json_userId = obj.getUserId();
						// Builds the cookie from both values, e.g. key abc and id 7 give
						// loginKey=abc;userId=7, stored beside the two separate entries.
						String norvaro_cookie = "loginKey="+json_loginkey+";"+
		                        "userId="+json_userId;
						
						Ex.Perference(activity).putString(Const.PREFENCES.LOGINKEY,json_loginkey);
						Ex.Perference(activity).putInt(Const.PREFENCES.USERID,json_userId);
						Ex.Perference(activity).putString(Const.PREFENCES.NORVARO_COOKIE,norvaro_cookie);
						// Preferences are written before the caller runs, so its onSuccess can
						// read them; an exception thrown by the caller is printed and leaves the
						// writes in place.
						try {
							resultLinstener.onSuccess(obj);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// Failure and exception reach the caller's onFailure, so it can end its wait.
				@Override
				public void onFailure(String obj) {
					resultLinstener.onFailure();
				}

				@Override
				public void onException(String exception) {
					resultLinstener.onFailure();
				}
			}, new ZTAccount());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
