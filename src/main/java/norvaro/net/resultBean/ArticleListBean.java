/*
 * Carries an article feed response: page size, result code, a refresh count, the article list,
 * pinned articles, folders and two banner lists. Only coverList has a null-safe getter; the other
 * lists stay null when the response lacks them.
 */
package norvaro.net.resultBean;

import norvaro.bean.Article;
import norvaro.bean.Banner;
import norvaro.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class ArticleListBean {
    public int pageSize;
    public int resultCode;
    public int refreshCount;  //  最新文章刷新数
    public List<Article> coverList;   // 文章列表
    /**
     * Has no accessor, so callers read the public field directly and must expect null.
     */
    public List<Article> topArticleList;    // 置顶文章
    /**
     * Has no accessor, so callers read the public field directly and must expect null.
     */
    public List<Folder> favoriteFolderList;   // 夹子
    public List<Banner> channelBannerList;    // 顶部缩略
    public List<Banner> recommendAdList;    // 顶部两个推荐位

    /**
     * 获取  pageSize
     *
     * @return pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 设置  pageSize
     *
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    /**
     * 获取  resultCode
     *
     * @return resultCode
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 设置  resultCode
     *
     * @param resultCode
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    /**
     * 获取  coverList，为空时返回空列表
     *
     * @return coverList
     */
    public List<Article> getCoverList() {
        // A missing list is replaced by a new ArrayList that is stored back in the field. Later
        // calls therefore return the same instance, and items added through it stay in the bean.
        if (coverList == null) {
            coverList = new ArrayList<Article>();
        }
        return coverList;
    }

    /**
     * 设置  coverList
     *
     * @param coverList
     */
    public void setCoverList(List<Article> coverList) {
        this.coverList = coverList;
    }

    /**
     * 获取  channelBannerList
     *
     * @return channelBannerList
     */
    public List<Banner> getChannelBannerList() {
        // Unlike getCoverList, this returns null when the response lacked the list, so check it
        // before iterating.
        return channelBannerList;
    }

    /**
     * 设置  channelBannerList
     *
     * @param channelBannerList
     */
    public void setChannelBannerList(List<Banner> channelBannerList) {
        this.channelBannerList = channelBannerList;
    }

    /**
     * May return null in the same way as getChannelBannerList.
     */
    public List<Banner> getRecommendAdList() {
        return recommendAdList;
    }

    public void setRecommendAdList(List<Banner> recommendAdList) {
        this.recommendAdList = recommendAdList;
    }
}
