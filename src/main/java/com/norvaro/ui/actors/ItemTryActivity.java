package com.norvaro.ui.actors;

/**
 * 领样/试用列表：与 NorvaroApplyTrailActivity 同一屏
 */
public class ItemTryActivity extends NorvaroApplyTrailActivity {
}
