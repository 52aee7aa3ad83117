/*
 * Parsed welfare page: a page size, a banner list of ZTBanner.BannerAds, and item topics, each
 * ItemTopic pairing an image and a link with a list of BanzTest.Item entries.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 福利页 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WelfareData {
	public int pageSize;
	public List<ZTBanner.BannerAds> bannerList;
	public List<ItemTopic> itemTopicList;

	public int getPageSize() {
		return pageSize;
	}

	public List<ZTBanner.BannerAds> getBannerList() {
		return bannerList;
	}

	public List<ItemTopic> getItemTopicList() {
		return itemTopicList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemTopic {
		public String topicImgUrl;
		public String topicUrl;
		/**
		 * Reuses BanzTest.Item, so each topic item has a name, image, description, link, grade
		 * text, float grade and type.
		 */
		public List<BanzTest.Item> itemList;

		public String getTopicImgUrl() {
			return topicImgUrl;
		}

		public String getTopicUrl() {
			return topicUrl;
		}

		public List<BanzTest.Item> getItemList() {
			return itemList;
		}
	}
}
