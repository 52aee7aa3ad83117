/*
 * Maps one page of messages, each with a type, a business id, a read flag, content, a time and
 * details of the sender, bound by Jackson from matching keys.
 */
package com.norvaro.bean;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 消息列表 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTMsg {
	public int pageSize;
	public List<MsgBean> msgList;

	public int getPageSize() {
		return pageSize;
	}

	public List<MsgBean> getMsgList() {
		return msgList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class MsgBean implements Serializable {
		public int id;
		public int type;
		public int businessId;
		/**
		 * readStatus is the only field with a setter, so code can change it after loading; the
		 * value is an int taken as sent, with no range check here.
		 */
		public int readStatus;
		public String msgContent;
		/**
		 * createTime is a long taken as sent; nothing here converts it.
		 */
		public long createTime;
		public int sendUserId;
		public String sendUserNickName;
		public String sendUserHeadImg;
		public String sendUserCategoryIcon;
		public int userType;
		public String feature;

		public int getId() {
			return id;
		}

		public int getType() {
			return type;
		}

		public int getBusinessId() {
			return businessId;
		}

		public int getReadStatus() {
			return readStatus;
		}

		public void setReadStatus(int readStatus) {
			this.readStatus = readStatus;
		}

		public String getMsgContent() {
			return msgContent;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getSendUserId() {
			return sendUserId;
		}

		public String getSendUserNickName() {
			return sendUserNickName;
		}

		public String getSendUserHeadImg() {
			return sendUserHeadImg;
		}

		public String getSendUserCategoryIcon() {
			return sendUserCategoryIcon;
		}

		public int getUserType() {
			return userType;
		}

		public String getFeature() {
			return feature;
		}
	}
}
