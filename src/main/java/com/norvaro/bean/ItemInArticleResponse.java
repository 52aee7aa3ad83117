/*
 * Parsed items tied to an article, given as two lists of ZTCoverItem.ItemUserLikeVO plus a page
 * size.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 文章里的商品 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemInArticleResponse {
	public int pageSize;
	public List<ZTCoverItem.ItemUserLikeVO> itemList;
	/**
	 * Same element type as itemList; the two lists are filled from separate keys.
	 */
	public List<ZTCoverItem.ItemUserLikeVO> itemTagList;

	public int getPageSize() {
		return pageSize;
	}

	public List<ZTCoverItem.ItemUserLikeVO> getItemList() {
		return itemList;
	}

	public List<ZTCoverItem.ItemUserLikeVO> getItemTagList() {
		return itemTagList;
	}
}
