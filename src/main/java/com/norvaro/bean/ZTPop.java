/*
 * Pairs a name and sbName with an int type and a show-bar flag. The constructor sets all four
 * public fields, and callers read them directly.
 */
package com.norvaro.bean;

public class ZTPop{
	public String name;
	public String sbName;
	public int type;
	public boolean isShowBar;

	public ZTPop(String name, String sbName, int type,boolean isShowBar) {
		this.name = name;
		this.sbName = sbName;
		this.type = type;
		this.isShowBar = isShowBar;
	}


}
