/*
 * Holds a feed-page response: cover articles, users, hot tags and banners, plus a page size, an
 * article layout value and a result code. Unknown JSON keys are ignored.
 */
package com.norvaro.bean;

import norvaro.bean.Article;
import norvaro.bean.User;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ZTEveryDay{
	private List<Article> coverList;
	/**
	 * The pageSize, resultCode and articleLayout fields are primitive ints, so each reads 0 when
	 * its key is missing. This class cannot tell an absent key from a real zero.
	 */
	private int pageSize;
	private int resultCode;
	private List<User> userList;
	private int articleLayout;
	private List<Article.Tag> hotTagList;
	/**
	 * Banner entries use ZTBanner.BannerAds. Like the other lists, this one stays null when its
	 * key is missing, so check it before iterating.
	 */
	private List<ZTBanner.BannerAds> bannerList;
	
	
	public List<ZTBanner.BannerAds> getBannerList() {
		return bannerList;
	}
	public void setBannerList(List<ZTBanner.BannerAds> bannerList) {
		this.bannerList = bannerList;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public List<User> getUserList() {
		return userList;
	}
	public void setUserList(List<User> userList) {
		this.userList = userList;
	}
	public int getArticleLayout() {
		return articleLayout;
	}
	public void setArticleLayout(int articleLayout) {
		this.articleLayout = articleLayout;
	}
	public List<Article.Tag> getHotTagList() {
		return hotTagList;
	}
	public void setHotTagList(List<Article.Tag> hotTagList) {
		this.hotTagList = hotTagList;
	}
	public List<Article> getCoverList() {
		return coverList;
	}
	public void setCoverList(List<Article> coverList) {
		this.coverList = coverList;
	}
	
}
