/*
 * Holds a server reply bound by Jackson: a result code and text, a login key, a user id, one user
 * and a list of users. Each field is read from the JSON key of the same name, and unknown keys are
 * skipped.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 登录、注册和用户列表的返回 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTAccount {
	public int resultCode;
	public String resultDesc;
	public String loginKey;
	/**
	 * Boxed, so it stays null when the reply has no userId, unlike the int resultCode, which
	 * defaults to 0.
	 */
	public Integer userId;
	public boolean interestStatus;
	/**
	 * The qualified name matters: inside this class the bare name User resolves to the nested
	 * ZTAccount.User, which is a different type with different fields.
	 */
	public norvaro.bean.User user;
	public List<norvaro.bean.User> userList;

	public int getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public Integer getUserId() {
		return userId;
	}

	public boolean isInterestStatus() {
		return interestStatus;
	}

	public norvaro.bean.User getUser() {
		return user;
	}

	public List<norvaro.bean.User> getUserList() {
		return userList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class User {
		public int id; // DbUtils 的主键
		public String nickName;
		public String headImg;
		public String categoryIcon;
		public String email;
		public String mobilePhone;
		public String intro;
		public int gender;
		public int userType;

		public String getNickName() {
			return nickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}

		public String getCategoryIcon() {
			return categoryIcon;
		}

		public String getEmail() {
			return email;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public String getIntro() {
			return intro;
		}

		public int getGender() {
			return gender;
		}

		public int getUserType() {
			return userType;
		}
	}
}
