/*
 * Holds a result code, two int counters and six lists for the home page: two of articles, three of
 * banners and one of folders. Every list field starts out as a new empty ArrayList.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Article;
import norvaro.bean.Banner;
import norvaro.bean.Entity;
import norvaro.bean.Folder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据列表
 */
public class ArticleListBean extends Entity {
  private int resultCode;
  /**
   * refreshCount and pageSize are plain ints that default to 0. They are not tied to the size of
   * any list.
   */
  private int refreshCount;
  private int pageSize;
  /**
   * Because each list starts out empty, a freshly built instance returns empty lists rather than
   * null. A later setter call can still store null.
   */
  private List<Article> coverList=new ArrayList<Article>();
  private List<Banner> recommendAdList=new ArrayList<Banner>();
  private List<Banner> channelBannerList=new ArrayList<Banner>();
  private List<Folder> favoriteFolderList=new ArrayList<Folder>();
  private List<Banner> topBannerList=new ArrayList<Banner>();
  private List<Article>topArticleList=new ArrayList<Article>();

  public List<Banner> getTopBannerList() {
    return topBannerList;
  }

  public void setTopBannerList(List<Banner> topBannerList) {
    this.topBannerList = topBannerList;
  }

  public int getResultCode() {
    return resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public int getRefreshCount() {
    return refreshCount;
  }

  public void setRefreshCount(int refreshCount) {
    this.refreshCount = refreshCount;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public List<Article> getCoverList() {
    return coverList;
  }

  /**
   * Setters keep the caller's list itself, so changes the caller makes afterwards show up through
   * the getter.
   */
  public void setCoverList(List<Article> coverList) {
    this.coverList = coverList;
  }

  public List<Banner> getRecommendAdList() {
    return recommendAdList;
  }

  public void setRecommendAdList(List<Banner> recommendAdList) {
    this.recommendAdList = recommendAdList;
  }

  public List<Banner> getChannelBannerList() {
    return channelBannerList;
  }

  public void setChannelBannerList(List<Banner> channelBannerList) {
    this.channelBannerList = channelBannerList;
  }

  public List<Folder> getFavoriteFolderList() {
    return favoriteFolderList;
  }

  public void setFavoriteFolderList(List<Folder> favoriteFolderList) {
    this.favoriteFolderList = favoriteFolderList;
  }

  public List<Article> getTopArticleList() {
    return topArticleList;
  }

  public void setTopArticleList(List<Article> topArticleList) {
    this.topArticleList = topArticleList;
  }
}
