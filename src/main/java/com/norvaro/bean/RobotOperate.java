/*
 * Parsed result of a robot answer operation: a result code plus one ZTBigvAnswer.AnswerDetail,
 * which is null when absent.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 机器人答题结果 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RobotOperate {
	public int resultCode;
	public ZTBigvAnswer.AnswerDetail answerDetail;

	public int getResultCode() {
		return resultCode;
	}

	public ZTBigvAnswer.AnswerDetail getAnswerDetail() {
		return answerDetail;
	}
}
