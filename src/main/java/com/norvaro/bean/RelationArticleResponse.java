/*
 * Parsed page of related articles, each one parsed into the Article model, with pageSize
 * alongside.
 */
package com.norvaro.bean;

import norvaro.bean.Article;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 相关文章 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelationArticleResponse {
	public int pageSize;
	public List<Article> coverList;

	public int getPageSize() {
		return pageSize;
	}

	public List<Article> getCoverList() {
		return coverList;
	}
}
