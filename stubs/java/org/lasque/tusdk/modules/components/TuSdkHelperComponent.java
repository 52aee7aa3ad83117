// Stand-in for TuSDK (org.lasque.tusdk) TuSdkHelperComponent: holds the activity components open from.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

public class TuSdkHelperComponent {

    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }
}
