package com.norvaro.base;

/**
 * Older fragments' base; the members they use live in norvaro.base.BaseFragment.
 */
public class BaseFragment extends norvaro.base.BaseFragment {
}
