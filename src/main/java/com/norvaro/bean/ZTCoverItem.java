/*
 * Maps the detail reply for one article: the article itself, its pictures, recommended covers,
 * items, comments, a comment count and the users who liked it. out_CommentVO wraps a comment
 * together with its replies as CommentVO objects, which gives a two-level comment tree. Jackson
 * binds every public field by its exact key and skips unknown keys, so the declared LinkedList and
 * ArrayList fields are built as those concrete classes.
 */
package com.norvaro.bean;

import norvaro.bean.Article;
import norvaro.bean.User;

import java.util.List;
import java.util.ArrayList;
import java.util.LinkedList;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 文章详情 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTCoverItem {
	/**
	 * Article and User come from norvaro.bean by import, not from this package.
	 */
	public Article articleCover;
	public LinkedList<PictureArticleVO> picList;
	public LinkedList<GoodsVO> recommendCoverList;
	public LinkedList<ItemUserLikeVO> itemList;
	public LinkedList<CommentVO> articleCommentList;
	/**
	 * The key must be spelled articlecommentTotal with a lower-case c, because Jackson matches
	 * field names case-sensitively; a reply sending articleCommentTotal would leave this at 0.
	 */
	public int articlecommentTotal;
	/**
	 * Declared as List, so Jackson builds its default ArrayList here, unlike the LinkedList fields
	 * above.
	 */
	public List<User> likeUserList;

	public Article getArticleCover() {
		return articleCover;
	}

	public LinkedList<PictureArticleVO> getPicList() {
		return picList;
	}

	public LinkedList<GoodsVO> getRecommendCoverList() {
		return recommendCoverList;
	}

	public LinkedList<ItemUserLikeVO> getItemList() {
		return itemList;
	}

	public LinkedList<CommentVO> getArticleCommentList() {
		return articleCommentList;
	}

	public int getArticlecommentTotal() {
		return articlecommentTotal;
	}

	public List<User> getLikeUserList() {
		return likeUserList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class PictureArticleVO implements Serializable {
		public String imgUrl;
		/**
		 * Width and height are boxed and may be null, so any aspect-ratio math must check both
		 * before dividing; a height of 0 would also divide by zero.
		 */
		public Integer imgWidth;
		public Integer imgHeight;
		public String imgTitle;
		public String imgDesc;
		public String videoLink;

		public String getImgUrl() {
			return imgUrl;
		}

		public Integer getImgWidth() {
			return imgWidth;
		}

		public Integer getImgHeight() {
			return imgHeight;
		}

		public String getImgTitle() {
			return imgTitle;
		}

		public String getImgDesc() {
			return imgDesc;
		}

		public String getVideoLink() {
			return videoLink;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class GoodsVO implements Serializable {
		public int id;
		public String articleTitle;
		public String coverImg;

		public int getId() {
			return id;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getCoverImg() {
			return coverImg;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemUserLikeVO implements Serializable {
		public int id;
		public String itemName;
		public String itemImg;
		public String itemDesc;
		public String itemSpec;
		/**
		 * price and startGrade differ in type: price is text that needs parsing, and startGrade is
		 * a float taken as sent.
		 */
		public String price;
		public String itemLink;
		public String videoLink;
		/**
		 * The name lanvovoItemId is used as the JSON key as it stands, and its value is kept as a
		 * String.
		 */
		public String lanvovoItemId;
		public String gradeDesc;
		public float startGrade;
		/**
		 * isLike is an int while likeTotal is boxed; a missing likeTotal is null, so adjust it
		 * null-safely when changing isLike through the setters.
		 */
		public int isLike;
		public Integer likeTotal;
		public int commentTotal;
		public int pvTotal;

		public int getId() {
			return id;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemImg() {
			return itemImg;
		}

		public String getItemDesc() {
			return itemDesc;
		}

		public String getItemSpec() {
			return itemSpec;
		}

		public String getPrice() {
			return price;
		}

		public String getItemLink() {
			return itemLink;
		}

		public String getVideoLink() {
			return videoLink;
		}

		public String getLanvovoItemId() {
			return lanvovoItemId;
		}

		public String getGradeDesc() {
			return gradeDesc;
		}

		public float getStartGrade() {
			return startGrade;
		}

		public int getIsLike() {
			return isLike;
		}

		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}

		public Integer getLikeTotal() {
			return likeTotal;
		}

		public void setLikeTotal(Integer likeTotal) {
			this.likeTotal = likeTotal;
		}

		public int getCommentTotal() {
			return commentTotal;
		}

		public int getPvTotal() {
			return pvTotal;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CommentVO implements Serializable {
		public int id;
		public int coverId;
		public int itemId;
		/**
		 * userNewsId is a long where the other ids are ints, so copying it into an int field would
		 * truncate large values.
		 */
		public long userNewsId;
		public int parentId;
		public int userId;
		public int atUserId;
		public String nickName;
		public String atNickName;
		public String headImg;
		public String feature;
		public String commentContent;
		public int likeTotal;
		/**
		 * createTime and updateTime are longs taken as sent; no accessor here formats or compares
		 * them.
		 */
		public long createTime;
		public long updateTime;

		/**
		 * Jackson reads and writes the public fields directly, so whether a getter or setter
		 * exists does not change which keys bind.
		 */
		public void setId(int id) {
			this.id = id;
		}

		public int getCoverId() {
			return coverId;
		}

		public void setCoverId(int coverId) {
			this.coverId = coverId;
		}

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public long getUserNewsId() {
			return userNewsId;
		}

		public void setUserNewsId(long userNewsId) {
			this.userNewsId = userNewsId;
		}

		public int getParentId() {
			return parentId;
		}

		public void setParentId(int parentId) {
			this.parentId = parentId;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getAtUserId() {
			return atUserId;
		}

		public void setAtUserId(int atUserId) {
			this.atUserId = atUserId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getAtNickName() {
			return atNickName;
		}

		public void setAtNickName(String atNickName) {
			this.atNickName = atNickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public void setFeature(String feature) {
			this.feature = feature;
		}

		public String getCommentContent() {
			return commentContent;
		}

		public void setCommentContent(String commentContent) {
			this.commentContent = commentContent;
		}

		public void setLikeTotal(int likeTotal) {
			this.likeTotal = likeTotal;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class out_CommentVO implements Serializable {
		public int id;
		public int coverId;
		public int itemId;
		public long userNewsId;
		public int type;
		public int userId;
		public int userType;
		public String nickName;
		public String headImg;
		public String feature;
		public String commentContent;
		public List<String> imgUrls;
		public int isLike;
		public Integer likeTotal;
		/**
		 * Nothing here keeps replyTotal equal to replyList.size(), so update both when adding a
		 * reply through setReplyList.
		 */
		public int replyTotal;
		public long createTime;
		public long updateTime;
		/**
		 * Declared as ArrayList, so Jackson builds one and setReplyList accepts only that class.
		 */
		public ArrayList<CommentVO> replyList;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getCoverId() {
			return coverId;
		}

		public void setCoverId(int coverId) {
			this.coverId = coverId;
		}

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public long getUserNewsId() {
			return userNewsId;
		}

		public void setUserNewsId(long userNewsId) {
			this.userNewsId = userNewsId;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getUserType() {
			return userType;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public String getFeature() {
			return feature;
		}

		public void setFeature(String feature) {
			this.feature = feature;
		}

		public String getCommentContent() {
			return commentContent;
		}

		public void setCommentContent(String commentContent) {
			this.commentContent = commentContent;
		}

		public List<String> getImgUrls() {
			return imgUrls;
		}

		public void setImgUrls(List<String> imgUrls) {
			this.imgUrls = imgUrls;
		}

		public int getIsLike() {
			return isLike;
		}

		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}

		public Integer getLikeTotal() {
			return likeTotal;
		}

		public void setLikeTotal(Integer likeTotal) {
			this.likeTotal = likeTotal;
		}

		public int getReplyTotal() {
			return replyTotal;
		}

		public void setReplyTotal(int replyTotal) {
			this.replyTotal = replyTotal;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

		public ArrayList<CommentVO> getReplyList() {
			return replyList;
		}

		public void setReplyList(ArrayList<CommentVO> replyList) {
			this.replyList = replyList;
		}
	}
}
