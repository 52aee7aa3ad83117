/*
 * Receives one page event's data and answers through the given callback.
 */
package cn.lanvovo.sdk.bridge;

import cn.lanvovo.sdk.base.LanvovoCallBack;

/**
 * 处理页面发来的一个事件
 */
public interface LanvovoJSBridgeHandler {
	void handler(String data, LanvovoCallBack webCallBack);
}
