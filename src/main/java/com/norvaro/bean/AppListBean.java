/*
 * Parsed response listing recommended apps, each AppBean holding an image and an Android link;
 * keys the classes don't declare are ignored.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 应用推荐列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppListBean {
	/**
	 * A primitive, so it reads 0 when the payload omits it.
	 */
	public int resultCode;
	public List<AppBean> adList;

	public int getResultCode() {
		return resultCode;
	}

	public List<AppBean> getAdList() {
		return adList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class AppBean {
		public String adImg;
		public String androidLinkUrl;

		public String getAdImg() {
			return adImg;
		}

		public String getAndroidLinkUrl() {
			return androidLinkUrl;
		}
	}
}
