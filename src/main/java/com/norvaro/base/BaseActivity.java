package com.norvaro.base;

/**
 * Older screens' base; the members they use live in norvaro.base.BaseActivity.
 */
public class BaseActivity extends norvaro.base.BaseActivity {
}
