package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 问题图片 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IEBigvPic implements Serializable {
	public String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
