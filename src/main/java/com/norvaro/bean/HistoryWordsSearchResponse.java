/*
 * Parsed search-history reply; historywdList is a plain String array that stays null, not empty,
 * when the key is absent.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 历史搜索词 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryWordsSearchResponse {
	public int resultCode;
	public String[] historywdList;

	public int getResultCode() {
		return resultCode;
	}

	public String[] getHistorywdList() {
		return historywdList;
	}
}
