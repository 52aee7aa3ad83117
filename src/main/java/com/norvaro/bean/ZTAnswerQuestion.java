/*
 * Maps one page of QuestBean entries, each with a list of QuestionPicBean. Jackson reads them from
 * the JSON keys that match the public field names and skips keys with no matching field.
 */
package com.norvaro.bean;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 问答列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTAnswerQuestion {
	public int pageSize;
	public List<QuestBean> quesList;

	public int getPageSize() {
		return pageSize;
	}

	public List<QuestBean> getQuesList() {
		return quesList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class QuestBean implements Serializable {
		public int id;
		/**
		 * Getters such as getqTitle keep the lower-case letter after get, so the bean property
		 * name stays qTitle and matches both the field and the JSON key.
		 */
		public String qTitle;
		public String qContent;
		public String qNickName;
		public String qHeadImg;
		/**
		 * createTime here is a long, while QuestionPicBean.createTime and updateTime are Strings,
		 * so the two cannot be compared or formatted the same way.
		 */
		public long createTime;
		public int answerTotal;
		public String aContent;
		public String aNickName;
		public String aHeadImg;
		public String aCategoryIcon;
		public int aUserType;
		public long aCreateTime;
		/**
		 * Null when the reply has no quesPicList key; an empty JSON array gives an empty list
		 * instead.
		 */
		public List<QuestionPicBean> quesPicList;

		public int getId() {
			return id;
		}

		public String getqTitle() {
			return qTitle;
		}

		public String getqContent() {
			return qContent;
		}

		public String getqNickName() {
			return qNickName;
		}

		public String getqHeadImg() {
			return qHeadImg;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getAnswerTotal() {
			return answerTotal;
		}

		public String getaContent() {
			return aContent;
		}

		public String getaNickName() {
			return aNickName;
		}

		public String getaHeadImg() {
			return aHeadImg;
		}

		public String getaCategoryIcon() {
			return aCategoryIcon;
		}

		public int getaUserType() {
			return aUserType;
		}

		public long getaCreateTime() {
			return aCreateTime;
		}

		public List<QuestionPicBean> getQuesPicList() {
			return quesPicList;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class QuestionPicBean implements Serializable {
		public int id;
		public int qId;
		public int type;
		public String imgUrl;
		public String imgDesc;
		/**
		 * sortLevel comes as sent; nothing here sorts pictures by it, so the list keeps the order
		 * of the reply.
		 */
		public int sortLevel;
		public int status;
		public String createTime;
		public String updateTime;

		public int getId() {
			return id;
		}

		public int getqId() {
			return qId;
		}

		public int getType() {
			return type;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getImgDesc() {
			return imgDesc;
		}

		public int getSortLevel() {
			return sortLevel;
		}

		public int getStatus() {
			return status;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}
	}
}
