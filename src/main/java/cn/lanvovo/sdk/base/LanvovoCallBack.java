/*
 * A handler passes its result string back to the page through onCallBack.
 */
package cn.lanvovo.sdk.base;

/**
 * 把原生处理结果回传给微猫商城页面
 */
public interface LanvovoCallBack {
	void onCallBack(String data);
}
