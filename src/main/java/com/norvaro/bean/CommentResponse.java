/*
 * Jackson model of a comment reply: a result code, the new comment's id and a ZTAskBean.Point map.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 评论返回的json
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentResponse {

	/**
	 * This field is public and also has accessors, so callers may read it either way.
	 */
	public int resultCode;
	private ZTAskBean.Point pointMap;
	
	public int commentId;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public ZTAskBean.Point getPointMap() {
		return pointMap;
	}

	public void setPointMap(ZTAskBean.Point pointMap) {
		this.pointMap = pointMap;
	}
	
	
}
