/*
 * Callback contract that hands a received broadcast Intent to its implementer.
 */
package norvaro.legacy;

import android.content.Intent;

public interface ExReceiverIble {

	/**
	 * 广播回调
	 * @param intent
	 */
	public void onReceiver(Intent intent);
}
