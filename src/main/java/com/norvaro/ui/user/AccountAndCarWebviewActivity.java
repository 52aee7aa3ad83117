/*
 * Shows the page given by the "URL" intent extra in a WebView with zoom and JavaScript turned on,
 * keeping followed links inside the same view. WebView timers and the analytics agent are paused
 * and resumed along with the activity, and the WebViewClient cancels any load that hits an SSL
 * error.
 */
package com.norvaro.ui.user;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvaro.R;
import com.umeng.analytics.MobclickAgent;

import norvaro.base.BaseActivity;

public class AccountAndCarWebviewActivity extends BaseActivity {

    private WebView wv;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_account_car_webview_layout);
        // getStringExtra gives null when the extra is absent, replacing the empty default.
        url = getIntent().getStringExtra("URL");
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one, so
        // they are paired with the activity's resume and pause.
        wv.resumeTimers();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        wv.pauseTimers();
        MobclickAgent.onPause(this);
    }

    private void initUI(){
        wv = (WebView) findViewById(R.id.norvaro_account_car_webview);
        WebSettings s = wv.getSettings();
        s.setBuiltInZoomControls(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptEnabled(true);//设置WebView属性,运行执行js脚本
        wv.requestFocus();
        wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 滚动条覆盖在内容内侧
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is only logged; nothing on screen shows it.
                Log.d("XXL", "进度：" + newProgress);
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            //在跳转链接时，强制在当前webView中加载
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on an SSL error stops the load, so pages with certificate problems do
                // not display.
                handler.cancel();
            }
        });
        wv.loadUrl(url);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();
    }

}
