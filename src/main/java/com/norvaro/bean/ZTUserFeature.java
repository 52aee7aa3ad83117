/*
 * Holds a response that carries a result code and a list of FeatureItem entries. Unknown JSON keys
 * are ignored.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTUserFeature {

	/**
	 * The resultCode field is a primitive and reads 0 when absent, while userFeatureList stays
	 * null.
	 */
	private int resultCode;
	private List<FeatureItem> userFeatureList ;

	public List<FeatureItem> getUserFeatureList() {
		return userFeatureList;
	}

	public void setUserFeatureList(List<FeatureItem> userFeatureList) {
		this.userFeatureList = userFeatureList;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	
	
}
