/*
 * Parsed user level with its number, name, a score range given by startScore and endScore, and a
 * gift score, all read as sent with no checks between them.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 用户等级 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLevel {
	public int levelNo;
	public String levelName;
	public int startScore;
	public int endScore;
	public int giftScore;

	public int getLevelNo() {
		return levelNo;
	}

	public String getLevelName() {
		return levelName;
	}

	public int getStartScore() {
		return startScore;
	}

	public int getEndScore() {
		return endScore;
	}

	public int getGiftScore() {
		return giftScore;
	}
}
