/*
 * Reply that adds a list of banner ads to the fields inherited from BaseResponse; a missing list
 * stays null and unknown properties are ignored.
 */
package com.norvaro.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BootBannerResponse extends BaseResponse implements Serializable{

	private List<ZTBanner.BannerAds> bannerList;

	public List<ZTBanner.BannerAds> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<ZTBanner.BannerAds> bannerList) {
		this.bannerList = bannerList;
	}
}
