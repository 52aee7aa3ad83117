/*
 * Parsed page of point exchange records; each record reuses PointItem, so it carries the item
 * fields rather than a separate trade type.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 积分兑换记录列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PointTradeLogResponse {
	public int pageSize;
	public List<PointItem> tradeOrderPointList;

	public int getPageSize() {
		return pageSize;
	}

	public List<PointItem> getTradeOrderPointList() {
		return tradeOrderPointList;
	}
}
