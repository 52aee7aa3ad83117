/*
 * Parsed page of point-shop items, each a PointItem, with pageSize reading 0 when absent.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 积分商品列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PointItemResponse {
	public int pageSize;
	public List<PointItem> itemPointList;

	public int getPageSize() {
		return pageSize;
	}

	public List<PointItem> getItemPointList() {
		return itemPointList;
	}
}
