/*
 * Carries a new comment on a news post, filled once through the constructor.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 爆料评论的请求体 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddNewsComment {
	/**
	 * A long, unlike the int item and cover ids of the sibling request bodies.
	 */
	public long userNewsId;
	public String commentContent;
	/**
	 * type and imgUrls have no getter but are public fields, so they are still written.
	 */
	public int type;
	public List<String> imgUrls;

	public AddNewsComment(long userNewsId, String commentContent, int type, List<String> imgUrls) {
		this.userNewsId = userNewsId;
		this.commentContent = commentContent;
		this.type = type;
		this.imgUrls = imgUrls;
	}

	public long getUserNewsId() {
		return userNewsId;
	}

	public String getCommentContent() {
		return commentContent;
	}
}
