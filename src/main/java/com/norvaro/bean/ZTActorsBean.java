/*
 * Maps a paged server reply about try activities: one activity, a list of activities, the users in
 * successList, and the comments on an activity with their replies. Jackson fills the public fields
 * by JSON key and skips keys these classes lack. The nested classes implement Serializable, so
 * activity and comment objects can go through Java serialization, while the outer wrapper cannot.
 */
package com.norvaro.bean;

import norvaro.bean.User;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 试用活动 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTActorsBean {
	public int resultCode;
	public int pageSize;
	public ActorBean itemTry;
	public List<ActorBean> itemTryList;
	/**
	 * User here is norvaro.bean.User from the import, not a type in this package.
	 */
	public List<User> successList;
	public List<TryComment> tryCommentList;

	public int getResultCode() {
		return resultCode;
	}

	public int getPageSize() {
		return pageSize;
	}

	public ActorBean getItemTry() {
		return itemTry;
	}

	public List<ActorBean> getItemTryList() {
		return itemTryList;
	}

	public List<User> getSuccessList() {
		return successList;
	}

	public List<TryComment> getTryCommentList() {
		return tryCommentList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ActorBean implements Serializable {
		public int id;
		public int itemId;
		public String tryName;
		public String tryImg;
		public String tryExplain;
		public int tryNum;
		public int applyTotal;
		public int isApply;
		public int status;
		/**
		 * startTime and endTime are longs taken as sent; nothing here converts them to dates or
		 * checks that start comes before end.
		 */
		public long startTime;
		public long endTime;
		public String itemName;
		public String itemImg;
		public String itemSpec;
		/**
		 * price is text, so any sum or comparison must parse it first.
		 */
		public String price;
		public String webUrl;

		public int getId() {
			return id;
		}

		public int getItemId() {
			return itemId;
		}

		public String getTryName() {
			return tryName;
		}

		public String getTryImg() {
			return tryImg;
		}

		public String getTryExplain() {
			return tryExplain;
		}

		public int getTryNum() {
			return tryNum;
		}

		public int getApplyTotal() {
			return applyTotal;
		}

		public int getIsApply() {
			return isApply;
		}

		public int getStatus() {
			return status;
		}

		public long getStartTime() {
			return startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemImg() {
			return itemImg;
		}

		public String getItemSpec() {
			return itemSpec;
		}

		public String getPrice() {
			return price;
		}

		public String getWebUrl() {
			return webUrl;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class TryComment implements Serializable {
		public int id;
		public int itemTryId;
		public int userId;
		public int userType;
		public String nickName;
		public String headImg;
		public String categoryIcon;
		public String feature;
		public String commentContent;
		public String[] imgUrls;
		public List<CommentDetail> replyList;

		public int getId() {
			return id;
		}

		public int getItemTryId() {
			return itemTryId;
		}

		public int getUserId() {
			return userId;
		}

		public int getUserType() {
			return userType;
		}

		public String getNickName() {
			return nickName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getCategoryIcon() {
			return categoryIcon;
		}

		public String getFeature() {
			return feature;
		}

		public String getCommentContent() {
			return commentContent;
		}

		public String[] getImgUrls() {
			return imgUrls;
		}

		public List<CommentDetail> getReplyList() {
			return replyList;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class CommentDetail implements Serializable {
		public int userId;
		public String nickName;
		public String atNickName;
		public String commentContent;

		public int getUserId() {
			return userId;
		}

		public String getNickName() {
			return nickName;
		}

		public String getAtNickName() {
			return atNickName;
		}

		public String getCommentContent() {
			return commentContent;
		}
	}
}
