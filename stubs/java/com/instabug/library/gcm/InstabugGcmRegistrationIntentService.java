// Stand-in for Instabug (com.instabug.library) InstabugGcmRegistrationIntentService: would register the push token with Instabug, which is not set up here.
package com.instabug.library.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.instabug.library.util.InstabugSDKLogger;

public class InstabugGcmRegistrationIntentService extends IntentService {

    public InstabugGcmRegistrationIntentService() {
        super("InstabugGcmRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstabugSDKLogger.d(this, "Instabug is not set up; push token not registered");
    }
}
