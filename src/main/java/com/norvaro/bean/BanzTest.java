/*
 * Models a ranked review page as a tree: a list of ItemTopDetails sections, each with a title and
 * TestItem entries, and each entry pairing an Item with its ItemTopDetail. Every nested type is
 * Serializable and holds only primitives, Strings, a boxed Float, other nested types or a list of
 * them, so a whole section can go through Java serialization.
 */
package com.norvaro.bean;

import java.util.List;
import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 榜单测评 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BanzTest {
	public List<ItemTopDetails> itemTopDetailsList;

	public List<ItemTopDetails> getItemTopDetailsList() {
		return itemTopDetailsList;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemTopDetails implements Serializable {
		public String imgTitle;
		public List<TestItem> itemTopDetailList;

		public String getImgTitle() {
			return imgTitle;
		}

		public List<TestItem> getItemTopDetailList() {
			return itemTopDetailList;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class TestItem implements Serializable {
		public Item item;
		public ItemTopDetail itemTopDetail;

		public Item getItem() {
			return item;
		}

		public ItemTopDetail getItemTopDetail() {
			return itemTopDetail;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Item implements Serializable {
		public String itemName;
		public String itemImg;
		public String itemDesc;
		public String itemLink;
		public String gradeDesc;
		/**
		 * A primitive float, so an omitted grade reads 0.0, unlike the boxed startGrade in
		 * ItemTopDetail.
		 */
		public float startGrade;
		public int type;

		public String getItemName() {
			return itemName;
		}

		public String getItemImg() {
			return itemImg;
		}

		public String getItemDesc() {
			return itemDesc;
		}

		public String getItemLink() {
			return itemLink;
		}

		public String getGradeDesc() {
			return gradeDesc;
		}

		public float getStartGrade() {
			return startGrade;
		}

		public int getType() {
			return type;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemTopDetail implements Serializable {
		public String imgUrl;
		public String imgDesc;
		/**
		 * Boxed Float, so it stays null when the payload omits it; unboxing it without a check
		 * throws NullPointerException.
		 */
		public Float startGrade;

		public String getImgUrl() {
			return imgUrl;
		}

		public String getImgDesc() {
			return imgDesc;
		}

		public Float getStartGrade() {
			return startGrade;
		}
	}
}
