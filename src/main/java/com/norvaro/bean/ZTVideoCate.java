/*
 * Pairs a String id with a name. The constructor sets both public fields.
 */
package com.norvaro.bean;

public class ZTVideoCate {
	
	public  String id;
	public String name;
	
	public ZTVideoCate(String id ,String name){
		this.id = id;
		this.name = name;
	}

}
