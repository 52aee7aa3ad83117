package com.norvaro.base;

/**
 * Base of the older fragment-hosting screens; the members they use live in norvaro.base.BaseActivity.
 */
public class BaseFragmentActivity extends norvaro.base.BaseActivity {
}
