package com.norvaro.bean;

import android.os.Build;

import com.norvaro.BuildConfig;

/**
 * Client description sent as JSON in the User-Agent header of every Retrofit request.
 */
public class ClientAgent {
	public String deviceType = "android";
	/**
	 * These values are read when the object is built, so each instance reflects the current build
	 * and device.
	 */
	public String appVersion = BuildConfig.VERSION_NAME;
	public int versionCode = BuildConfig.VERSION_CODE;
	public String osVersion = Build.VERSION.RELEASE;
	public String model = Build.MODEL;
}
