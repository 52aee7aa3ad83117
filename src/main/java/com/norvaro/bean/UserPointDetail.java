/*
 * Parsed point history entry with type, score and creation time; BigVUserPointResponse holds a
 * list of these.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 积分明细 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPointDetail {
	public int type;
	public int score;
	public long createTime;

	public int getType() {
		return type;
	}

	public int getScore() {
		return score;
	}

	public long getCreateTime() {
		return createTime;
	}
}
