/*
 * Turns the detail page's prices into the "del" extra, then runs the shared apply screen.
 */
package com.norvaro.ui.actors;

import android.os.Bundle;

/**
 * 试用申请：与 NorvaroActorsApplyActivity 同一屏；详情页送来的价格和规格拼成它读取的 "del"
 */
public class ActorApplyActivity extends NorvaroActorsApplyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate so the extra is already in the intent when the parent starts;
        // e.g. priceB "12" and priceS ".50" give "¥12.50".
        if (getIntent().getStringExtra("del") == null && getIntent().getStringExtra("priceB") != null) {
            getIntent().putExtra("del", "¥" + getIntent().getStringExtra("priceB") + getIntent().getStringExtra("priceS"));
        }
        super.onCreate(savedInstanceState);
    }
}
