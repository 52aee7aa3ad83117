/*
 * Maps one question with its answers: the question object, a robot answer kept apart from the
 * answer list, and comments both at top level and inside each answer. AnswerDetail can carry video
 * links, an article, one item and a list of items, pictures and its own comments. pageSize and
 * answerPageSize arrive as separate values, and nothing here ties them together.
 */
package com.norvaro.bean;

import norvaro.bean.Question;
import norvaro.bean.Article;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 问题详情与回答 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTBigvAnswer {
	public int pageSize;
	public int answerPageSize;
	/**
	 * Question and Article come from the norvaro.bean package, while BanzItem is referenced
	 * without an import, so it resolves in this package.
	 */
	public Question question;
	/**
	 * Kept apart from answerDetailList; either may be null when the reply omits it.
	 */
	public AnswerDetail robotAnswerDetail;
	public List<AnswerDetail> answerDetailList;
	public List<Comment> answerCommentList;

	public int getPageSize() {
		return pageSize;
	}

	public int getAnswerPageSize() {
		return answerPageSize;
	}

	public Question getQuestion() {
		return question;
	}

	public AnswerDetail getRobotAnswerDetail() {
		return robotAnswerDetail;
	}

	public List<AnswerDetail> getAnswerDetailList() {
		return answerDetailList;
	}

	public List<Comment> getAnswerCommentList() {
		return answerCommentList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class AnswerDetail implements Serializable {
		public int id;
		public int qId;
		public int userId;
		public int userType;
		public String aNickName;
		public String aHeadImg;
		public String aCategoryIcon;
		public String aFeature;
		public String content;
		public long createTime;
		public int commentTotal;
		/**
		 * A String rather than a boolean, so its value must be compared as text; the setter lets
		 * code overwrite what the server sent.
		 */
		public String isRobotAnswer;
		public int splitType;
		public String videoTitle;
		public String coverImg;
		public String videoLink;
		public String mVideoLink;
		public Article articleCover;
		/**
		 * item holds a single entry and itemSplit a list of the same type; each is null when its
		 * key is missing.
		 */
		public BanzItem.ItemUserLikeVO item;
		public List<BanzItem.ItemUserLikeVO> itemSplit;
		public List<Question.QuesPic> answerPicList;
		public List<Comment> answerCommentList;

		public int getId() {
			return id;
		}

		public int getqId() {
			return qId;
		}

		public int getUserId() {
			return userId;
		}

		public int getUserType() {
			return userType;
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

		public String getaFeature() {
			return aFeature;
		}

		public String getContent() {
			return content;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getCommentTotal() {
			return commentTotal;
		}

		public String getIsRobotAnswer() {
			return isRobotAnswer;
		}

		public void setIsRobotAnswer(String isRobotAnswer) {
			this.isRobotAnswer = isRobotAnswer;
		}

		public int getSplitType() {
			return splitType;
		}

		public String getVideoTitle() {
			return videoTitle;
		}

		public String getCoverImg() {
			return coverImg;
		}

		public String getVideoLink() {
			return videoLink;
		}

		public String getmVideoLink() {
			return mVideoLink;
		}

		public Article getArticleCover() {
			return articleCover;
		}

		public BanzItem.ItemUserLikeVO getItem() {
			return item;
		}

		public List<BanzItem.ItemUserLikeVO> getItemSplit() {
			return itemSplit;
		}

		public List<Question.QuesPic> getAnswerPicList() {
			return answerPicList;
		}

		public List<Comment> getAnswerCommentList() {
			return answerCommentList;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Comment implements Serializable {
		public int aId;
		public int userId;
		public String userNickName;
		/**
		 * atUserId and atUserNickName are plain values; an int id of 0 is also what Jackson leaves
		 * when the key is absent.
		 */
		public int atUserId;
		public String atUserNickName;
		public String commentContent;
		public long createTime;
		/**
		 * showCreateTime is text with only a setter, separate from the long createTime; nothing
		 * here derives one from the other, so code that fills it must keep the two in step.
		 */
		public String showCreateTime;

		public int getaId() {
			return aId;
		}

		public int getUserId() {
			return userId;
		}

		public String getUserNickName() {
			return userNickName;
		}

		public int getAtUserId() {
			return atUserId;
		}

		public String getAtUserNickName() {
			return atUserNickName;
		}

		public String getCommentContent() {
			return commentContent;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setShowCreateTime(String showCreateTime) {
			this.showCreateTime = showCreateTime;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class InviteeUser implements Serializable {
		public int inviteeUserId;
		public String inviteeUserHeadImg;
		public String inviteeUserCategoryIcon;

		public int getInviteeUserId() {
			return inviteeUserId;
		}

		public String getInviteeUserHeadImg() {
			return inviteeUserHeadImg;
		}

		public String getInviteeUserCategoryIcon() {
			return inviteeUserCategoryIcon;
		}
	}
}
