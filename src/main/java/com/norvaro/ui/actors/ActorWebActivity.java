/*
 * Reuses the web screen for a welfare product page, loading the URL from the "webUrl" extra,
 * setting its title and enabling Alipay payment in its web view.
 */
package com.norvaro.ui.actors;

import android.os.Bundle;

import com.norvaro.ui.main.WebActivity;

import cn.lanvovo.sdk.LanvovoWebView;

/**
 * 福利商品页：打开 "webUrl"（微猫商城链接），支持支付宝付款
 */
public class ActorWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle("福利社", true);
        ((LanvovoWebView) webView).enableAliPayFeature(this);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("webUrl");
    }
}
