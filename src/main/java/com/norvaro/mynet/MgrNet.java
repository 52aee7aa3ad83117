package com.norvaro.mynet;

public class MgrNet {
	public static UserNet User(){return UserHolder.mgr;}
	private static class UserHolder{
		private static final UserNet mgr = new UserNet();
	}

}
