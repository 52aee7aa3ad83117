/*
 * Pairs a target user id with a remark. Gson's SerializedName annotations fix the serialized keys
 * to match the field names.
 */
package norvaro.bean.friend;

import com.google.gson.annotations.SerializedName;

public class ToFollowUser {
	@SerializedName("attenUserId")
	private int attenUserId;
	@SerializedName("remark")
	private String remark;

	public ToFollowUser(int attenUserId, String remark) {
		super();
		this.attenUserId = attenUserId;
		this.remark = remark;

	}

}
