/*
 * Holds an article comment request: the constructor sets the four public fields, getters expose
 * two of them, and Jackson ignores unknown properties when reading JSON into this type.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 文章评论的请求体 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddArticleComment {
	public int coverId;
	public String commentContent;
	public int type;
	public List<String> imgUrls;

	public AddArticleComment(int coverId, String commentContent, int type, List<String> imgUrls) {
		this.coverId = coverId;
		this.commentContent = commentContent;
		this.type = type;
		this.imgUrls = imgUrls;
	}

	public int getCoverId() {
		return coverId;
	}

	public String getCommentContent() {
		return commentContent;
	}
}
