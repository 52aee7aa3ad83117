/*
 * Parsed cash withdrawal record with amount, target account, order status, feedback and creation
 * time.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 提现记录 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeOrderCash {
	/**
	 * An int, so the amount has no fractional part in this model.
	 */
	public int extractCash;
	public String extractAccount;
	public int orderStatus;
	public String feedback;
	public long createTime;

	public int getExtractCash() {
		return extractCash;
	}

	public String getExtractAccount() {
		return extractAccount;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getFeedback() {
		return feedback;
	}

	public long getCreateTime() {
		return createTime;
	}
}
