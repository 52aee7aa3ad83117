/*
 * One page of a following or follower list: the page size plus the entries, each pairing a user
 * with an attention status.
 */
package norvaro.bean.friend;

import norvaro.bean.BaseCodeEntity;

import java.util.ArrayList;

/** 关注或粉丝列表 */
public class UserAttention extends BaseCodeEntity {
    public int pageSize;
    public ArrayList<UserAttentionList> userAttentionList;

    public int getPageSize() {
        return pageSize;
    }

    public ArrayList<UserAttentionList> getUserAttentionList() {
        return userAttentionList;
    }
}
