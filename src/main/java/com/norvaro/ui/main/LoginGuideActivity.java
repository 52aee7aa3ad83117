package com.norvaro.ui.main;

import norvaro.ui.login.NewVerGuideActivity;

/**
 * 登录引导：与引导页的登录/注册是同一屏
 */
public class LoginGuideActivity extends NewVerGuideActivity {
}
