/*
 * Holds a user-profile response: the User record, a result code, and counts of the user's articles
 * and answers. Unknown JSON keys are ignored.
 */
package com.norvaro.bean;

import norvaro.bean.User;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTUserInfo {

	/**
	 * The resultCode field is boxed and may be null, but articleTotal and answerTotal are
	 * primitives and fall back to 0 when missing.
	 */
	private Integer resultCode;
	private User user;
	private int articleTotal;
	private int answerTotal;
	
	public Integer getResultCode() {
		return resultCode;
	}
	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public int getArticleTotal() {
		return articleTotal;
	}
	public void setArticleTotal(int articleTotal) {
		this.articleTotal = articleTotal;
	}
	public int getAnswerTotal() {
		return answerTotal;
	}
	public void setAnswerTotal(int answerTotal) {
		this.answerTotal = answerTotal;
	}
	
	
}
