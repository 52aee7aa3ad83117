/*
 * Runs WebActivity's setup and then enables in-page Alipay. The layout's web view must be a
 * LanvovoWebView for the cast to succeed.
 */
package com.norvaro.ui.main;

import android.os.Bundle;

import cn.lanvovo.sdk.LanvovoWebView;

/**
 * 购买：打开带签名的微猫商城链接，支持页面内的支付宝付款
 */
public class BuyActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LanvovoWebView) webView).enableAliPayFeature(this);
    }
}
