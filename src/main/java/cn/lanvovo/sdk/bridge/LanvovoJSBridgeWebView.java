/*
 * Turns a WebView into a two-way bridge: JavaScript and DOM storage are enabled, and a Bridge
 * object is exposed to page script as LanvovoJSBridgeNative. A page call is posted to the view's
 * thread, its event name selects a handler registered through registerEvent, and the handler's
 * result is sent back by loading a javascript: URL that calls onNativeCallBack with the original
 * callbackId.
 */
package cn.lanvovo.sdk.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.lanvovo.sdk.base.LanvovoCallBack;
import cn.lanvovo.sdk.base.Logger;

/**
 * 带 JS 桥的 WebView：页面调用 window.LanvovoJSBridge.callNative(event, data, callbackId)，
 * 原生按事件名分发给注册的处理器，结果经 window.LanvovoJSBridge.onNativeCallBack(callbackId, result) 回传
 */
public class LanvovoJSBridgeWebView extends WebView {
	private static final String TAG = "LanvovoJSBridge";
	/**
	 * Keyed by event name; registering an event again replaces its handler.
	 */
	private final Map<String, LanvovoJSBridgeHandler> handlers = new HashMap<>();

	public LanvovoJSBridgeWebView(Context context) {
		super(context);
		init();
	}

	public LanvovoJSBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LanvovoJSBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient());
		addJavascriptInterface(new Bridge(), "LanvovoJSBridgeNative");
	}

	/**
	 * 注册页面事件的处理器
	 */
	public void registerEvent(String event, LanvovoJSBridgeHandler handler) {
		handlers.put(event, handler);
	}

	private class Bridge {
		@JavascriptInterface
		public void callNative(final String event, final String data, final String callbackId) {
			// JavascriptInterface methods run on a WebView background thread, so the lookup and
			// the handler run only after posting to the view's own thread.
			post(new Runnable() {
				@Override
				public void run() {
					LanvovoJSBridgeHandler handler = handlers.get(event);
					if (handler == null) {
						Logger.w(TAG, "no handler for " + event);
						return;
					}
					handler.handler(data, new LanvovoCallBack() {
						@Override
						public void onCallBack(String result) {
							// JSONObject.quote turns both values into escaped JS string literals,
							// so quotes or line breaks in result cannot break the script; the &&
							// check skips the call when the page has no window.LanvovoJSBridge.
							loadUrl("javascript:window.LanvovoJSBridge&&window.LanvovoJSBridge.onNativeCallBack("
									+ JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ")");
						}
					});
				}
			});
		}
	}
}
