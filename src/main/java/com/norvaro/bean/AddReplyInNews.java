/*
 * Carries a reply to a comment on a news post, filled once through the constructor.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 爆料评论回复的请求体 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddReplyInNews {
	/**
	 * A long, the same type as the id in NewsBean.
	 */
	public long userNewsId;
	public String commentContent;
	public int type;
	public int parentId;
	public int atUserId;

	public AddReplyInNews(long userNewsId, String commentContent, int type, int parentId, int atUserId) {
		this.userNewsId = userNewsId;
		this.commentContent = commentContent;
		this.type = type;
		this.parentId = parentId;
		this.atUserId = atUserId;
	}
}
