/*
 * Event wrapper carrying one chosen item search bean, stored by reference without copying.
 */
package com.norvaro.bean;

/**
 * 选好了商品，传递过来
 */
public class EventGoodsBean {
	private ItemSearchResponse.ItemSearchBean bean;

	public EventGoodsBean(ItemSearchResponse.ItemSearchBean bean) {
		this.bean = bean;
	}
	
	public ItemSearchResponse.ItemSearchBean getBean() {
		return bean;
	}

	public void setBean(ItemSearchResponse.ItemSearchBean bean) {
		this.bean = bean;
	}
}
