/*
 * Jackson model of an article search reply: a result code plus a list of nested ArticleSearchBean
 * entries. Each entry holds an id, a title, a cover description and image, two video links and a
 * selection flag. The nested bean is reused by the combined search reply and by the chosen-article
 * event, and both classes are Serializable.
 */
package com.norvaro.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleSearchResponse implements Serializable{

	private int resultCode;
	private List<ArticleSearchBean> articleList;


	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public List<ArticleSearchBean> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<ArticleSearchBean> articleList) {
		this.articleList = articleList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ArticleSearchBean implements Serializable{

		private int id;
		
		private String articleTitle;
		
		private String coverDesc;

		private String coverImg;

		private String videoLink;

		/**
		 * Under Jackson's default bean naming, getmVideoLink maps to a JSON property named
		 * mVideoLink, the same as the field.
		 */
		private String mVideoLink;

		/**
		 * Defaults to false when the JSON omits it.
		 */
		private boolean choosed;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public void setArticleTitle(String articleTitle) {
			this.articleTitle = articleTitle;
		}

		public String getCoverDesc() {
			return coverDesc;
		}

		public void setCoverDesc(String coverDesc) {
			this.coverDesc = coverDesc;
		}

		public String getCoverImg() {
			return coverImg;
		}

		public void setCoverImg(String coverImg) {
			this.coverImg = coverImg;
		}

		public String getVideoLink() {
			return videoLink;
		}

		public void setVideoLink(String videoLink) {
			this.videoLink = videoLink;
		}

		public String getmVideoLink() {
			return mVideoLink;
		}

		public void setmVideoLink(String mVideoLink) {
			this.mVideoLink = mVideoLink;
		}

		public boolean isChoosed() {
			return choosed;
		}

		public void setChoosed(boolean choosed) {
			this.choosed = choosed;
		}
	}


}
