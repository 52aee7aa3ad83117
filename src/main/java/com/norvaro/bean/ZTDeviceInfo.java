/*
 * Caches the screen pixel size and the app version name in one lazily created instance;
 * getInstance is synchronized, so concurrent first calls build it only once.
 */
package com.norvaro.bean;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import com.norvaro.BuildConfig;

/** 屏幕尺寸与版本号 */
public class ZTDeviceInfo {
	private int widthDevice;
	private int heightDevice;
	private String appVersionName;
	private static ZTDeviceInfo instance;

	private ZTDeviceInfo() {
		// Read once from the system display metrics, so later rotation or display changes are not
		// reflected in the cached width and height.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		widthDevice = dm.widthPixels;
		heightDevice = dm.heightPixels;
		appVersionName = BuildConfig.VERSION_NAME;
	}

	public static synchronized ZTDeviceInfo getInstance() {
		if (instance == null) {
			instance = new ZTDeviceInfo();
		}
		return instance;
	}

	public int getWidthDevice() {
		return widthDevice;
	}

	public int getHeightDevice() {
		return heightDevice;
	}

	public String getAppVersionName() {
		return appVersionName;
	}
}
