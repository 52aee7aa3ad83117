/*
 * Keeps only the resultStatus field of a semicolon-separated result; it stays empty for null input
 * or when the field is absent.
 */
package cn.lanvovo.sdk.alipay;

/**
 * 解析支付宝返回串 resultStatus={..};memo={..};result={..} 中的状态码
 */
public class PayResult {
	private String resultStatus = "";

	public PayResult(String rawResult) {
		if (rawResult == null) return;
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				// "resultStatus={9000}" yields "9000".
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
