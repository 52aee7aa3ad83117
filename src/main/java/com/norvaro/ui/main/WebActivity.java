/*
 * Loads the intent's url into a WebView with JavaScript and DOM storage enabled, under a title bar
 * that shows the intent's title. Subclasses can override getUrl to supply another address. Back
 * walks the web history before it closes the screen.
 */
package com.norvaro.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvaro.R;
import com.norvaro.ui.widget.GJTtitleBar;

import norvaro.base.BaseActivity;

/**
 * 网页：显示 "url"，标题为 "title"；页内跳转留在本页
 */
public class WebActivity extends BaseActivity {

    protected GJTtitleBar mTitleBar;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_web);
        mTitleBar = (GJTtitleBar) findViewById(R.id.pub_title_bar);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Loading every link in this same view keeps navigation inside the page instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String title = getIntent().getStringExtra("title");
        // A missing title extra shows as empty text rather than null.
        mTitleBar.setTitle(title == null ? "" : title, true);
        String url = getUrl();
        // A null or empty url leaves the page blank without loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity goes so that its page and resources are
        // released.
        webView.destroy();
        super.onDestroy();
    }
}
