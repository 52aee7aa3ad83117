/*
 * Downloads an APK over HTTP on a worker thread while a horizontal progress dialog shows the byte
 * count, then opens the result with the system package installer unless the user cancelled.
 * install(String) must run first: it creates the progress dialog and resets the stop flag that
 * both getFile and the cancel button use. The remaining static helpers report connectivity, app
 * version, device model, process importance, screen state and manifest metadata, and manage one
 * shared loading dialog.
 */
package com.norvaro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.Toast;

import norvaro.legacy.sweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ApkUtil
{
  protected static final String TAG = "ApkUtil";
  /**
   * Shared loading dialog: loadDataDialog replaces it and loadDataMissDialog dismisses and clears
   * it.
   */
  static SweetAlertDialog pDialog;
  /**
   * True means keep downloading. install(String) sets it to true before each download, the cancel
   * button sets it to false, and the worker thread reads it.
   */
  public static boolean stopThread = true;
  private Activity activity;
  /**
   * Created in install(String). getFile calls setMax, setProgress and dismiss on it, so it must
   * exist before a download starts.
   */
  private ProgressDialog pd;


  public ApkUtil(Activity activity) {
    this.activity = activity;
  }

  /**
   * Worker body: a null file (status other than 200) shows a failure toast, an exception shows a
   * busy toast and closes the dialog, and otherwise the file is installed.
   */
  private class DownLoadFileThreadTask implements Runnable {
    private String path;
    private String filepath;

    public DownLoadFileThreadTask(String path, String filepath) {
      this.path = path;
      this.filepath = filepath;
    }

    public void run() {
      try {
        File file = ApkUtil.this.getFile(this.path, this.filepath);
        if (file != null) {
          // A cancelled download still returns the file from getFile, so this flag check is what
          // stops a partial file from being installed.
          if ((file.exists()) && (stopThread))
            ApkUtil.this.install(file);
        }
        else {
          // Toasts must be shown on the UI thread
          ApkUtil.this.activity.runOnUiThread(new Runnable() {
            public void run() {
              Toast.makeText(ApkUtil.this.activity, "下载失败,请稍后重试.", 0).show();
            }
          });
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        ApkUtil.this.activity.runOnUiThread(new Runnable() {
          public void run() {
            Toast.makeText(ApkUtil.this.activity, "网络繁忙,请稍后重试.", 0).show();
          }
        });
        ApkUtil.this.pd.dismiss();
      }
    }
  }

  /**
   * Streams the response body into filepath in 1024-byte chunks and updates pd with the running
   * total. It returns null for any status other than 200 and throws on connection or I/O errors.
   */
  public File getFile(String path, String filepath) throws Exception
  {
    URL url = new URL(path);
    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
    conn.setRequestMethod("GET");
    conn.setConnectTimeout(5000);
    if (conn.getResponseCode() == 200) {
      // The dialog maximum is the declared body length, so for 2048 bytes two full reads move the
      // bar from 0 to 1024 to 2048.
      int total = conn.getContentLength();
      this.pd.setMax(total);
      InputStream is = conn.getInputStream();
      File file = new File(filepath);
      FileOutputStream fos = new FileOutputStream(file);
      byte[] buffer = new byte[1024];
      int process = 0;
      while (true) {
        int len;
        // stop early when the user cancels the download
        if (((len = is.read(buffer)) != -1) && (stopThread))
        {
          fos.write(buffer, 0, len);
          process += len;
          this.pd.setProgress(process);
          continue;

        }

        fos.flush();
        fos.close();
        is.close();
        this.pd.dismiss();
        return file;

      }
    }

    return null;
  }

  private void install(File file) {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    // A file URI with the APK MIME type makes the system route the intent to the package
    // installer.
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    this.activity.startActivity(intent);

  }

  public String getVersion()
  {
    try
    {
      PackageManager manager = this.activity.getPackageManager();
      PackageInfo info = manager.getPackageInfo(this.activity.getPackageName(), 0);
      return info.versionName;

    }
    catch (Exception e) {
      e.printStackTrace();
    }return "版本号未知";
  }

  @SuppressLint({"SimpleDateFormat"})
  public void install(final String path)
  {
    try
    {
      if (!isConnectInternet(this.activity)) {
        Toast.makeText(this.activity, "网络不可用，请检查是否开启网络", 0).show();

      }
      else
      {
        // The file is written to the root of external storage, so storage must be mounted.
        if (!Environment.getExternalStorageState().equals("mounted")) {
          Toast.makeText(this.activity, "sd卡不可用", 0).show();
          return;

        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");
        // The name is a fixed prefix plus a 14-digit timestamp with no extension.
        String filename = "jubao_" + sdf.format(new Date());
        final String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filename;
        this.pd = new ProgressDialog(this.activity);
        // Style 1 is the horizontal bar, so setMax and setProgress show byte progress.
        this.pd.setProgressStyle(1);
        this.pd.setMessage("正在下载...");
        // Back-press cannot close the dialog, so the negative button (-2) is the only way to
        // cancel.
        this.pd.setCancelable(false);
        stopThread = true;
        this.pd.setButton(-2, "取消", new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int which)
          {
            // Clearing the flag ends the read loop, and deleting the file removes the partial
            // download.
            ApkUtil.stopThread = false;
            File file = new File(filepath);
            if (file.exists())
              file.delete();
            dialog.dismiss();

          }

        });
        this.pd.show();
        DownLoadFileThreadTask task = new DownLoadFileThreadTask(path, filepath);
        // The download runs on its own thread because network I/O is not allowed on the UI thread.
        new Thread(task).start();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(this.activity, "y:" + e.getMessage(), 0).show();
    }
  }

  public static boolean isConnectInternet(Context context) {
    try {
      // Any exception, including a missing service, is treated as offline and returns false.
      ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
      NetworkInfo info = manager.getActiveNetworkInfo();
      return (info != null) && (info.isConnected());

    }
    catch (Exception e) {
    }
    return false;
  }

  public static String getDeviceInfo()
  {
    Build build = new Build();
    String model = build.MODEL;
    return model;
  }

  public static void loadDataDialog(Activity activity)
  {
    // Closing an open dialog first keeps repeated calls from stacking dialogs.
    if ((pDialog != null) && (pDialog.isShowing()))
      pDialog.dismiss();
    pDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);

    pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
    pDialog.setTitleText("加载中...");
    pDialog.setCancelable(true);
    if (activity != null)
      pDialog.show();

  }

  public static void loadDataMissDialog(Activity activity)
  {
    if ((pDialog != null) && (pDialog.isShowing()))
      pDialog.dismiss();
    pDialog = null;
  }

  public static boolean isBackground(Context context)
  {
    ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
    List appProcesses = activityManager.getRunningAppProcesses();
    // Finds this app's process by package name. If it is absent the method returns false.
    Iterator iterator = appProcesses.iterator();
    while (iterator.hasNext()) {
      ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo)iterator.next();
      if (appProcess.processName.equals(context.getPackageName()))
        return appProcess.importance == 400;
    }
    return false;
  }

  public static boolean isScreenOn(Context context)
  {
    PowerManager pm = (PowerManager)context.getSystemService("power");
    return pm.isScreenOn();
  }

  public static String getMetaDataByApplicationInfo(Context context, String key)
  {
    ApplicationInfo appInfo = null;
    try {
      // Flag 128 is GET_META_DATA. Without it metaData is not filled in. If the package is not
      // found the method returns null.
      appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return appInfo == null ? null : appInfo.metaData.getString(key);
  }
}
