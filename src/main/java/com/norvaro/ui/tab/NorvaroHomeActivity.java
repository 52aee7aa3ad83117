package com.norvaro.ui.tab;

/**
 * 旧版底部“首页”标签：与 NorvaroHomeFragementActivity 同一屏
 */
public class NorvaroHomeActivity extends NorvaroHomeFragementActivity {
}
