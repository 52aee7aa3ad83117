/*
 * Article found by search: its title and cover image, plus the author's nickname and avatar, all
 * as strings.
 */
package norvaro.bean.search;

/** 搜索到的文章 */
public class SArticleList {
    public String articleTitle;
    public String coverImg;
    public String nickName;
    public String headImg;

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
