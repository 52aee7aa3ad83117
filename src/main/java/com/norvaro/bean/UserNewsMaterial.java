/*
 * Parsed page of material images for news posts: a result code, a page size and a list of
 * UserNewsMaterialBean entries, each holding one image URL.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 爆料素材图片 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNewsMaterial {
	public int resultCode;
	public int pageSize;
	public List<UserNewsMaterialBean> imgList;

	public int getResultCode() {
		return resultCode;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<UserNewsMaterialBean> getImgList() {
		return imgList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class UserNewsMaterialBean {
		public String imgUrl;

		public String getImgUrl() {
			return imgUrl;
		}
	}
}
