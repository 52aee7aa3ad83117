// Stand-in for the Youzan SDK (com.youzan.sdk) YouzanBrowser: a plain WebView for the shop pages.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.web.event.UserInfoEvent;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {

    private final List<UserInfoEvent> userInfoEvents = new ArrayList<UserInfoEvent>();

    public YouzanBrowser(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void subscribe(UserInfoEvent event) {
        userInfoEvents.add(event);
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public boolean pageGoBack() {
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }

    /**
     * Always false here, whereas the SDK takes a shop page's file-chooser result and then returns
     * true.
     */
    public boolean isReceiveFileForWebView(int requestCode, Intent data) {
        return false;
    }
}
