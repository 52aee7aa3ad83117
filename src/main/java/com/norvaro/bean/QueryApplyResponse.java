/*
 * Wraps one ExpertApply record, which is null when the payload lacks that key.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 达人申请查询 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryApplyResponse {
	public ExpertApply expertApply;

	public ExpertApply getExpertApply() {
		return expertApply;
	}
}
