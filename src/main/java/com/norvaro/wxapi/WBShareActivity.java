/*
 * Weibo share callback activity that relies entirely on the Umeng base class.
 */
package com.norvaro.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
	
	
}
