/*
 * Parsed record of a point exchange, naming the user by id, type, nickname, avatar, category icon
 * and feature text, plus the creation time.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 积分兑换记录 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemTrade {
	public int userId;
	public int userType;
	public String nickName;
	public String headImg;
	public String categoryIcon;
	public String feature;
	/**
	 * A long, so large timestamp values parse without int overflow.
	 */
	public long createTime;

	public int getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public String getFeature() {
		return feature;
	}

	public long getCreateTime() {
		return createTime;
	}
}
