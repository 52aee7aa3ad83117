/*
 * Groups the JSON models for a ranked item and its comments; the outer class has no fields and
 * only namespaces the three nested types. ItemUserLikeVO extends the cover item model with a web
 * link and tags, CommentVO models a reply, and out_CommentVO models a top-level comment with
 * author and counters. Each nested type skips unknown keys, so extra server fields do not break
 * parsing.
 */
package com.norvaro.bean;

import norvaro.bean.Article;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 榜单商品及其评论 */
public class BanzItem {
	/**
	 * Inherits every field of ZTCoverItem.ItemUserLikeVO and adds webUrl and tagsList.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemUserLikeVO extends ZTCoverItem.ItemUserLikeVO {
		public String webUrl;
		public List<Article.Tag> tagsList;

		public String getWebUrl() {
			return webUrl;
		}

		public List<Article.Tag> getTagsList() {
			return tagsList;
		}
	}

	/**
	 * Serializable; all its fields are primitives or Strings, so Java serialization needs nothing
	 * more.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CommentVO implements Serializable {
		public int itemId;
		public int parentId;
		public int atUserId;
		public String nickName;
		public String atNickName;
		public String commentContent;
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

		public String getCommentContent() {
			return commentContent;
		}

		public long getCreateTime() {
			return createTime;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class out_CommentVO implements Serializable {
		public int id;
		public int itemId;
		public int userId;
		public String nickName;
		public String headImg;
		public String feature;
		public String commentContent;
		/**
		 * isLike is an int flag, not a boolean; likeTotal and replyTotal are counts read as sent.
		 */
		public int isLike;
		public int likeTotal;
		public int replyTotal;
		public long createTime;

		public int getitemId() {
			return itemId;
		}

		public int getId() {
			return id;
		}

		public int getUserId() {
			return userId;
		}

		public String getNickName() {
			return nickName;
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

		public int getIsLike() {
			return isLike;
		}

		public int getLikeTotal() {
			return likeTotal;
		}

		public int getReplyTotal() {
			return replyTotal;
		}

		public long getCreateTime() {
			return createTime;
		}
	}
}
