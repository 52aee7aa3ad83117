/*
 * Holds the decoded response for one item's detail page: the item itself, recommended items, its
 * pictures, comments with a page size and total, a top entry with its detail pictures, and the
 * users who liked it. Jackson skips JSON keys it does not recognise, so extra keys in the payload
 * do not make decoding fail. The nested PicItemBean and ItemTop classes describe picture entries
 * and the top entry. Each nested class carries its own ignoreUnknown annotation, because
 * annotations on the outer class do not apply to nested classes.
 */
package com.norvaro.bean;

import norvaro.bean.User;

import java.util.List;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Field visibility ANY lets Jackson bind the private fields directly, even without going through
 * the getters and setters below.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTBanzGood {

	/**
	 * These boxed Integer fields stay null when the key is missing, which separates absent from
	 * zero. Check for null before unboxing them.
	 */
	private Integer resultCode;
	/**
	 * The item and the recommended items use BanzItem's ItemUserLikeVO type, while ZTBanzGoodOther
	 * uses ZTCoverItem's type of the same name.
	 */
	private BanzItem.ItemUserLikeVO item;
	private List<BanzItem.ItemUserLikeVO> recommendItemList;
	private List<PicItemBean> itemPicList;
	/**
	 * Comment entries use ZTCoverItem.out_CommentVO, the same element type as the comment lists in
	 * ZTComment.
	 */
	private List<ZTCoverItem.out_CommentVO> itemCommentList;
	private Integer itemCommentPageSize;
	private ItemTop itemTop;
	/**
	 * The total is set independently of itemCommentList and is not computed from its size. A list
	 * holding 10 comments may report a total of 50.
	 */
	private Integer itemCommentTotal;
	/**
	 * Detail pictures for the top entry reuse PicItemBean, the same type as itemPicList.
	 */
	private List<PicItemBean> itemTopDetailList;
	private List<User> likeUserList;

	public List<PicItemBean> getItemTopDetailList() {
		return itemTopDetailList;
	}

	public void setItemTopDetailList(List<PicItemBean> itemTopDetailList) {
		this.itemTopDetailList = itemTopDetailList;
	}

	public Integer getItemCommentTotal() {
		return itemCommentTotal;
	}

	public void setItemCommentTotal(Integer itemCommentTotal) {
		this.itemCommentTotal = itemCommentTotal;
	}

	public List<ZTCoverItem.out_CommentVO> getItemCommentList() {
		return itemCommentList;
	}

	public void setItemCommentList(List<ZTCoverItem.out_CommentVO> itemCommentList) {
		this.itemCommentList = itemCommentList;
	}

	public ItemTop getItemTop() {
		return itemTop;
	}

	public void setItemTop(ItemTop itemTop) {
		this.itemTop = itemTop;
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	public Integer getItemCommentPageSize() {
		return itemCommentPageSize;
	}

	public void setItemCommentPageSize(Integer itemCommentPageSize) {
		this.itemCommentPageSize = itemCommentPageSize;
	}

	public List<PicItemBean> getItemPicList() {
		return itemPicList;
	}

	public void setItemPicList(List<PicItemBean> itemPicList) {
		this.itemPicList = itemPicList;
	}

	public List<BanzItem.ItemUserLikeVO> getRecommendItemList() {
		return recommendItemList;
	}

	public void setRecommendItemList(List<BanzItem.ItemUserLikeVO> recommendItemList) {
		this.recommendItemList = recommendItemList;
	}

	public BanzItem.ItemUserLikeVO getItem() {
		return item;
	}

	public void setItem(BanzItem.ItemUserLikeVO item) {
		this.item = item;
	}

	public List<User> getLikeUserList() {
		return likeUserList;
	}

	public void setLikeUserList(List<User> likeUserList) {
		this.likeUserList = likeUserList;
	}

	/**
	 * This class has no JsonAutoDetect annotation, so Jackson binds it through the public setters
	 * under default visibility.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class PicItemBean {

		private String imgUrl;
		private Integer id;
		private Long createTime;
		private Integer sortLevel;
		private Long updateTime;
		private Float startGrade;
		private Integer status;
		private Integer imgWidth;
		private Integer itemId;
		private String imgDesc;
		private Integer imgHeight;
		private String imgTitle;
		/**
		 * The type field is a primitive int, so an absent key leaves it at 0, while every boxed
		 * field beside it stays null.
		 */
		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public Long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(Long createTime) {
			this.createTime = createTime;
		}

		public Integer getSortLevel() {
			return sortLevel;
		}

		public void setSortLevel(Integer sortLevel) {
			this.sortLevel = sortLevel;
		}

		public Long getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(Long updateTime) {
			this.updateTime = updateTime;
		}

		public Float getStartGrade() {
			return startGrade;
		}

		public void setStartGrade(Float startGrade) {
			this.startGrade = startGrade;
		}

		public Integer getStatus() {
			return status;
		}

		public void setStatus(Integer status) {
			this.status = status;
		}

		public Integer getImgWidth() {
			return imgWidth;
		}

		public void setImgWidth(Integer imgWidth) {
			this.imgWidth = imgWidth;
		}

		public Integer getItemId() {
			return itemId;
		}

		public void setItemId(Integer itemId) {
			this.itemId = itemId;
		}

		public String getImgDesc() {
			return imgDesc;
		}

		public void setImgDesc(String imgDesc) {
			this.imgDesc = imgDesc;
		}

		public Integer getImgHeight() {
			return imgHeight;
		}

		public void setImgHeight(Integer imgHeight) {
			this.imgHeight = imgHeight;
		}

		public String getImgTitle() {
			return imgTitle;
		}

		public void setImgTitle(String imgTitle) {
			this.imgTitle = imgTitle;
		}
	}

	/**
	 * The sortLevel and topTime fields are primitives and read 0 when absent. Only categoryName
	 * can be null.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ItemTop {
		private int sortLevel;
		private long topTime;
		private String categoryName;

		public int getSortLevel() {
			return sortLevel;
		}

		public void setSortLevel(int sortLevel) {
			this.sortLevel = sortLevel;
		}

		public long getTopTime() {
			return topTime;
		}

		public void setTopTime(long topTime) {
			this.topTime = topTime;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
	}

}
