/*
 * Groups the content for the blogger application intro: a tag list, an int quesImgMosaic value, an
 * advert value, and the promo video with its preview image and the page image addresses. Each
 * field has a plain getter and setter, with no checks or copying between them.
 */
package norvaro.bean.apply.blog;

import norvaro.bean.Article;
import norvaro.bean.Entity;

import java.util.List;

//博主申请介绍页
//图片，问题标签
public class BlogIntro extends Entity {
    /**
     * The int fields read 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int resultCode;
    private List<Article.Tag> indexTags;
    private int quesImgMosaic;
    private String   blogApplyVideo;//博主申请介绍页宣传视频
    private int advert;
    private String blogApplyVideoImg;//博主申请介绍页视频预览图片
    /**
     * The getter hands out this same array, so changes made through it are seen by this object.
     */
    private String[] blogApplyImgList;//博主申请介绍页图片地址
    public List<Article.Tag> getIndexTags (){ return indexTags;}

    public void setIndexTags( List<Article.Tag> indexTags){ this.indexTags = indexTags;}
    public int getResultCode() {
        return resultCode;
    }
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getQuesImgMosaic() {return quesImgMosaic;}

    public void setQuesImgMosaic(int quesImgMosaic) {this.quesImgMosaic = quesImgMosaic;}

    public String getBlogApplyVideo() { return blogApplyVideo; }

    public void setBlogApplyVideo(String blogApplyVideo) {this.blogApplyVideo = blogApplyVideo;}

    public int getAdvert() { return advert; }

    public void setAdvert(int advert) {this.advert = advert;}

    public String getBlogApplyVideoImg() {return blogApplyVideoImg;}

    public void setBlogApplyVideoImg(String blogApplyVideoImg){this.blogApplyVideoImg = blogApplyVideoImg;}

    public String[] getBlogApplyImgList() {return blogApplyImgList;}

    public void setBlogApplyImgList(String[] blogApplyImgList){this.blogApplyImgList = blogApplyImgList;}

}
