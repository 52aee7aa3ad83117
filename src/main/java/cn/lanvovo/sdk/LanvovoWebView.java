/*
 * Lets the page in this JS-bridge web view ask the app to pay. enableAliPayFeature registers a
 * "nativePay" handler that passes the page's order data to aliPay. aliPay turns that data into
 * payment info and runs the Alipay PayTask on a new thread, because pay blocks until the user
 * finishes. The result status then goes to mHandler, which calls the page's callback with it. The
 * host activity is stored only by the first enable call, and later calls keep it.
 */
package cn.lanvovo.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import cn.lanvovo.sdk.alipay.PayResult;
import cn.lanvovo.sdk.alipay.PayUtils;
import cn.lanvovo.sdk.base.Logger;
import cn.lanvovo.sdk.base.LanvovoCallBack;
import cn.lanvovo.sdk.bridge.LanvovoJSBridgeHandler;
import cn.lanvovo.sdk.bridge.LanvovoJSBridgeWebView;

import com.alipay.sdk.app.PayTask;

/**
 * 微猫商城 webview 对象，包含微猫商城 h5 版本由于客户端交互所必要的代码
 * 
 */
public class LanvovoWebView extends LanvovoJSBridgeWebView {
	private final String TAG = "LanvovoWebView";
	private Activity hostActivity = null;
	/**
	 * The message tag that mHandler's switch matches; a message with any other what value is
	 * ignored.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@SuppressWarnings("unused")
	public LanvovoWebView(Context context) {
		super(context);
	}

	public LanvovoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("unused")
	public LanvovoWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 开启支付宝支付功能
	 */
	public void enableAliPayFeature(Activity activity) {
		if (hostActivity == null) {
			hostActivity = activity;
		}
		super.registerEvent("nativePay", new LanvovoJSBridgeHandler() {
			@Override
			public void handler(String data, LanvovoCallBack webCallBack) {
				Logger.d(TAG, "来自微猫商城页面的订单数据" + data);
				aliPay(data, webCallBack);
			}
		});
	}

	/**
	 * 开启支付宝，支付请求
	 */
	private void aliPay(String data, final LanvovoCallBack callback) {
		// This only logs a warning and does not return, so PayTask is still built with whatever
		// hostActivity holds.
		if (hostActivity == null) {
			Logger.w(TAG,
					"您还没有开启支付宝支付功能，请使用 enableAliPay 方法开始支付宝支付功能");
		}
		final String payInfo = PayUtils.getPayInfo(data);
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(hostActivity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				PayResult payResult = new PayResult(result);
				String resultStatus = payResult.getResultStatus();
				Message msg = new Message();
				// The status string is parsed into arg1 so it can travel in the Message, and
				// mHandler turns it back into a string. A status like "9000" arrives unchanged,
				// but leading zeros would be lost.
				msg.arg1 = Integer.parseInt(resultStatus);
				msg.what = SDK_PAY_FLAG;
				// The callback travels in obj so the handler replies to the same page request that
				// started this payment.
				msg.obj = callback;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝支付消息处理 handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				LanvovoCallBack callback = (LanvovoCallBack) msg.obj;
				String resultStatus = String.valueOf(msg.arg1);
				callback.onCallBack(resultStatus);
				break;
			}
			default:
				break;
			}
		};
	};
}
