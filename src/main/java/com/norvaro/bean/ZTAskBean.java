/*
 * Wraps a single Jackson-bound score count in Point; the outer class holds no fields itself.
 */
package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 问答积分 */
public class ZTAskBean {
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Point implements Serializable {
		public int scores;

		public int getScores() {
			return scores;
		}
	}
}
