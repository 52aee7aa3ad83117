/*
 * Parsed reply under an article comment, with author and target names, avatar, feature text,
 * content and time. It mirrors Sp_Comment_details field for field, except that the target is
 * coverId instead of itemId.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 文章评论的回复 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment_details {
	public int coverId;
	public int parentId;
	public int atUserId;
	public String nickName;
	public String atNickName;
	public String headImg;
	public String feature;
	public String commentContent;
	/**
	 * A long, so values beyond the int range parse without overflow.
	 */
	public long createTime;

	public int getCoverId() {
		return coverId;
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
