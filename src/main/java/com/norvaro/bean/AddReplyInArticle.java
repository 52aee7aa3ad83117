/*
 * Carries a reply to an article comment, filled once through the five-argument constructor.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 文章评论回复的请求体 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddReplyInArticle {
	public int coverId;
	public String commentContent;
	public int type;
	/**
	 * parentId and atUserId are primitive ints, so the body can never hold null for them; callers
	 * pass a number for each.
	 */
	public int parentId;
	public int atUserId;

	public AddReplyInArticle(int coverId, String commentContent, int type, int parentId, int atUserId) {
		this.coverId = coverId;
		this.commentContent = commentContent;
		this.type = type;
		this.parentId = parentId;
		this.atUserId = atUserId;
	}
}
