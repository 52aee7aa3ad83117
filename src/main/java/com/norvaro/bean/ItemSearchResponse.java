/*
 * Parsed item search reply, holding a result code and a list of ItemSearchBean hits.
 */
package com.norvaro.bean;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 商品搜索结果 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemSearchResponse {
	public int resultCode;
	public List<ItemSearchBean> itemList;

	public int getResultCode() {
		return resultCode;
	}

	public List<ItemSearchBean> getItemList() {
		return itemList;
	}

	/**
	 * Every field has a setter, so a hit can be edited in place after parsing; all fields are
	 * primitives or Strings, which keeps it Java-serializable.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemSearchBean implements Serializable {
		public int id;
		public String itemName;
		public String itemImg;
		public String itemDesc;
		/**
		 * A plain boolean, so it starts false for each parsed hit when the payload lacks the key;
		 * isChoosed and setChoosed follow the bean naming rule for booleans.
		 */
		public boolean choosed;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public String getItemImg() {
			return itemImg;
		}

		public void setItemImg(String itemImg) {
			this.itemImg = itemImg;
		}

		public String getItemDesc() {
			return itemDesc;
		}

		public void setItemDesc(String itemDesc) {
			this.itemDesc = itemDesc;
		}

		public boolean isChoosed() {
			return choosed;
		}

		public void setChoosed(boolean choosed) {
			this.choosed = choosed;
		}
	}
}
