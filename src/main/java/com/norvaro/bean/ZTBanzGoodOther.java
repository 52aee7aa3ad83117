/*
 * Holds an alternate form of the item detail response. Here the item, the recommended items and
 * the comments use ZTCoverItem's types, the pictures reuse ZTBanzGood.PicItemBean, and the top
 * entry is a plain String. This class carries no Jackson annotations.
 */
package com.norvaro.bean;

import java.util.List;

public class ZTBanzGoodOther {

	private Integer resultCode;
	private ZTCoverItem.ItemUserLikeVO item;
	private List<ZTCoverItem.ItemUserLikeVO> recommendItemList;
	private List<ZTBanzGood.PicItemBean> itemPicList;
	/**
	 * Comments use ZTCoverItem.CommentVO here, not the out_CommentVO type that ZTBanzGood uses.
	 */
	private List<ZTCoverItem.CommentVO> itemCommentList;
	private Integer itemCommentPageSize;
	/**
	 * The top entry is a String, so none of ItemTop's sortLevel, topTime or categoryName fields
	 * exist on this class.
	 */
	private String itemTop;

	public String getItemTop() {
		return itemTop;
	}

	public void setItemTop(String itemTop) {
		this.itemTop = itemTop;
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	public List<ZTCoverItem.CommentVO> getItemCommentList() {
		return itemCommentList;
	}

	public void setItemCommentList(List<ZTCoverItem.CommentVO> itemCommentList) {
		this.itemCommentList = itemCommentList;
	}

	public Integer getItemCommentPageSize() {
		return itemCommentPageSize;
	}

	public void setItemCommentPageSize(Integer itemCommentPageSize) {
		this.itemCommentPageSize = itemCommentPageSize;
	}

	public List<ZTBanzGood.PicItemBean> getItemPicList() {
		return itemPicList;
	}

	public void setItemPicList(List<ZTBanzGood.PicItemBean> itemPicList) {
		this.itemPicList = itemPicList;
	}

	public List<ZTCoverItem.ItemUserLikeVO> getRecommendItemList() {
		return recommendItemList;
	}

	public void setRecommendItemList(List<ZTCoverItem.ItemUserLikeVO> recommendItemList) {
		this.recommendItemList = recommendItemList;
	}

	public ZTCoverItem.ItemUserLikeVO getItem() {
		return item;
	}

	public void setItem(ZTCoverItem.ItemUserLikeVO item) {
		this.item = item;
	}

}
