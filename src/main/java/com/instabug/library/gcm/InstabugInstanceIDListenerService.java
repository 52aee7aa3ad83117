/*
 * Reacts to each instance ID token refresh by starting InstabugGcmRegistrationIntentService with
 * an explicit intent.
 */
package com.instabug.library.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstabugInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, InstabugGcmRegistrationIntentService.class);
        startService(intent);
    }
}
