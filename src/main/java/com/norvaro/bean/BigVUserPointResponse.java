/*
 * Wraps the expert point history as a list of UserPointDetail entries; the list is null when the
 * key is missing.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 达人积分明细 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BigVUserPointResponse {
	public List<UserPointDetail> expertUserPointList;

	public List<UserPointDetail> getExpertUserPointList() {
		return expertUserPointList;
	}
}
