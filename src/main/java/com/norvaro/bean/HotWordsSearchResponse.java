/*
 * Parsed hot-search reply; hotwdList is a String array that stays null, not empty, when the key is
 * absent.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 热门搜索词 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotWordsSearchResponse {
	public int resultCode;
	public String[] hotwdList;

	public int getResultCode() {
		return resultCode;
	}

	public String[] getHotwdList() {
		return hotwdList;
	}
}
