/*
 * Page of messages: pageSize plus the message list. Each MsgList item carries an id, type,
 * business id, read status, text, time and sender details. readStatus is the only item field with
 * a setter, so it is the only one changed through a method after the object is filled.
 */
package norvaro.bean;

import java.util.List;
import java.io.Serializable;

/** 消息列表 */
public class MessageEntity extends BaseCodeEntity {
    public int pageSize;
    /**
     * Null unless filled in; nothing here initialises it.
     */
    public List<MsgList> msgList;

    public int getPageSize() {
        return pageSize;
    }

    public List<MsgList> getMsgList() {
        return msgList;
    }

    public static class MsgList implements Serializable {
        public int id;
        public int type;
        public int businessId;
        public int readStatus;
        public String msgContent;
        public long createTime;
        public int sendUserId;
        public String sendUserNickName;
        public String sendUserHeadImg;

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

        /**
         * Changes only this in-memory item.
         */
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
    }
}
