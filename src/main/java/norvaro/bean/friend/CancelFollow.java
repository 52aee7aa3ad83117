/*
 * Wraps a single user id, which is set only through the constructor.
 */
package norvaro.bean.friend;

public class CancelFollow {
	private int attenUserId;

	public CancelFollow(int attenUserId) {
		super();
		this.attenUserId = attenUserId;
	}
}
