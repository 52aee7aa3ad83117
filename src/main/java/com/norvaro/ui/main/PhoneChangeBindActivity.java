/*
 * Walks the user through rebinding a phone number in three steps: choose how to verify identity,
 * verify by SMS code or by login password, then enter a new number and its code. The integer index
 * holds the current step. Each button handler changes it and calls setIndex, which recolors the
 * three step markers and shows one of the four panels. Verification stores either the typed code
 * in oldVCode or the password in password and clears the other. The final submit and onBackPressed
 * both read these two fields. Two countdown timers lock the send-code buttons for sixty seconds.
 */
package com.norvaro.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.R;
import com.norvaro.base.BaseActivity;
import com.norvaro.bean.ZTAccount;
import com.norvaro.core.Const;
import com.norvaro.server.FactoryRequest;
import com.norvaro.server.UserAPI;
import com.norvaro.server.ZTApiServer;
import com.norvaro.ui.widget.GJTtitleBar;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CircleTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangeBindActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used as the Context for API calls and toasts, including inside the request callbacks.
	 */
	public Activity mCtx;
	@ViewInject(R.id.pub_title_bar)
	private GJTtitleBar pub_title_bar;
	@ViewInject(R.id.sub_title)
	private TextView sub_title;
	@ViewInject(R.id.tv_index_1)
	private CircleTextView tv_index_1;
	@ViewInject(R.id.tv_index_2)
	private CircleTextView tv_index_2;
	@ViewInject(R.id.tv_index_3)
	private CircleTextView tv_index_3;
	@ViewInject(R.id.ll_select_validation_type)
	private LinearLayout ll_select_validation_type;
	@ViewInject(R.id.ll_get_validation_code)
	private LinearLayout ll_get_validation_code;
	@ViewInject(R.id.ll_psw_validation)
	private LinearLayout ll_psw_validation;
	@ViewInject(R.id.ll_new_phone)
	private LinearLayout ll_new_phone;
	@ViewInject(R.id.tv_validation)
	private TextView tv_validation;
	@ViewInject(R.id.tv_send_code)
	private TextView tv_send_code;
	@ViewInject(R.id.et_new_code)
	private EditText et_new_code;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.norvaro_code)
	private EditText norvaro_code;
	@ViewInject(R.id.norvaro_send_code)
	private TextView norvaro_send_code;
	@ViewInject(R.id.et_psw)
	private EditText et_psw;
	@ViewInject(R.id.btn_psw_validation)
	private TextView btn_psw_validation;

	/**
	 * Step number: 0 is the method picker, 1 is SMS verification, 2 is password verification and 3
	 * is the new phone. It starts at the int default of 0.
	 */
	private int index;
	/**
	 * Holds the trimmed password from the last password attempt. The SMS path resets it to null,
	 * and onBackPressed treats null or empty as meaning the SMS path was used.
	 */
	private String password;
	/**
	 * Holds the trimmed code from the last SMS attempt, and the password path sets it to null. It
	 * is sent as the old code when the new number is bound.
	 */
	private String oldVCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_change_bind);
		// Fills the @ViewInject fields, so it must run after setContentView and before setIndex
		// touches those views.
		ViewUtils.inject(this);
		mCtx = this;
		pub_title_bar.setBack("", false);
		pub_title_bar.setTitle("手机换绑", true);
		
		findViewById(R.id.tv_psw_validation).setOnClickListener(this);
		findViewById(R.id.tv_msg_validation).setOnClickListener(this);
		findViewById(R.id.tv_send_code).setOnClickListener(this);
		findViewById(R.id.tv_finish).setOnClickListener(this);
		findViewById(R.id.tv_validation).setOnClickListener(this);
		findViewById(R.id.btn_psw_validation).setOnClickListener(this);
		findViewById(R.id.norvaro_send_code).setOnClickListener(this);

		// Renders step 0, because index has not been assigned yet.
		setIndex();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.norvaro_send_code:
		// The old-phone button lockout starts here, independently of the request and its result.
		new SafeCountTimer1(60 * 1000, 1000).start();
		UserAPI.getBindVcode(mCtx,
				new FactoryRequest.ResultLinstener() {
					@Override
					public void onSuccess(Object obj)
							throws JSONException {

					}
				});
		break;
		// Password path: shows panel 2 without contacting the server.
		case R.id.tv_psw_validation:
			index = 2;
			setIndex();
			break;
		case R.id.tv_msg_validation:
			index = 1;
			setIndex();
			break;
		case R.id.tv_validation:
			// The code is stored and password is cleared before the empty check, so even a
			// rejected attempt makes a later submit use the "vcode" method.
			String verifyCode = norvaro_code.getText().toString().trim();
			password = null;
			oldVCode = verifyCode;
			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtils.showTextToast(mCtx, "验证码不能为空");
				return;
			}
			UserAPI.verifyIdentity(null, verifyCode, "vcode", mCtx, new FactoryRequest.ResultLinstener() {
				
				@Override
				public void onSuccess(Object obj)
						throws JSONException {
					// The step moves to 3 only inside onSuccess; otherwise index stays at 1.
					index = 3;
					setIndex();
				}
			});
			break;
		case R.id.btn_psw_validation:
			// This is the mirror of the SMS path: password is stored and oldVCode cleared before
			// validation.
			String passowrd = et_psw.getText().toString().trim();
			password = passowrd;
			oldVCode =null;
			if (TextUtils.isEmpty(passowrd)) {
				ToastUtils.showTextToast(mCtx, "密码不能为空");
				return;
			}
			UserAPI.verifyIdentity(passowrd, null, "passwd", mCtx, new FactoryRequest.ResultLinstener() {
				
				@Override
				public void onSuccess(Object obj)
						throws JSONException {
					index = 3;
					setIndex();
				}
			});
			
			break;
		case R.id.tv_send_code:
			String mobilePhone = et_phone.getText().toString().trim();
			if(TextUtils.isEmpty(mobilePhone)){
				ToastUtils.showTextToast(mCtx, "手机号码不能为空");
				return;
			}
			// This countdown drives tv_send_code, the new-phone button, and it starts before the
			// request is built.
			SafeCountTimer mCountTimer = new SafeCountTimer(60 * 1000, 1000);
			mCountTimer.start();
			try {
				JSONObject jsonParams = new JSONObject();
				jsonParams.put(Const.POSTPRAMETER.MOBILEPHONE,
						mobilePhone);
				String url = Const.URL.SEND_VERIFY_CODE;
				// Posts the new number to the send-code URL. The listener bodies are empty, so the
				// only visible effect is the countdown.
				ZTApiServer.norvaroLoginPostCommon(mCtx,
						url,
						jsonParams,
						new ZTApiServer.ResultLinstener<ZTAccount>() {

							@Override
							public void onSuccess(ZTAccount obj)
									throws JSONException {

							}

							@Override
							public void onFailure(String obj) {

							}

							@Override
							public void onException(String exception) {

							}
						}, new ZTAccount());
			} catch (Exception e) {
				// This catches JSONException from put and anything the post call throws, and the
				// timer keeps running.
				e.printStackTrace();
			}
			break;
		case R.id.tv_finish:
			// The phone is checked before the code, so with both fields empty only the phone toast
			// appears.
			String phone = et_phone.getText().toString().trim();
			if(TextUtils.isEmpty(phone)){
				ToastUtils.showTextToast(mCtx, "手机号码不能为空");
				return;
			}
			String code = et_new_code.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				ToastUtils.showTextToast(mCtx, "验证码不能为空");
				return;
			}
			// The method sent is "vcode" whenever password is null, which holds after the SMS path
			// (tv_validation) and also if step 3 was never reached through btn_psw_validation; password and
			// oldVCode are sent as they were stored by the last verification.
			UserAPI.changeBindMobile(phone, password, code, oldVCode, password==null?"vcode":"passwd", 
					mCtx, new FactoryRequest.ResultLinstener() {
						
						@Override
						public void onSuccess(Object obj)
								throws JSONException {
							ToastUtils.showTextToast(mCtx, "手机换绑成功");
							PhoneChangeBindActivity.this.finish();
						}
					});
			break;
		}
	}

	/**
	 * Each case sets all three markers (white on #FF66CC for the current step, #999999 on #EFEFEF
	 * for the others) and all four panels. The screen therefore depends only on index, not on the
	 * previous step. Steps 1 and 2 both highlight the second marker because they are alternative
	 * second steps. Any other value leaves the screen unchanged.
	 */
	private void setIndex() {
		switch (index) {
		case 0:
			sub_title.setText("“选择验证方式”");
			tv_index_1.setTextColor(Color.parseColor("#FFFFFF"));
			tv_index_1.setBackgroundColor(Color.parseColor("#FF66CC"));
			tv_index_2.setTextColor(Color.parseColor("#999999"));
			tv_index_2.setBackgroundColor(Color.parseColor("#EFEFEF"));
			tv_index_3.setTextColor(Color.parseColor("#999999"));
			tv_index_3.setBackgroundColor(Color.parseColor("#EFEFEF"));
			
			ll_select_validation_type.setVisibility(View.VISIBLE);
			ll_get_validation_code.setVisibility(View.GONE);
			ll_psw_validation.setVisibility(View.GONE);
			ll_new_phone.setVisibility(View.GONE);
			break;
		case 1:
			sub_title.setText("“手机号验证”");
			tv_index_1.setTextColor(Color.parseColor("#999999"));
			tv_index_1.setBackgroundColor(Color.parseColor("#EFEFEF"));
			tv_index_2.setTextColor(Color.parseColor("#FFFFFF"));
			tv_index_2.setBackgroundColor(Color.parseColor("#FF66CC"));
			tv_index_3.setTextColor(Color.parseColor("#999999"));
			tv_index_3.setBackgroundColor(Color.parseColor("#EFEFEF"));
			
			ll_select_validation_type.setVisibility(View.GONE);
			ll_get_validation_code.setVisibility(View.VISIBLE);
			ll_psw_validation.setVisibility(View.GONE);
			ll_new_phone.setVisibility(View.GONE);
			
			break;
		case 2:
			sub_title.setText("“登录密码安全验证”");
			tv_index_1.setTextColor(Color.parseColor("#999999"));
			tv_index_1.setBackgroundColor(Color.parseColor("#EFEFEF"));
			tv_index_2.setTextColor(Color.parseColor("#FFFFFF"));
			tv_index_2.setBackgroundColor(Color.parseColor("#FF66CC"));
			tv_index_3.setTextColor(Color.parseColor("#999999"));
			tv_index_3.setBackgroundColor(Color.parseColor("#EFEFEF"));
			
			ll_select_validation_type.setVisibility(View.GONE);
			ll_get_validation_code.setVisibility(View.GONE);
			ll_psw_validation.setVisibility(View.VISIBLE);
			ll_new_phone.setVisibility(View.GONE);
			
			break;
		case 3:
			sub_title.setText("“绑定新手机号”");
			tv_index_1.setTextColor(Color.parseColor("#999999"));
			tv_index_1.setBackgroundColor(Color.parseColor("#EFEFEF"));
			tv_index_2.setTextColor(Color.parseColor("#999999"));
			tv_index_2.setBackgroundColor(Color.parseColor("#EFEFEF"));
			tv_index_3.setTextColor(Color.parseColor("#FFFFFF"));
			tv_index_3.setBackgroundColor(Color.parseColor("#FF66CC"));
			
			ll_select_validation_type.setVisibility(View.GONE);
			ll_get_validation_code.setVisibility(View.GONE);
			ll_psw_validation.setVisibility(View.GONE);
			ll_new_phone.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// From step 3, back returns to the verification panel that was used. For example, after
		// SMS verification password is null, so index becomes 1.
		if(index==3){
			if(!TextUtils.isEmpty(password)){
				index = 2;
				setIndex();
			}else{
				index = 1;
				setIndex();
			}
		}else{
			// Steps 1 and 2 go back to the picker, and only step 0 closes the activity.
			if(index==1||index==2){
				index = 0;
				setIndex();
				return;
			}
			super.onBackPressed();
		}
	}
	/**
	 * Locks tv_send_code while it counts down. Integer division truncates, so 59 999 ms remaining
	 * shows as 59. onFinish re-enables the button and restores its label.
	 */
	public class SafeCountTimer extends CountDownTimer {

		public SafeCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_send_code.setEnabled(true);
			tv_send_code.setText("发送验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_send_code.setText(millisUntilFinished / 1000 + "秒后重发");
			tv_send_code.setEnabled(false);
		}
	}
	/**
	 * Same countdown, but for the old-phone button norvaro_send_code.
	 */
	public class SafeCountTimer1 extends CountDownTimer {

		public SafeCountTimer1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			norvaro_send_code.setEnabled(true);
			norvaro_send_code.setText("发送验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			norvaro_send_code.setText(millisUntilFinished / 1000 + "秒后重发");
			norvaro_send_code.setEnabled(false);
		}
	}
}
