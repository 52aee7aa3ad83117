/*
 * Parsed Q&A topic page: a result code, the topic as SpecialQuestionTopic, one page of
 * ZTBigvAnswer.AnswerDetail answers and the answer page size. The topic holds a title, content,
 * image, web link, a question total and a list of users.
 */
package com.norvaro.bean;

import norvaro.bean.User;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 问答专题 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialTopicBean {
	public int resultCode;
	public SpecialQuestionTopic questionTopic;
	public List<ZTBigvAnswer.AnswerDetail> answerDetailList;
	public int answerPageSize;

	public int getResultCode() {
		return resultCode;
	}

	public SpecialQuestionTopic getQuestionTopic() {
		return questionTopic;
	}

	public List<ZTBigvAnswer.AnswerDetail> getAnswerDetailList() {
		return answerDetailList;
	}

	public int getAnswerPageSize() {
		return answerPageSize;
	}

	/**
	 * Serializable, but it holds a List of User, so Java serialization works only if User is
	 * serializable too.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class SpecialQuestionTopic implements Serializable {
		public String title;
		public String content;
		public String topicImg;
		public String webUrl;
		/**
		 * A String rather than a number, so the total is kept exactly as sent.
		 */
		public String qTotals;
		public List<User> qUserInfoList;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getTopicImg() {
			return topicImg;
		}

		public String getWebUrl() {
			return webUrl;
		}

		public String getqTotals() {
			return qTotals;
		}

		public List<User> getqUserInfoList() {
			return qUserInfoList;
		}
	}
}
