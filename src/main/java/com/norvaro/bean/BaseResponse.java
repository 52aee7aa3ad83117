/*
 * Parses replies that carry only a result code; any other keys are skipped, and an absent code
 * reads 0.
 */
package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 只带 resultCode 的通用返回 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse implements Serializable {
	public int resultCode;

	public int getResultCode() {
		return resultCode;
	}
}
