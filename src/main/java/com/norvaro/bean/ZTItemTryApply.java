/*
 * Wraps one TryApplyBean under the itemTryApply key; the inner bean binds only realName, and
 * Jackson skips other keys at both levels.
 */
package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 试用申请 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTItemTryApply {
	public TryApplyBean itemTryApply;

	public TryApplyBean getItemTryApply() {
		return itemTryApply;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class TryApplyBean implements Serializable {
		public String realName;

		public String getRealName() {
			return realName;
		}
	}
}
