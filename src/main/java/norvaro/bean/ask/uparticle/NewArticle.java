/*
 * Result of publishing an article, adding the article's title, wide cover image and web URL to
 * BaseCodeEntity.
 */
package norvaro.bean.ask.uparticle;

import norvaro.bean.BaseCodeEntity;

/** 发布文章的结果 */
public class NewArticle extends BaseCodeEntity {
    public String articleTitle;
    public String articleCoverWideImg;
    public String webUrl;

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleCoverWideImg() {
        return articleCoverWideImg;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
