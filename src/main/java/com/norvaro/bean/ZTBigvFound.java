/*
 * Maps one page of questions along with category and topic lists, whose element types are nested
 * in norvaro.bean.Question rather than declared here. Jackson fills each public field by key and
 * skips unknown ones.
 */
package com.norvaro.bean;

import norvaro.bean.Question;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 问答首页：问题、分类和专题 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTBigvFound {
	public int resultCode;
	public int pageSize;
	public List<Question> quesList;
	public List<Question.ZTBigvFoundCate> quesCateList;
	public List<Question.ZTBigvFoundTopic> quesTopicList;

	public int getResultCode() {
		return resultCode;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<Question> getQuesList() {
		return quesList;
	}

	public List<Question.ZTBigvFoundCate> getQuesCateList() {
		return quesCateList;
	}

	public List<Question.ZTBigvFoundTopic> getQuesTopicList() {
		return quesTopicList;
	}
}
