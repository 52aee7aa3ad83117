/*
 * Parsed page of similar items using ZTCoverItem.ItemUserLikeVO, the same element type as
 * ItemInArticleResponse.itemList.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 相似商品 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimilarItem {
	public int pageSize;
	public List<ZTCoverItem.ItemUserLikeVO> itemList;

	public int getPageSize() {
		return pageSize;
	}

	public List<ZTCoverItem.ItemUserLikeVO> getItemList() {
		return itemList;
	}
}
