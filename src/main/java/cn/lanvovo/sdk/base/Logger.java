/*
 * Forwards debug and warning messages to android.util.Log only when BuildConfig.DEBUG is true.
 */
package cn.lanvovo.sdk.base;

import android.util.Log;

import cn.lanvovo.sdk.BuildConfig;

/**
 * SDK 日志，仅在 DEBUG 时输出
 */
public class Logger {
	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.w(tag, msg);
	}
}
