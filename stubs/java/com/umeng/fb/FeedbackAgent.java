// Stand-in for Umeng feedback (com.umeng.fb) FeedbackAgent: its feedback service is not reachable here, so it says so.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Toast.makeText(context, "Feedback service unavailable", Toast.LENGTH_SHORT).show();
    }
}
