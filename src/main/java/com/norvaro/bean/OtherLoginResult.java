/*
 * Parsed third-party login result; interestStatus is a primitive and reads false if absent.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 第三方登录结果 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherLoginResult {
	public String loginKey;
	/**
	 * Boxed Integer, so it is null when the payload has no userId.
	 */
	public Integer userId;
	public boolean interestStatus;

	public String getLoginKey() {
		return loginKey;
	}

	public Integer getUserId() {
		return userId;
	}

	public boolean isInterestStatus() {
		return interestStatus;
	}
}
