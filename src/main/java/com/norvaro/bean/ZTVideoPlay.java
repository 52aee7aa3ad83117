/*
 * Binds a JSON key v holding a list of objects, each with one string key u, exactly as named.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 视频播放地址 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTVideoPlay {
	public List<VBean> v;

	public List<VBean> getV() {
		return v;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class VBean {
		public String u;

		public String getU() {
			return u;
		}
	}
}
