/*
 * Carries a reply to an item comment, shaped like the article reply except that the target is
 * itemId.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 商品评论回复的请求体 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddReplyInItem {
	/**
	 * An int here, while the news reply uses a long id.
	 */
	public int itemId;
	public String commentContent;
	public int type;
	public int parentId;
	public int atUserId;

	public AddReplyInItem(int itemId, String commentContent, int type, int parentId, int atUserId) {
		this.itemId = itemId;
		this.commentContent = commentContent;
		this.type = type;
		this.parentId = parentId;
		this.atUserId = atUserId;
	}
}
