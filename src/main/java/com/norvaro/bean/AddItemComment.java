/*
 * Carries a new item comment from the client, filled once through the constructor.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 商品评论的请求体 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddItemComment {
	public int itemId;
	public String commentContent;
	/**
	 * Public, so a field-based serializer can write it even though it has no getter; the same
	 * holds for imgUrls.
	 */
	public int type;
	public List<String> imgUrls;

	public AddItemComment(int itemId, String commentContent, int type, List<String> imgUrls) {
		this.itemId = itemId;
		this.commentContent = commentContent;
		this.type = type;
		this.imgUrls = imgUrls;
	}

	public int getItemId() {
		return itemId;
	}

	public String getCommentContent() {
		return commentContent;
	}
}
