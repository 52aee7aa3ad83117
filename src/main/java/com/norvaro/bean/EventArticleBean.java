/*
 * Event wrapper carrying one chosen article search bean; the reference is kept as given, not
 * copied.
 */
package com.norvaro.bean;

/**
 * 选好了文章，传递过来
 */
public class EventArticleBean {
	private ArticleSearchResponse.ArticleSearchBean bean;
	
	public EventArticleBean(ArticleSearchResponse.ArticleSearchBean bean) {
		this.bean = bean;
	}

	public ArticleSearchResponse.ArticleSearchBean getBean() {
		return bean;
	}

	public void setBean(ArticleSearchResponse.ArticleSearchBean bean) {
		this.bean = bean;
	}
}
