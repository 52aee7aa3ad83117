/*
 * Describes one user-selectable feature, either parsed from JSON through the no-argument
 * constructor or built directly with all four values.
 */
package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 用户定制特征 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureItem implements Serializable {
	public int tagId;
	public String featureKey;
	public String featureName;
	/**
	 * tagId and featureType have no getters; they are read through the public fields.
	 */
	public int featureType;

	public FeatureItem() {
	}

	public FeatureItem(int tagId, String featureKey, String featureName, int featureType) {
		this.tagId = tagId;
		this.featureKey = featureKey;
		this.featureName = featureName;
		this.featureType = featureType;
	}

	public String getFeatureKey() {
		return featureKey;
	}

	public String getFeatureName() {
		return featureName;
	}
}
