/*
 * Parsed point rule pairing an int point type with the score it gives.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 积分规则 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPoint {
	public int pointType;
	public int score;

	public int getPointType() {
		return pointType;
	}

	public int getScore() {
		return score;
	}
}
