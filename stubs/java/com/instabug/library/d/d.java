// Stand-in for Instabug (com.instabug.library) d.d: takes the e-mail reply a push carries; Instabug's inbox is not here, so it is logged.
package com.instabug.library.d;

import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONObject;

public class d {

    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(JSONObject email) {
        InstabugSDKLogger.d(this, "Push reply received: " + email);
    }
}
