/*
 * Jackson model holding a result code, a page size and three lists of the same CommentVO type,
 * named newsCommentList, icList and acList. Which lists are filled depends on the JSON received,
 * and any list that is absent stays null.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentReplysResponse {

	private int resultCode;
	/**
	 * Zero when the JSON omits it.
	 */
	private int pageSize;
	private List<ZTCoverItem.CommentVO> newsCommentList;
	private List<ZTCoverItem.CommentVO> icList;
	private List<ZTCoverItem.CommentVO> acList;
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public List<ZTCoverItem.CommentVO> getAcList() {
		return acList;
	}
	public void setAcList(List<ZTCoverItem.CommentVO> acList) {
		this.acList = acList;
	}
	public List<ZTCoverItem.CommentVO> getIcList() {
		return icList;
	}
	public void setIcList(List<ZTCoverItem.CommentVO> icList) {
		this.icList = icList;
	}
	public List<ZTCoverItem.CommentVO> getNewsCommentList() {
		return newsCommentList;
	}
	public void setNewsCommentList(List<ZTCoverItem.CommentVO> newsCommentList) {
		this.newsCommentList = newsCommentList;
	}

}
