/*
 * Wraps a list of UpLoadContactList entries. The getter returns the stored list itself, not a
 * copy.
 */
package norvaro.bean.friend;

import java.util.ArrayList;

public class UpLoadContacts {
	private ArrayList<UpLoadContactList> ufpList;
	public ArrayList<UpLoadContactList> getUfpList() {
		return ufpList;
	}

	public void setUfpList(ArrayList<UpLoadContactList> ufpList) {
		this.ufpList = ufpList;
	}


}
