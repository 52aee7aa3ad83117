/*
 * Parsed detail of a point exchange order: the item image, recipient name, phone and address,
 * order status, carrier and tracking number, update time, feedback and the tracking steps.
 * LogisticsDetail models one step and is also used by ItemTryDetailResponse.ItemTryApply.
 */
package com.norvaro.bean;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 积分兑换订单 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeItemDetail {
	public String itemImg;
	public String deliveryName;
	public String deliveryMobilePhone;
	public String deliveryAddress;
	public int orderStatus;
	public String logisticsCorp;
	public String logisticsNo;
	public long updateTime;
	public String feedback;
	/**
	 * Null, not empty, when the payload has no steps key, so any loop over it needs a null check
	 * first.
	 */
	public List<LogisticsDetail> logisticsDetailList;

	public String getItemImg() {
		return itemImg;
	}

	public String getDeliveryName() {
		return deliveryName;
	}

	public String getDeliveryMobilePhone() {
		return deliveryMobilePhone;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getLogisticsCorp() {
		return logisticsCorp;
	}

	public String getLogisticsNo() {
		return logisticsNo;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getFeedback() {
		return feedback;
	}

	public List<LogisticsDetail> getLogisticsDetailList() {
		return logisticsDetailList;
	}

	/**
	 * time is a String, so each step keeps its time text as sent, with no date parsing.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class LogisticsDetail implements Serializable {
		public String time;
		public String context;

		public String getTime() {
			return time;
		}

		public String getContext() {
			return context;
		}
	}
}
