/*
 * Parsed version check result with the newest version name, its description, the APK download link
 * and a force flag.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 版本检查结果 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateResponse {
	public String version;
	public String newestDesc;
	public String downApkUrl;
	/**
	 * A primitive, so it reads false when absent.
	 */
	public boolean forceUpdate;

	public String getVersion() {
		return version;
	}

	public String getNewestDesc() {
		return newestDesc;
	}

	public String getDownApkUrl() {
		return downApkUrl;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}
}
