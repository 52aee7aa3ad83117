/*
 * Parsed list of expert categories, each BigvCategoryList holding an id and a name.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 达人分类 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryAllExpertResponse {
	public List<BigvCategoryList> categoryList;

	public List<BigvCategoryList> getCategoryList() {
		return categoryList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class BigvCategoryList {
		/**
		 * The id is a String here, unlike the numeric ids elsewhere in these beans.
		 */
		public String id;
		public String categoryName;

		public String getId() {
			return id;
		}

		public String getCategoryName() {
			return categoryName;
		}
	}
}
