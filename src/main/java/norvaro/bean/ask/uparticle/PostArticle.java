/*
 * Holds the data for an article being posted: five strings, two int image dimensions and a list of
 * tags, each with a plain getter and setter and no checks. Setters store what they are given, so
 * the tag list is kept by reference, and a caller that changes its list afterwards also changes
 * this object.
 */
package norvaro.bean.ask.uparticle;

import java.util.ArrayList;

public class PostArticle {
	/**
	 * 资讯封面信息
	 */
	private String articleTitle;// 资讯标题
	private String coverWideImg;// 封面图片
	private String coverDesc;// 封面描述信息
	private String brandLinkName;// 品牌链接名称
	private String brandLink;// 品牌连接
	/**
	 * The width and height default to 0 until set and are not checked, for example against
	 * negative values. Nothing here links them to the image string.
	 */
	private int imgWidth;
	private int imgHeight;
	private ArrayList<PostTagsList> tagsList;// 资讯标签内容

	public ArrayList<PostTagsList> getTagsList() {
		return tagsList;
	}

	public void setTagsList(ArrayList<PostTagsList> tagsList) {
		this.tagsList = tagsList;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getCoverWideImg() {
		return coverWideImg;
	}

	public void setCoverWideImg(String coverWideImg) {
		this.coverWideImg = coverWideImg;
	}

	public String getCoverDesc() {
		return coverDesc;
	}

	public void setCoverDesc(String coverDesc) {
		this.coverDesc = coverDesc;
	}

	public String getBrandLinkName() {
		return brandLinkName;
	}

	public void setBrandLinkName(String brandLinkName) {
		this.brandLinkName = brandLinkName;
	}

	public String getBrandLink() {
		return brandLink;
	}

	public void setBrandLink(String brandLink) {
		this.brandLink = brandLink;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}
}
