/*
 * Holds a comment-list response: a result code, a page size, and three lists of
 * ZTCoverItem.out_CommentVO entries. Any field missing from the JSON stays null, and unknown keys
 * are ignored.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTComment {

	private Integer resultCode;
	/**
	 * The pageSize field is boxed, so it is null rather than 0 when the key is missing.
	 */
	private Integer pageSize;
	/**
	 * The acList, icList and newsCommentList fields share one element type, so the same rendering
	 * code can read any of them.
	 */
	private List<ZTCoverItem.out_CommentVO> acList;
	private List<ZTCoverItem.out_CommentVO> icList;
	private List<ZTCoverItem.out_CommentVO> newsCommentList;
	
	public Integer getPageSize() {
		return pageSize;
	}
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
	public Integer getResultCode() {
		return resultCode;
	}
	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}
	public List<ZTCoverItem.out_CommentVO> getAcList() {
		return acList;
	}
	public void setAcList(List<ZTCoverItem.out_CommentVO> acList) {
		this.acList = acList;
	}
	public List<ZTCoverItem.out_CommentVO> getIcList() {
		return icList;
	}
	public void setIcList(List<ZTCoverItem.out_CommentVO> icList) {
		this.icList = icList;
	}
	public List<ZTCoverItem.out_CommentVO> getNewsCommentList() {
		return newsCommentList;
	}
	public void setNewsCommentList(List<ZTCoverItem.out_CommentVO> newsCommentList) {
		this.newsCommentList = newsCommentList;
	}

}
