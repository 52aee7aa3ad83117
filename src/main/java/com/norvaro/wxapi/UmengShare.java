/*
 * Wraps Umeng ShareAction to share a title, text and link with either a generated QR-code image or
 * a network picture, through a platform picker or directly to one platform. Results reach the
 * static ShareSuccessCallBack by two paths: the UMShareListener built in the constructor, and a
 * broadcast receiver that reads the integer code WXEntryActivity sends. The QR bitmap encodes
 * downUrl at size 300 and is kept per instance.
 */
package com.norvaro.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norvaro.util.IEncodingHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import norvaro.util.ToastUtil;

public class UmengShare {
	public interface ShareSuccessCallBack {
		public void onSuccess();

		public void onError();

		public void onCancel();
	}

	private static UmengShare umengShare = null;
	private Activity context = null;
	private static IntentFilter counterActionFilter;
	/**
	 * 分享框视图
	 */
	private Dialog shareDialog = null;
	/**
	 * 分享二维码
	 */
	private Bitmap bitmapCode = null;
	private String pTitle = "I-EVER";
	private String pContent = "体验最新产品，边玩边赚钱！马上入驻IEVER";
	private String pUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.norvaro";
	private String downUrl = "http://cdn.example/app.apk";
	private ShareAction shareAction;
	private IWXAPI wxApi;
	private static ShareSuccessCallBack shareSuccessCallBack;

	/**
	 * Builds a new instance on every call and replaces umengShare. The receiver is registered only
	 * on the first call, because counterActionFilter is non-null afterwards, and the application
	 * context keeps that registration beyond the calling activity.
	 */
	public static UmengShare getInstance(Activity context) {
		umengShare = new UmengShare(context);
		if (counterActionFilter == null) {
			counterActionFilter = new IntentFilter("com.norvaro.wxapi.share");
			context.getApplicationContext().registerReceiver(broadcastReceiver, counterActionFilter);
		}
		return umengShare;
	}

	public static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Codes 1, 2 and 3 mean success, cancel and error, as WXEntryActivity sends them. A
			// missing extra reads as -1 and, like 0 or any negative value, counts as failure. An
			// unknown positive code such as 4 is ignored. Toasts replace the callback when none is
			// set.
			int code = intent.getIntExtra("com.norvaro.wxapi.share.code", -1);
			if (code > 0) {
				switch (code) {
				case 1:
					if (shareSuccessCallBack != null) {
						shareSuccessCallBack.onSuccess();
					} else {
						ToastUtil.defaultToast("分享成功");
					}
					break;

				case 2:
					if (shareSuccessCallBack != null) {
						shareSuccessCallBack.onCancel();
					} else {
						ToastUtil.defaultToast("分享取消");
					}
					break;

				case 3:
					if (shareSuccessCallBack != null) {
						shareSuccessCallBack.onError();
					} else {
						ToastUtil.defaultToast("分享失败");
					}
					break;

				default:
					break;
				}
			} else {
				if (shareSuccessCallBack != null) {
					shareSuccessCallBack.onError();
				} else {
					ToastUtil.defaultToast("分享失败");
				}
			}

		}
	};

	private UmengShare(Activity context) {
		this.context = context;
		// Umeng results go only to the static callback; unlike the broadcast path, nothing is
		// shown when no callback is set.
		umShareListener = new UMShareListener() {

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				if (shareSuccessCallBack != null) {
					shareSuccessCallBack.onSuccess();
				}
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				if (shareSuccessCallBack != null) {
					shareSuccessCallBack.onError();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				if (shareSuccessCallBack != null) {
					shareSuccessCallBack.onCancel();
				}
			}
		};
	}

	/**
	 * 友盟分享设置回调
	 */
	private UMShareListener umShareListener;

	/**
	 * 分享参数 分享全局设置
	 */
	private void setContent(String title, String shareContent, String targetUrl, String netPic, String type) {
		// Empty title, content and link fall back to the defaults; netPic and type get no default.
		if (TextUtils.isEmpty(title)) {
			title = pTitle;
		}
		if (TextUtils.isEmpty(shareContent)) {
			shareContent = pContent;
		}
		if (TextUtils.isEmpty(targetUrl)) {
			targetUrl = pUrl;
		}
		try{
			// Regenerated on every setContent call; if generation fails, the QR media is built
			// from null.
			bitmapCode = IEncodingHandler.gerateLogoCode(context, downUrl, 300);
		}catch(Exception e){
			bitmapCode = null;	
		}
		shareAction = new ShareAction(context);
		// type "1" attaches the QR bitmap and "0" attaches netPic as an image URL; any other type
		// shares no media.
		shareAction.withText(shareContent).withTitle(title).withTargetUrl(targetUrl).setCallback(umShareListener);
		// 判断分享类型
		if (type.equals("1")) {
			// 二维码
			shareAction.withMedia(new UMImage(context, bitmapCode));
		}
		if (type.equals("0")) {
			// 图片
			shareAction.withMedia(new UMImage(context, netPic));
		}
	}

	/**
	 * 显示分享界面
	 */
	public void showShareUI(String title, String shareContent, String targetUrl, String netPic, String type) {
		// setContent must run first because it creates shareAction; the picker then lists WEIXIN,
		// SINA, WEIXIN_CIRCLE and TENCENT.
		setContent(title, shareContent, targetUrl, netPic, type);
		shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT);
		shareAction.open();
	}

	/**
	 * 通过微信好友分享
	 */

	public void showShareWEIXIN(String title, String shareContent, String targetUrl, String netPic, String type) {
		// Direct shares skip the setContent defaults and pass title, text and link exactly as
		// given. image stays null for any type other than "0" or "1", and the QR bitmap comes from
		// the getBitmapCode cache.
		UMImage image = null;
		if (type.equals("1")) {
			// 二维码
			image = new UMImage(context, getBitmapCode());
		}
		if (type.equals("0")) {
			// 图片
			image = new UMImage(context, netPic);
		}
		new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withTitle(title)
				.withText(shareContent).withTargetUrl(targetUrl).withMedia(image).share();
	}

	/**
	 * 通过微信朋友圈分享
	 */

	public void showShareWEIXIN_CIRCLE(String title, String shareContent, String targetUrl, String netPic, String type) {
		// Same flow as showShareWEIXIN, aimed at SHARE_MEDIA.WEIXIN_CIRCLE.
		UMImage image = null;
		if (type.equals("1")) {
			// 二维码
			image = new UMImage(context, getBitmapCode());
		}
		if (type.equals("0")) {
			// 图片
			image = new UMImage(context, netPic);
		}
		new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withTitle(title)
				.withText(shareContent).withTargetUrl(targetUrl).withMedia(image).share();
	}

	/**
	 * 通过新浪微博好友分享
	 */
	public void showShareSINA(String title, String shareContent, String targetUrl, String netPic, String type) {
		// Same flow as showShareWEIXIN, aimed at SHARE_MEDIA.SINA.
		UMImage image = null;
		if (type.equals("1")) {
			// 二维码
			image = new UMImage(context, getBitmapCode());
		}
		if (type.equals("0")) {
			// 图片
			image = new UMImage(context, netPic);
		}
		new ShareAction(context).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withTitle(title)
				.withText(shareContent).withTargetUrl(targetUrl).withMedia(image).share();
	}

	public void setShareSuccessCallBack(ShareSuccessCallBack callBack) {
		// Static, so the callback set last is used by every instance and by the broadcast
		// receiver.
		UmengShare.shareSuccessCallBack = callBack;
	}

	private Bitmap getBitmapCode() {
		// Generated lazily; after a failure it stays null, so the next call tries again.
		if (bitmapCode == null) {
			try {
				bitmapCode = IEncodingHandler.gerateLogoCode(context, downUrl, 300);
			} catch (Exception e) {
				bitmapCode = null;
			}
		}
		return bitmapCode;
	}

}
