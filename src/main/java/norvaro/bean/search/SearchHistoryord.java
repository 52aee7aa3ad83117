/*
 * Holds a list of history word strings and an integer result code, read and written through plain
 * accessors that neither copy nor check values.
 */
package norvaro.bean.search;

import norvaro.bean.Entity;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class SearchHistoryord  extends Entity{
	/**
	 * Null until the setter is called.
	 */
	private ArrayList<String> historywdList;
	private int resultCode;
	public ArrayList<String> getHistorywdList() {
		return historywdList;
	}
	public void setHistorywdList(ArrayList<String> historywdList) {
		this.historywdList = historywdList;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
}
