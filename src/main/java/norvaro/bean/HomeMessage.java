/*
 * Response holding one item for each message type, with its latest text, creation time and unread
 * count. The list is not initialised here, so it is null unless filled in.
 */
package norvaro.bean;

import java.util.List;
import java.io.Serializable;

/** 消息首页：每类消息的最新一条和未读数 */
public class HomeMessage extends BaseCodeEntity {
    public List<HomeMessageItem> msgHomeList;

    public List<HomeMessageItem> getMsgHomeList() {
        return msgHomeList;
    }

    public static class HomeMessageItem implements Serializable {
        public int type;
        public String msgContent;
        public long createTime;
        public int unReadCount;

        public int getType() {
            return type;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getUnReadCount() {
            return unReadCount;
        }
    }
}
