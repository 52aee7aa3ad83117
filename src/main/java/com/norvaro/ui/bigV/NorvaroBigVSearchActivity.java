/*
 * Opens the shared search screen with "comeFrom" preset to 4, unless the caller already set it;
 * the extra is added before super.onCreate runs.
 */
package com.norvaro.ui.bigV;

import android.os.Bundle;

import com.norvaro.ui.search.SearchActivity;

/**
 * 问答搜索：与 SearchActivity 同一屏，默认搜问答（comeFrom 4）
 */
public class NorvaroBigVSearchActivity extends SearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("comeFrom")) {
            getIntent().putExtra("comeFrom", 4);
        }
        super.onCreate(savedInstanceState);
    }
}
