/*
 * Combined search reply that reuses the nested bean types of the single-kind search responses, so
 * one JSON document yields article, question and item lists at once. Any list absent from the JSON
 * stays null rather than empty, so callers must check it before iterating.
 */
package com.norvaro.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AllSearchResponse implements Serializable{

	private int resultCode;
	private List<ArticleSearchResponse.ArticleSearchBean> articleList;
	private List<QuestionSearchResponse.QuestionSearchBean> quesList;
	private List<ItemSearchResponse.ItemSearchBean> itemList;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public List<ArticleSearchResponse.ArticleSearchBean> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<ArticleSearchResponse.ArticleSearchBean> articleList) {
		this.articleList = articleList;
	}

	public List<QuestionSearchResponse.QuestionSearchBean> getQuesList() {
		return quesList;
	}

	public void setQuesList(List<QuestionSearchResponse.QuestionSearchBean> quesList) {
		this.quesList = quesList;
	}

	public List<ItemSearchResponse.ItemSearchBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<ItemSearchResponse.ItemSearchBean> itemList) {
		this.itemList = itemList;
	}
}
