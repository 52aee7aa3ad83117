/*
 * Checks a version endpoint for a newer build, downloads the package on a worker thread and hands
 * it to the system installer. Callers construct it with a callback, call checkUpdate, then
 * downloadPackage if an update is reported, and update once the download completes. Every result
 * is posted as a message to updateHandler, which runs the callback on the looper of the thread
 * that built the manager. The download thread and the installer step share savefolder and
 * update_saveName to find the file. The signing certificates of the package are compared with the
 * running app's both after download and before install.
 */
package com.norvaro.autoupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.norvaro.bean.ZTUploadFIle;
import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AutoUpdateManager {

	/**
	 * These are the message codes handled by updateHandler; NETWORK_ERROR below uses 0 and must
	 * stay distinct from them.
	 */
	public static final int UPDATE_CHECKCOMPLETED = 1;
	public static final int UPDATE_DOWNLOADING = 2;
	public static final int UPDATE_DOWNLOAD_ERROR = 3;
	public static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	public static final int UPDATE_DOWNLOAD_CANCELED = 5;
	public static final int UPDATE_NO_SDCARD = 6;

	private boolean forcedUpdate = false;
	private final String UPDATE_CHECKURL = Const.URL.NORVARO_QUERY_VERSION_GET;

	private Activity activity;
	private int newCode;
	private String newVersion;
	private String updateInfo;
	private String update_download_url;
	private String update_saveName;
	/**
	 * Reset to false at the start of each checkUpdate and set true only when the server code is
	 * higher than curCode.
	 */
	private Boolean hasNewVersion;
	private int progress;
	/**
	 * Written by cancelDownload and polled by the download thread after each chunk; only the
	 * constructor sets it back to false.
	 */
	private Boolean canceled;
	private UpdateCallback callback;
	/**
	 * The download writes here and update reads from here, so both resolve the same file from
	 * savefolder plus update_saveName.
	 */
	private String savefolder = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	private String curVersion;
	private int curCode;
	private String update_apkName;
	public final int NETWORK_ERROR = 0;

	public String getNewVersionName() {
		return newVersion;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public AutoUpdateManager(Activity activity, UpdateCallback cb) {
		this.activity = activity;
		this.callback = cb;
		this.canceled = false;
		getCurVersion();
	}
	
	/**
	 * If the package lookup fails, fixed fallback values are used so later comparisons still have
	 * a code.
	 */
	private void getCurVersion() {
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			curVersion = pInfo.versionName;
			curCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());
			curVersion = "1.1.1000";
			curCode = 1;
		}
	}

	// 检测软件更新
	public void checkUpdate() {
		// Cleared first so a failed parse below leaves the check reporting no update.
		hasNewVersion = false;
		try {
			ZTApiServer.norvaroGetCommon(activity, UPDATE_CHECKURL,
					new ZTApiServer.ResultLinstener<ZTUploadFIle>() {
						@Override
						public void onSuccess(ZTUploadFIle obj) {
							if (obj == null)
								updateHandler.sendEmptyMessage(NETWORK_ERROR);
							else {
								try {
									newVersion = obj.getVersion();
									if (TextUtils.isEmpty(newVersion)) {
										ToastUtils.showTextToast(activity, "没有获取到版本信息");
										// This early return sends no handler message, so no
										// callback fires for this response.
										return;
									}
									// The version string loses its dots to become a number, so
									// "2.0.15" becomes 2015 and is compared with versionCode; any
									// non-digit text throws and falls to the catch.
									newCode = Integer.valueOf(newVersion
											.replaceAll("\\.", ""));
									forcedUpdate = obj.getForceUpdate();
									update_download_url = obj.getDownApkUrl();
									updateInfo = obj.getNewestDesc();
									// A null download URL throws here and is handled by the catch,
									// which blanks the fields.
									update_saveName = getApkName(update_download_url);
									Log.i("newVerName", newVersion);
									if(newCode > curCode)
										hasNewVersion = true;
									else
										hasNewVersion = false;
								} catch (Exception e) {
									// Every step that can throw comes before hasNewVersion is set,
									// so it stays false and the completed message still reports no
									// update.
									newVersion = "";
									newCode = 0;
									updateInfo = "";
									update_download_url = "";
								}
								updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
							}
						}

						@Override
						public void onFailure(String obj) {
							updateHandler.sendEmptyMessage(NETWORK_ERROR);
						}

						@Override
						public void onException(String exception) {
							updateHandler.sendEmptyMessage(NETWORK_ERROR);
						}
					}, new ZTUploadFIle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void update() {
		// The file is checked again here because it may have changed on disk since the download
		// finished.
		File apkFile = new File(savefolder, update_saveName);
		if (!isSignedLikeThisApp(apkFile)) {
			apkFile.delete();
			updateHandler.sendMessage(updateHandler.obtainMessage(
					UPDATE_DOWNLOAD_ERROR, "安装包校验失败"));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * Accepts the archive only if it declares this app's package name and its set of signing
	 * certificates equals the installed app's set; set equality ignores order, and any failure
	 * yields false.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !activity.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			Set<Signature> expected = new HashSet<Signature>(
					Arrays.asList(installed.signatures));
			Set<Signature> actual = new HashSet<Signature>(
					Arrays.asList(archive.signatures));
			return expected.equals(actual);
		} catch (Exception e) {
			return false;
		}
	}

	private String getApkName(String url) {
		// Keeps the text after the last slash, so "a/b/app.apk" gives "app.apk"; a URL with no
		// slash is returned whole.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	// 下载软件更新包
	public void downloadPackage() {

		// Network and file work run off the handler's thread; results reach the callback only
		// through updateHandler messages.
		new Thread() {
			public void run() {
				try {
					URL url1 = new URL(update_download_url);
					HttpURLConnection conn = (HttpURLConnection) url1
							.openConnection();
					conn.connect();
					// Used as the denominator of the percentage, e.g. 51200 bytes read of 102400
					// gives 50.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File destDir = new File(savefolder);
						if (!destDir.exists()) {
							destDir.mkdirs();
						}
						File ApkFile = new File(savefolder, update_saveName);
						// An earlier file with the same name is removed so the new bytes are not
						// appended to stale data.
						if (ApkFile.exists()) {
							ApkFile.delete();
						}

						FileOutputStream fos = new FileOutputStream(ApkFile);
						boolean completed = false;
						int count = 0;
						byte[] buf = new byte[512];

						// Reads 512 bytes at a time and posts a progress message for every read; a
						// read of zero or fewer bytes marks completion.
						do {
							int numread = is.read(buf);
							count += numread;
							progress = (int) (((float) count / length) * 100);
							// 更新进度
							updateHandler.sendMessage(updateHandler
									.obtainMessage(UPDATE_DOWNLOADING));
							if (numread <= 0) {
								completed = true;
								break;
							}
							fos.write(buf, 0, numread);
						} while (!canceled);

						// A cancelled loop leaves completed false, so the partial file is neither
						// verified nor reported as done.
						if (canceled) {
							updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
						}
						fos.close();
						is.close();
						if (completed) {
							// Completion is reported only after the signature check passes;
							// otherwise the file is deleted and an error is sent.
							if (isSignedLikeThisApp(ApkFile)) {
								updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
							} else {
								ApkFile.delete();
								updateHandler.sendMessage(updateHandler.obtainMessage(
										UPDATE_DOWNLOAD_ERROR, "安装包校验失败"));
							}
						}
					} else {
						updateHandler.sendMessage(updateHandler.obtainMessage(
								UPDATE_NO_SDCARD, "没有找到内存卡！"));
						return;
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(
							UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				} catch (IOException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(
							UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				}
			}
		}.start();

	}

	/**
	 * Turns worker messages into callback calls on this handler's thread, reading the shared
	 * fields written before each message.
	 */
	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NETWORK_ERROR:
				callback.networkError();
				break;
			case UPDATE_CHECKCOMPLETED:
				callback.checkUpdateCompleted(hasNewVersion, newVersion,
						updateInfo, update_download_url, forcedUpdate);
				break;

			case UPDATE_DOWNLOADING:
				callback.downloadProgressChanged(progress);
				break;

			case UPDATE_DOWNLOAD_ERROR:
				// the exception message may be null
				callback.downloadCompleted(false, String.valueOf(msg.obj),
						UPDATE_DOWNLOAD_ERROR);
				break;

			case UPDATE_DOWNLOAD_COMPLETED:
				callback.downloadCompleted(true, "", UPDATE_DOWNLOAD_COMPLETED);
				break;

			case UPDATE_DOWNLOAD_CANCELED:
				callback.downloadCanceled();
				break;
			case UPDATE_NO_SDCARD:
				// This code is always sent with a non-null message string.
				callback.downloadCompleted(false, msg.obj.toString(),
						UPDATE_NO_SDCARD);
				break;
			}
		}
	};

	public void cancelDownload() {
		this.canceled = true;
	}

	/**
	 * Every method is called from updateHandler, never from the download thread.
	 */
	public static interface UpdateCallback {
		void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo,
				String detailinfo, String url, boolean forceDownload);

		void downloadProgressChanged(int progress);

		void downloadCompleted(Boolean sucess, CharSequence errorMsg, int errorcode);

		void downloadCanceled();

		void networkError();
	}
}
