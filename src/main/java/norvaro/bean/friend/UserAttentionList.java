/*
 * Entry in a following or follower list: a user and an int attention status that has a setter but
 * no getter.
 */
package norvaro.bean.friend;

import norvaro.bean.User;
import norvaro.bean.Entity;

/** 关注或粉丝列表的一项 */
public class UserAttentionList extends Entity {
    public User userInfo;
    public int attenStatus;

    public User getUserInfo() {
        return userInfo;
    }

    public void setAttenStatus(int attenStatus) {
        this.attenStatus = attenStatus;
    }
}
