/*
 * Parsed detail of a trial application: one ItemTryApply with the recipient's name, phone and
 * address, order status, shipping carrier and number, update time, feedback and tracking steps.
 * The tracking steps reuse TradeItemDetail.LogisticsDetail, so this class and TradeItemDetail
 * share one step model.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 试用申请详情 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemTryDetailResponse {
	/**
	 * Null when the key is absent, so callers must check it before reading its fields.
	 */
	public ItemTryApply itemTryApply;

	public ItemTryApply getItemTryApply() {
		return itemTryApply;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemTryApply {
		public String realName;
		public String phone;
		public String address;
		public int orderStatus;
		public String logisticsCorp;
		public String logisticsNo;
		public long updateTime;
		public String feedback;
		public List<TradeItemDetail.LogisticsDetail> logisticsDetailList;

		public String getRealName() {
			return realName;
		}

		public String getPhone() {
			return phone;
		}

		public String getAddress() {
			return address;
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

		public List<TradeItemDetail.LogisticsDetail> getLogisticsDetailList() {
			return logisticsDetailList;
		}
	}
}
