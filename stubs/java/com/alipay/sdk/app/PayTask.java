// Stand-in for the Alipay SDK (com.alipay.sdk.app) PayTask: no payment can be made here, so every payment answers failed (status 4000), never paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String payInfo) {
        // Fixed failure whatever payInfo, unlike Alipay's PayTask, which pays.
        return "resultStatus={4000};memo={Alipay is not available};result={}";
    }
}
