/*
 * Returns the payInfo field when data is a JSON object, otherwise data unchanged.
 */
package cn.lanvovo.sdk.alipay;

import org.json.JSONObject;

/**
 * 从页面发来的订单数据中取出支付宝支付串
 */
public class PayUtils {
	public static String getPayInfo(String data) {
		try {
			return new JSONObject(data).optString("payInfo", data);
		} catch (Exception e) {
			return data;
		}
	}
}
