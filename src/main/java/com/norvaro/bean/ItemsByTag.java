/*
 * Parsed page of items under a tag, using ZTBanz.ItemTopBean for each entry, together with
 * pageSize.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 标签下的商品 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemsByTag {
	public int pageSize;
	public List<ZTBanz.ItemTopBean> itemList;

	public int getPageSize() {
		return pageSize;
	}

	public List<ZTBanz.ItemTopBean> getItemList() {
		return itemList;
	}
}
