/*
 * Receives GCM push messages and splits them by sender. Messages whose sender matches the fixed
 * sender ID string are parsed for an "email" JSON object and handed to d.a(), but only while the
 * push notification feature is enabled. All other messages go to another GcmListenerService
 * subclass in the app. To find it, the app's package name is cut back one segment at a time, the
 * app's dex file is scanned for class names containing it, and the bundle is sent by a wakeful
 * RECEIVE intent to the first matching listener.
 */
package com.instabug.library.gcm;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.gcm.GcmReceiver;
import com.instabug.library.Feature;
import com.instabug.library.InstabugFeaturesManager;
import com.instabug.library.d.d;
import com.instabug.library.util.InstabugSDKLogger;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstabugGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        InstabugSDKLogger.d(this, "A new push message was received");

        if (from != null && "YOUR_GCM_SENDER_ID".equalsIgnoreCase(from)) {
            InstabugSDKLogger.d(this, "Message has Instabug sender ID, checking Instabug GCM state");

            InstabugSDKLogger.d(this, "GCM state is " + InstabugFeaturesManager.getInstance().getFeatureState(Feature.PUSH_NOTIFICATION));
            if (InstabugFeaturesManager.getInstance().getFeatureState(Feature.PUSH_NOTIFICATION) == Feature.State.ENABLED) {
                InstabugSDKLogger.d(this, "Parsing GCM response");
                try {
                    // A payload that isn't JSON or lacks an "email" object ends in the
                    // JSONException log below, and the message is neither shown nor forwarded.
                    String message = data.getString("message");
                    JSONObject jsonObject = (new JSONObject(message)).getJSONObject("email");
                    d.a().a(jsonObject);
                } catch (JSONException e) {
                    InstabugSDKLogger.e(this, "Parsing GCM response failed", e);
                } catch (NullPointerException e) {
                    InstabugSDKLogger.e(this, "Something went wrong while showing notification", e);
                }
            }
        } else {
            InstabugSDKLogger.d(this, "Message doesn't have Instabug sender ID, redirecting message to application");
            String[] packageNames= getPackageName().split("\\.");
            String packageName = null;
            boolean switchedForwarding = false;

            // Example: package a.b.c gives at most three rounds, trying a.b.c, then a.b, then a;
            // the flag stops the outer loop after the round that forwarded the message.
            for (int i=packageNames.length; i > 0 && !switchedForwarding; i--) {
                if (i == packageNames.length) {
                    packageName = this.getPackageName();
                } else {
                    packageName = packageName.replaceAll("\\."+packageNames[i], "");
                }

                for (String className : findClassNames(packageName)) {
                    try {
                        Class aClass = Class.forName(className);
                        // Only classes whose direct superclass is GcmListenerService qualify, so a
                        // listener extending some other subclass is skipped; this service is
                        // excluded so the message is not sent back to itself.
                        if (!aClass.isInterface() && aClass.getSuperclass().getName().equalsIgnoreCase("com.google.android.gms.gcm.GcmListenerService") &&
                                !className.equalsIgnoreCase("com.instabug.library.gcm.InstabugGcmListenerService")) {
                            sendToListener(from, data, className);
                            switchedForwarding = true;
                            break;
                        }
                    } catch (Error | Exception e) {
                        // A class couldn't be initialized, log it and ignore.
                        InstabugSDKLogger.d(this, "Couldn't initialize class " + className + ", for GCM listeners checking. Ignoring.");
                    }
                }
            }
        }
    }

    /**
     * Returns every class name in the app's dex file that contains packageName as a substring, or
     * an empty array if the dex file can't be opened.
     */
    private String[] findClassNames(String packageName) {
        List<String> classNames = new ArrayList<>();

        try {
            String packageCodePath = this.getPackageCodePath();
            DexFile df = new DexFile(packageCodePath);
            for (Enumeration<String> iterator = df.entries(); iterator.hasMoreElements();) {
                String className = iterator.nextElement();
                if (className.contains(packageName)) {
                    classNames.add(className);
                }
            }
        } catch (IOException e ) {
            e.printStackTrace();
        }

        return classNames.toArray(new String[classNames.size()]);
    }

    private void sendToListener(String from, Bundle data, String className) {
        // Forward the push notification to the application's listener service
        // through a GCM receive intent.
        Intent intent = new Intent();
        intent.setAction("com.google.android.c2dm.intent.RECEIVE");
        // These extras are written into the caller's bundle itself, so the data passed to
        // onMessageReceived is changed as well.
        data.putString("from", from);
        data.putString("message_type", null);
        intent.putExtras(data);
        intent.setComponent(new ComponentName(this.getPackageName(), className));

        // Starting through GcmReceiver holds a wake lock while the target listener service starts.
        GcmReceiver.startWakefulService(this.getApplicationContext(), intent);
    }
}
