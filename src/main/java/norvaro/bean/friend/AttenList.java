/*
 * Contact-book friend whose id, name and phone are all kept as strings.
 */
package norvaro.bean.friend;

/** 通讯录好友 */
public class AttenList {
    public String friendsId;
    public String friendsName;
    public String friendsPhone;

    public String getFriendsId() {
        return friendsId;
    }

    public String getFriendsName() {
        return friendsName;
    }

    public String getFriendsPhone() {
        return friendsPhone;
    }
}
