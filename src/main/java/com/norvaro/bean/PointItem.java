/*
 * Parsed point-shop item with name, image, spec, price text, point cost, stock, traded count and
 * explanation. It is also the element type of the point item list and of the trade log.
 */
package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 积分商品 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PointItem implements Serializable {
	public int id;
	public String itemName;
	public String itemImg;
	public String itemSpec;
	/**
	 * Kept as a String, so the price stays exactly as sent rather than being read as a number.
	 */
	public String itemPrice;
	public int points;
	public int stock;
	public int tradedNum;
	public String pointExplain;

	public int getId() {
		return id;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getItemSpec() {
		return itemSpec;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public int getPoints() {
		return points;
	}

	public int getStock() {
		return stock;
	}

	public int getTradedNum() {
		return tradedNum;
	}

	public String getPointExplain() {
		return pointExplain;
	}
}
