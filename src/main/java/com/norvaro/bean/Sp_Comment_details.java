/*
 * Parsed reply under an item comment, carrying author and target user names, avatar, feature text,
 * content and time. It has the same fields as BanzItem.CommentVO plus headImg and feature, but it
 * is not Serializable.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 商品评论的回复 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sp_Comment_details {
	public int itemId;
	public int parentId;
	public int atUserId;
	public String nickName;
	public String atNickName;
	public String headImg;
	public String feature;
	public String commentContent;
	/**
	 * A long, so large timestamps parse without int overflow.
	 */
	public long createTime;

	public int getItemId() {
		return itemId;
	}

	public int getParentId() {
		return parentId;
	}

	public int getAtUserId() {
		return atUserId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAtNickName() {
		return atNickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getFeature() {
		return feature;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public long getCreateTime() {
		return createTime;
	}
}
