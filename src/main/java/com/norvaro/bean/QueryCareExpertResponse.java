/*
 * Wraps the list of recommended experts, each one parsed into the User model.
 */
package com.norvaro.bean;

import norvaro.bean.User;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 推荐关注的达人 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryCareExpertResponse {
	public List<User> userList;

	public List<User> getUserList() {
		return userList;
	}
}
