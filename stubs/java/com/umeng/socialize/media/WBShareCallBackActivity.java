// Stand-in for Umeng share (com.umeng.socialize) WBShareCallBackActivity: the screen the Weibo client answers to; no client here, so it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
