/*
 * Parsed detail of one news post: the NewsBean itself, its comment total, and the users who liked
 * it, as User models.
 */
package com.norvaro.bean;

import norvaro.bean.User;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 爆料详情 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNewsDetail {
	public NewsBean userNews;
	public int newsCommentTotal;
	public List<User> likeUserList;

	public NewsBean getUserNews() {
		return userNews;
	}

	public int getNewsCommentTotal() {
		return newsCommentTotal;
	}

	public List<User> getLikeUserList() {
		return likeUserList;
	}
}
