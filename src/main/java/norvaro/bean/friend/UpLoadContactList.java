/*
 * Holds one contact entry with a name string and a phone string. Both stay null until set, and
 * UpLoadContacts collects these entries into a list.
 */
package norvaro.bean.friend;

public class UpLoadContactList {
	private String friendsName;
	private String friendsPhone;
	public String getFriendsName() {
		return friendsName;
	}
	public void setFriendsName(String friendsName) {
		this.friendsName = friendsName;
	}
	public String getFriendsPhone() {
		return friendsPhone;
	}
	public void setFriendsPhone(String friendsPhone) {
		this.friendsPhone = friendsPhone;
	}
	
}
