/*
 * Serializable Jackson model of a reply with a result code and a list of nested QuestionTip
 * entries. Each entry holds a push message id, a question id, a category name and a nickname.
 */
package com.norvaro.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NorvaroAskTopTip implements Serializable{

	private int resultCode;
	private List<QuestionTip> questionTipList;


	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public List<QuestionTip> getQuestionTipList() {
		return questionTipList;
	}

	public void setQuestionTipList(List<QuestionTip> questionTipList) {
		this.questionTipList = questionTipList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class QuestionTip implements Serializable{

		/**
		 * Defaults to 0 when the JSON omits it.
		 */
		private int pushMsgId;

		/**
		 * Under Jackson's default naming, getqId maps to the JSON property qId, matching the
		 * field, and the other q-prefixed getters map the same way.
		 */
		private int qId;

		private String qCategoryName;

		private String qNickName;

		public int getPushMsgId() {
			return pushMsgId;
		}

		public void setPushMsgId(int pushMsgId) {
			this.pushMsgId = pushMsgId;
		}

		public String getqCategoryName() {
			return qCategoryName;
		}

		public void setqCategoryName(String qCategoryName) {
			this.qCategoryName = qCategoryName;
		}

		public int getqId() {
			return qId;
		}

		public void setqId(int qId) {
			this.qId = qId;
		}

		public String getqNickName() {
			return qNickName;
		}

		public void setqNickName(String qNickName) {
			this.qNickName = qNickName;
		}
	}


}
