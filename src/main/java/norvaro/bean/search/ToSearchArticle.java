/*
 * Article search result, adding the matched articles and a list of tag names to BaseCodeEntity.
 */
package norvaro.bean.search;

import norvaro.bean.Article;
import norvaro.bean.BaseCodeEntity;

import java.util.ArrayList;

/** 文章搜索结果 */
public class ToSearchArticle extends BaseCodeEntity {
    public ArrayList<Article> articleList;
    public ArrayList<String> tagNameList;

    public ArrayList<Article> getArticleList() {
        return articleList;
    }

    public ArrayList<String> getTagNameList() {
        return tagNameList;
    }
}
