/*
 * Jackson model of an item trade reply holding a result code, a PointItem and a list of ItemTrade
 * entries; fields absent from the JSON keep their defaults, 0 or null, and unknown properties are
 * ignored.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**  
 * 商品交易数据结构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemTradeResponse {

	private int resultCode;
	private PointItem itemPoint;
	private List<ItemTrade> tradePointList;
	
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public List<ItemTrade> getTradePointList() {
		return tradePointList;
	}
	public PointItem getItemPoint() {
		return itemPoint;
	}
	public void setItemPoint(PointItem itemPoint) {
		this.itemPoint = itemPoint;
	}
	public void setTradePointList(List<ItemTrade> tradePointList) {
		this.tradePointList = tradePointList;
	}
}
