/*
 * Runs an update check for the current screen and drives its dialogs from the manager's callbacks.
 * getInstance keeps a single shared object but replaces the static activity on each call, so
 * dialogs open on the most recently supplied screen. Each checkUpdate builds a new
 * AutoUpdateManager; a positive result offers a download, a successful download triggers install,
 * and failures offer retry or explain the missing storage. The checking spinner and the "latest
 * version" toast appear only when the screen is a SetActivity.
 */
package com.norvaro.autoupdate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norvaro.R;
import com.norvaro.ui.user.set.SetActivity;
import com.norvaro.util.ToastUtils;
import com.norvaro.view.CustomAlertDialog;

public class CheckUpdate {

	/**
	 * Static and overwritten by each getInstance call, so callbacks use whichever activity was
	 * passed last.
	 */
	private static Activity activity = null;
	private static CheckUpdate checkUpdate = null;

	private AutoUpdateManager updateMan = null; // 版本更新管理器
	private ProgressDialog pdialog = null;;// 数据请求对话框
	private ProgressDialog updateProgressDialog;
	private AutoUpdateManager.UpdateCallback appUpdateCb = new AutoUpdateManager.UpdateCallback() {
		@Override
		public void downloadProgressChanged(int progress) {
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg, int errorcode) {
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			// update checks the file's signature once more before the installer is launched.
			if (sucess) {
				updateMan.update();
			} else if (errorcode == AutoUpdateManager.UPDATE_DOWNLOAD_ERROR) {
				new CustomAlertDialog.Builder(activity)
						.setTitle("提示")
						.setMessage("更新失败，是否重试？")
						.setPositiveButton("重试",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Reuses the progress dialog built when the download first
										// started.
										updateProgressDialog.setProgress(0);
										updateProgressDialog.show();
										updateMan.downloadPackage();
									}
								})
						.setNegativeButton("稍后再说",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			} else if (errorcode == AutoUpdateManager.UPDATE_NO_SDCARD) {
				new CustomAlertDialog.Builder(activity)
						.setTitle("提示")
						.setMessage("无法下载，没有找到内存卡！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}
		}

		@Override
		public void downloadCanceled() {
		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate,
				CharSequence updateInfo, String detailinfo, String url,
				boolean forcedUpdate) {
			stopProgress();
			if (hasUpdate) {
				if (TextUtils.isEmpty(detailinfo))
					detailinfo = "无更新详情";
				CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
				builder.setTitle("提示");
				// Builds the app name, version and "版", then the description on a new line.
				builder.setMessage(activity.getString(R.string.app_name)
						+ updateInfo + "版\n" + detailinfo);
				builder.setPositiveButton("立即更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								updateProgressDialog = new ProgressDialog(
										activity);
								updateProgressDialog.setMessage("正在下载...");
								updateProgressDialog.setIndeterminate(false);
								updateProgressDialog
										.setCanceledOnTouchOutside(false);
								updateProgressDialog.setCancelable(false);
								updateProgressDialog
										.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								updateProgressDialog.setMax(100);
								updateProgressDialog.setProgress(0);
								updateProgressDialog.show();
								updateMan.downloadPackage();
							}
						});
				// With a forced update only the update button is offered.
				if (!forcedUpdate)
					builder.setNegativeButton("稍后再说",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
				builder.show();
			} else {
				// Matches checkUpdate, which shows the spinner only for this screen, so background
				// checks stay silent when current.
				if (activity instanceof SetActivity) {
					ToastUtils.showTextToast(activity, "已经是最新版本");
				}
			}
		}

		@Override
		public void networkError() {
			stopProgress();
		}
	};

	/**
	 * Creates the single instance on first use; later calls only swap the activity.
	 */
	public static CheckUpdate getInstance(Activity act) {
		activity = act;
		if (null == checkUpdate) {
			checkUpdate = new CheckUpdate();
		}
		return checkUpdate;
	}

	public void checkUpdate() {
		if (activity instanceof SetActivity)
			showProgress("正在检查更新...");
		// A fresh manager per check, so its canceled flag and version fields start clean.
		updateMan = new AutoUpdateManager(activity, appUpdateCb);
		updateMan.checkUpdate();
	}

	private void showProgress(String message) {
		if (activity != null) {
			// The dialog is created and shown only on the first call; later calls just dismiss it
			// if it is showing.
			if (pdialog == null) {
				pdialog = new ProgressDialog(activity);
				pdialog.setMessage(message);
				pdialog.show();
			} else {
				if (pdialog.isShowing()) {
					pdialog.dismiss();
				}
			}
		}
	}

	private void stopProgress() {
		// Safe to call when no spinner was ever shown, as on screens other than SetActivity.
		if (pdialog != null && pdialog.isShowing()) {
			pdialog.dismiss();
		}
	}
}
