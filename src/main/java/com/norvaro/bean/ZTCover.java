/*
 * Maps one page of article covers, each with category names and colors for two levels, counters,
 * flags and a list of tags. The lists are declared as LinkedList, so Jackson builds LinkedList
 * instances, and any code assigning these fields must pass that concrete type.
 */
package com.norvaro.bean;

import java.util.LinkedList;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 文章列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTCover {
	public int pageSize;
	public LinkedList<CoverArticle> coverList;

	public int getPageSize() {
		return pageSize;
	}

	public LinkedList<CoverArticle> getCoverList() {
		return coverList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CoverArticle implements Serializable {
		public Integer id;
		public String articleTitle;
		public String coverImg;
		public String coverDesc;
		public String videoLink;
		public long releaseTime;
		public int rootCategoryId;
		public String rootCategoryName;
		public String rootCategoryColor;
		public int secondCategoryId;
		public String secondCategoryName;
		public String secondCategoryColor;
		/**
		 * isComment and isBrowse are ints taken as sent; nothing here limits them to 0 or 1.
		 */
		public int isComment;
		public int isBrowse;
		/**
		 * isLike and likeTotal are boxed and may be null when absent, unlike the int counters,
		 * which default to 0; unboxing them without a check throws NullPointerException.
		 */
		public Integer isLike;
		public Integer likeTotal;
		public int commentTotal;
		public int pvTotal;
		public LinkedList<ZTTags> tagsList;

		public Integer getId() {
			return id;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getCoverImg() {
			return coverImg;
		}

		public String getCoverDesc() {
			return coverDesc;
		}

		public String getVideoLink() {
			return videoLink;
		}

		public long getReleaseTime() {
			return releaseTime;
		}

		public int getRootCategoryId() {
			return rootCategoryId;
		}

		public String getRootCategoryName() {
			return rootCategoryName;
		}

		public String getRootCategoryColor() {
			return rootCategoryColor;
		}

		public int getSecondCategoryId() {
			return secondCategoryId;
		}

		public String getSecondCategoryName() {
			return secondCategoryName;
		}

		public String getSecondCategoryColor() {
			return secondCategoryColor;
		}

		public int getIsComment() {
			return isComment;
		}

		public int getIsBrowse() {
			return isBrowse;
		}

		/**
		 * Only isBrowse, isLike, likeTotal and pvTotal have setters, but the fields are public
		 * anyway, so any of them can be changed directly.
		 */
		public void setIsBrowse(int isBrowse) {
			this.isBrowse = isBrowse;
		}

		public Integer getIsLike() {
			return isLike;
		}

		public void setIsLike(Integer isLike) {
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

		public void setPvTotal(int pvTotal) {
			this.pvTotal = pvTotal;
		}

		public LinkedList<ZTTags> getTagsList() {
			return tagsList;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ZTTags implements Serializable {
		public int tagId;
		public String tagName;

		public int getTagId() {
			return tagId;
		}

		public String getTagName() {
			return tagName;
		}
	}
}
