package com.norvaro.bean;

import norvaro.bean.PointMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Point insertion result; note that PointMap comes from norvaro.bean, not from ZTAskBean.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InsertPointResponse extends BaseResponse{

	private PointMap pointMap;

	public PointMap getPointMap() {
		return pointMap;
	}

	public void setPointMap(PointMap pointMap) {
		this.pointMap = pointMap;
	}
}
