/*
 * Groups a result code with three lists that all hold AttenList entries. The comment inside the
 * class shows the expected shape: resultCode 1 and each list an array of objects. Each getter
 * returns the stored list itself, so changing the returned list changes this object. Any list that
 * was never set stays null.
 */
package norvaro.bean.friend;

import java.util.ArrayList;

public class FollowContact {

	/**
	 * resultCode : 1
	 * attenList : [{}]
	 * unAttenList : [{}]
	 * unRegisterList : [{}]
	 */

	private int resultCode;
	/**
	 * All three lists share one element type, so an entry's group is known only from the list it
	 * sits in.
	 */
	private ArrayList<AttenList> attenList;
	private ArrayList<AttenList> unAttenList;
	private ArrayList<AttenList> unRegisterList;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public ArrayList<AttenList> getAttenList() {
		return attenList;
	}

	public void setAttenList(ArrayList<AttenList> attenList) {
		this.attenList = attenList;
	}

	public ArrayList<AttenList> getUnAttenList() {
		return unAttenList;
	}

	public void setUnAttenList(ArrayList<AttenList> unAttenList) {
		this.unAttenList = unAttenList;
	}

	public ArrayList<AttenList> getUnRegisterList() {
		return unRegisterList;
	}

	public void setUnRegisterList(ArrayList<AttenList> unRegisterList) {
		this.unRegisterList = unRegisterList;
	}

}
