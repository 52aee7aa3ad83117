/*
 * A plain holder of an id, a description and an image number, all boxed so each can be null; the
 * setters allow building it in code rather than only from JSON.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 本地的达人分类项 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTCategory {
	public Integer id;
	public String desc;
	public Integer image;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getImage() {
		return image;
	}

	public void setImage(Integer image) {
		this.image = image;
	}
}
