/*
 * Parsed page of news posts: pageSize alongside the NewsBean entries, with an absent number
 * reading 0 and an absent list staying null.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 爆料列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAllNews {
	public int pageSize;
	public List<NewsBean> userNewsList;

	public int getPageSize() {
		return pageSize;
	}

	public List<NewsBean> getUserNewsList() {
		return userNewsList;
	}
}
