/*
 * Parsed news post with author, text, image list and like state; it is also the element type of
 * GetAllNews and the post held inside UserNewsDetail.
 */
package com.norvaro.bean;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 爆料 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsBean implements Serializable {
	public long id;
	public String nickName;
	public String headImg;
	public String newsDesc;
	public List<String> imgUrls;
	public int isLike;
	public int likeTotal;

	public long getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getNewsDesc() {
		return newsDesc;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	public int getIsLike() {
		return isLike;
	}

	/**
	 * isLike and likeTotal are the only fields with setters, so the like state can be changed in
	 * place without reparsing.
	 */
	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public int getLikeTotal() {
		return likeTotal;
	}

	public void setLikeTotal(int likeTotal) {
		this.likeTotal = likeTotal;
	}
}
