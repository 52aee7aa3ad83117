package com.norvaro.ui;

/**
 * 旧入口的网页，与 com.norvaro.ui.main.WebActivity 同一屏
 */
public class WebActivity extends com.norvaro.ui.main.WebActivity {
}
