package com.norvaro.ui.base;

/**
 * Base of the first screens; the members they use live in norvaro.base.BaseActivity.
 */
public class BaseActivity extends norvaro.base.BaseActivity {
}
