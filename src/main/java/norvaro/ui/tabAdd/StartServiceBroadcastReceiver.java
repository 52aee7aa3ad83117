/*
 * Broadcast receiver whose public no-argument constructor lets Android create it; onReceive takes
 * no action for any intent.
 */
package norvaro.ui.tabAdd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartServiceBroadcastReceiver extends BroadcastReceiver {
    public StartServiceBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
