package com.norvaro.ui.banz;

/**
 * 榜单商品详情（轮播图入口）：与 NorvaroBanzDetailActivity 同一屏，读取 "banz_id"
 */
public class NorvaroBanzDetailStickyScrollViewActivity extends NorvaroBanzDetailActivity {
}
