/*
 * Maps one page of articles with category tags and banners; Article and Banner come from
 * norvaro.bean, and Jackson binds each field by key.
 */
package com.norvaro.bean;

import norvaro.bean.Article;
import norvaro.bean.Banner;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 标签或分类下的文章 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTVideo {
	public int resultCode;
	public int pageSize;
	public List<Article> coverList;
	public List<VideoCategoryTag> cateTagList;
	public List<Banner> bannerList;

	public int getResultCode() {
		return resultCode;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<Article> getCoverList() {
		return coverList;
	}

	public List<VideoCategoryTag> getCateTagList() {
		return cateTagList;
	}

	public List<Banner> getBannerList() {
		return bannerList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class VideoCategoryTag {
		public int id;
		public String name;

		/**
		 * Needed for Jackson, which instantiates through a no-argument constructor; declaring the
		 * two-argument constructor removes the implicit one.
		 */
		public VideoCategoryTag() {
		}

		public VideoCategoryTag(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
