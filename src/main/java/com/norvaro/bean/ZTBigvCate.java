/*
 * Holds a response that lists question categories as Question.ZTBigvFoundCate entries, with a
 * result code and an unanswered count. Unknown JSON keys are ignored.
 */
package com.norvaro.bean;

import norvaro.bean.Question;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTBigvCate {

	private List<Question.ZTBigvFoundCate> quesCateList;

	/**
	 * The resultCode and unAnswerCount fields are primitive ints, so each reads 0 when its key is
	 * absent, while quesCateList stays null.
	 */
	private int resultCode;

	private int unAnswerCount;

	public List<Question.ZTBigvFoundCate> getQuesCateList() {
		return quesCateList;
	}

	public void setQuesCateList(List<Question.ZTBigvFoundCate> quesCateList) {
		this.quesCateList = quesCateList;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getUnAnswerCount() {
		return unAnswerCount;
	}

	public void setUnAnswerCount(int unAnswerCount) {
		this.unAnswerCount = unAnswerCount;
	}

}
